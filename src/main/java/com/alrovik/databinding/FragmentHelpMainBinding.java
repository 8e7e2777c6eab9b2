/*
 * Declares the help screen's loading animation and help list, plus the help view-model slot, for a
 * concrete subclass to fill. The inflate and bind overloads come in pairs. The forms without a
 * component argument pass DataBindingUtil's default component to the deprecated forms that take
 * one. Those forms call inflateInternal or the base bind with the fragment_help_main layout id.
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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.help.HelpViewModel;

/**
 * Base binding for fragment_help_main: the loading animation and the help list, and the help view model variable.
 */
public abstract class FragmentHelpMainBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lodingView;

  @NonNull
  public final RecyclerView rvHelp;

  @Bindable
  protected HelpViewModel mHelpViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the views arrive already
   * cast, in declaration order.
   */
  protected FragmentHelpMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView lodingView, RecyclerView rvHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lodingView = lodingView;
    this.rvHelp = rvHelp;
  }

  public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);

  @Nullable
  public HelpViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static FragmentHelpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component form so that both paths share one layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHelpMainBinding>inflateInternal(inflater, R.layout.fragment_help_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root unattached, with no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentHelpMainBinding>inflateInternal(inflater, R.layout.fragment_help_main, null, false, component);
  }

  public static FragmentHelpMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from fragment_help_main; the cast relies on
    // that layout id mapping to this type.
    return (FragmentHelpMainBinding)bind(component, view, R.layout.fragment_help_main);
  }
}
