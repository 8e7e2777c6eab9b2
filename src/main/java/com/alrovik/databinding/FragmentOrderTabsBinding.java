package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel;

/**
 * Binds fragment_order_tabs: order history (OrderHistoryTabs): the toolbar, the tabs and the pager of its two pages. Fields in alphabetical order, the order the Impl passes them.
 */
public abstract class FragmentOrderTabsBinding extends ViewDataBinding {
  /**
   * Binding of the toolbar layout with id included; the subclass passes null if that view is
   * missing.
   */
  @NonNull
  public final com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Set only through setOrderTabViewModel; the subclass stores it without a rebind.
   */
  @Bindable
  protected OrderHistoryTabsViewModel mOrderTabViewModel;

  /**
   * Parameters in alphabetical order, the order the subclass casts its slots 1 to 3.
   */
  protected FragmentOrderTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setOrderTabViewModel(@Nullable OrderHistoryTabsViewModel orderTabViewModel);
}
