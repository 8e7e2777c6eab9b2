/*
 * Holds the receipt layout's views as final fields, each set once by the constructor, plus the
 * receipt view model as a bindable field. The concrete binding passes the views to the constructor
 * in the parameter order shown here and implements the setter for the view model.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.order_receipt.ReceiptViewModel;

/**
 * Binds fragment_order_receipt: the receipt (OrderReceipt): the order, its lines, charges, total, payment and rating. Fields in alphabetical order, the order the Impl passes them.
 */
public abstract class FragmentOrderReceiptBinding extends ViewDataBinding {
  /**
   * This is the binding of the included toolbar layout rather than a plain view, so the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included;

  @NonNull
  public final android.widget.LinearLayout llCharges;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCartItems;

  @NonNull
  public final android.widget.TextView tvOrderTitle;

  @NonNull
  public final android.widget.TextView tvPayment;

  @NonNull
  public final android.widget.TextView tvRate;

  @NonNull
  public final android.widget.TextView tvReview;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvTotal;

  @Bindable
  protected ReceiptViewModel mReceiptViewModel;

  /**
   * The local field count goes straight to ViewDataBinding; each view argument is stored unchanged
   * in the field of the same name.
   */
  protected FragmentOrderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included, android.widget.LinearLayout llCharges, androidx.recyclerview.widget.RecyclerView rvCartItems, android.widget.TextView tvOrderTitle, android.widget.TextView tvPayment, android.widget.TextView tvRate, android.widget.TextView tvReview, android.widget.TextView tvStatus, android.widget.TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.llCharges = llCharges;
    this.rvCartItems = rvCartItems;
    this.tvOrderTitle = tvOrderTitle;
    this.tvPayment = tvPayment;
    this.tvRate = tvRate;
    this.tvReview = tvReview;
    this.tvStatus = tvStatus;
    this.tvTotal = tvTotal;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the model triggers a
   * rebind.
   */
  public abstract void setReceiptViewModel(@Nullable ReceiptViewModel receiptViewModel);
}
