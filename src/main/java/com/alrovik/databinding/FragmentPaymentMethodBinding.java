/*
 * Declares the payment method screen's binding: the place-order button, the payment method group
 * and the total text as final fields. It also holds the payment view model, which the concrete
 * binding's click handler reads.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.payment.PaymentViewModel;

/**
 * Binds fragment_payment_method: the place-order button calls the PaymentNavigator.
 */
public abstract class FragmentPaymentMethodBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPlaceOrder;

  @NonNull
  public final RadioGroup rgPaymentMethods;

  @NonNull
  public final TextView tvTotal;

  @Bindable
  protected PaymentViewModel mPaymentViewModel;

  /**
   * The views arrive in the order the concrete binding casts them from its slots 1, 2 and 3.
   */
  protected FragmentPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPlaceOrder, RadioGroup rgPaymentMethods, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlaceOrder = btnPlaceOrder;
    this.rgPaymentMethods = rgPaymentMethods;
    this.tvTotal = tvTotal;
  }

  public abstract void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel);
}
