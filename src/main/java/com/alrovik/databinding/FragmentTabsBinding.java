/*
 * Holds typed references to the views of the fragment_tabs layout and a bindable InfoViewModel,
 * with two static entry points: one inflates the layout and one attaches to a view that is already
 * inflated. Both entry points pass the default binding component and get back the concrete
 * subclass that data binding pairs with this layout. The constructor only stores the views that
 * the subclass hands it.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.info.InfoViewModel;

/**
 * Base binding for fragment_tabs (Info). Fields run in alphabetical order, the order FragmentTabsBindingImpl passes them.
 */
public abstract class FragmentTabsBinding extends ViewDataBinding {
  /**
   * Unlike the other views, this one may be null, so check it before reaching into the toolbar
   * binding.
   */
  @Nullable
  public final com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lodingView;

  @NonNull
  public final android.widget.ProgressBar pbLoading;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final com.alrovik.common.ViewPagerFixed viewPager;

  /**
   * Only the subclass's setInfoViewModel writes this field, and getInfoViewModel just returns it,
   * so it stays null until a view model is set.
   */
  @Bindable
  protected InfoViewModel mInfoViewModel;

  protected FragmentTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included, com.airbnb.lottie.LottieAnimationView lodingView, android.widget.ProgressBar pbLoading, com.google.android.material.tabs.TabLayout tabLayout, com.alrovik.common.ViewPagerFixed viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.lodingView = lodingView;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setInfoViewModel(@Nullable InfoViewModel infoViewModel);

  @Nullable
  public InfoViewModel getInfoViewModel() {
    return mInfoViewModel;
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go straight to the inflater; with attachToRoot false, the root only
    // supplies layout params.
    return ViewDataBinding.<FragmentTabsBinding>inflateInternal(inflater, R.layout.fragment_tabs, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTabsBinding bind(@NonNull View view) {
    return (FragmentTabsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tabs);
  }
}
