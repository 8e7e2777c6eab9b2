/*
 * Holds the two view references and the bindable VoucherListViewModel for the voucher list layout;
 * the subclass passes the views to the constructor and implements the setter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.voucher_list.VoucherListViewModel;

/**
 * Binds fragment_voucher_list: the vouchers' rows and the line shown when there are none.
 */
public abstract class FragmentVoucherListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llVouchers;

  @NonNull
  public final TextView tvNoVouchers;

  /**
   * There is no getter here; only the subclass's setVoucherViewModel writes this field.
   */
  @Bindable
  protected VoucherListViewModel mVoucherViewModel;

  protected FragmentVoucherListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llVouchers, TextView tvNoVouchers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llVouchers = llVouchers;
    this.tvNoVouchers = tvNoVouchers;
  }

  public abstract void setVoucherViewModel(@Nullable VoucherListViewModel voucherViewModel);
}
