package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel;

/**
 * Binds fragment_order_history: a page of order history (UpcomingOrders, PreviousOrders): the orders, and the line shown when there are none. Fields in alphabetical order, the order the Impl passes them.
 */
public abstract class FragmentOrderHistoryBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvOrders;

  @NonNull
  public final android.widget.TextView tvNoOrders;

  /**
   * Set only through setOrderTabViewModel; the subclass stores it without a rebind.
   */
  @Bindable
  protected OrderHistoryTabsViewModel mOrderTabViewModel;

  /**
   * Parameters in alphabetical order: the subclass passes slot 1 as rvOrders and slot 2 as
   * tvNoOrders.
   */
  protected FragmentOrderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvOrders, android.widget.TextView tvNoOrders) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOrders = rvOrders;
    this.tvNoOrders = tvNoOrders;
  }

  public abstract void setOrderTabViewModel(@Nullable OrderHistoryTabsViewModel orderTabViewModel);
}
