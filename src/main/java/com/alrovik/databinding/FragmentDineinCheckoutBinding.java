/*
 * Holds the dine-in checkout screen's views: the card, wallet and send-order buttons, the promo
 * input, the item and order containers, the apply link, and the discount, order, subtotal,
 * table-status and total texts. A subclass supplies setDineInCartViewModel and passes the twelve
 * views to the constructor, which keeps them in final fields.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.dinein_cart.DineInCartViewModel;

/**
 * Binds fragment_dinein_checkout: apply, send and the two ways to pay call the DineInCartNavigator.
 */
public abstract class FragmentDineinCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPayCard;

  @NonNull
  public final Button btnPayWallet;

  @NonNull
  public final Button btnSendOrder;

  @NonNull
  public final EditText etPromo;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTableStatus;

  @NonNull
  public final TextView tvTotal;

  /**
   * Null until setDineInCartViewModel runs; the subclass's click handler reads it at click time
   * and does nothing while it is null.
   */
  @Bindable
  protected DineInCartViewModel mDineInCartViewModel;

  /**
   * The twelve views must arrive in this parameter order. The three buttons share a type, so a
   * swapped pair would still compile and wire the wrong button.
   */
  protected FragmentDineinCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPayCard, Button btnPayWallet, Button btnSendOrder, EditText etPromo, LinearLayout llItems, LinearLayout llOrder, TextView tvApply, TextView tvDiscount, TextView tvOrder, TextView tvSubtotal, TextView tvTableStatus, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPayCard = btnPayCard;
    this.btnPayWallet = btnPayWallet;
    this.btnSendOrder = btnSendOrder;
    this.etPromo = etPromo;
    this.llItems = llItems;
    this.llOrder = llOrder;
    this.tvApply = tvApply;
    this.tvDiscount = tvDiscount;
    this.tvOrder = tvOrder;
    this.tvSubtotal = tvSubtotal;
    this.tvTableStatus = tvTableStatus;
    this.tvTotal = tvTotal;
  }

  public abstract void setDineInCartViewModel(@Nullable DineInCartViewModel dineInCartViewModel);
}
