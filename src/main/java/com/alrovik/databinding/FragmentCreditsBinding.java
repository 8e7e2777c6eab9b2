/*
 * Exposes the credits screen's add-funds button, history container, balance text and empty-history
 * text, plus the CreditViewModel slot that a subclass fills through setCreditViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.credit.CreditViewModel;

/**
 * Binds fragment_credits: the top-up button calls the CreditNavigator.
 */
public abstract class FragmentCreditsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddFund;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvNoHistory;

  /**
   * Null until setCreditViewModel runs; the subclass's click handler reads it at click time.
   */
  @Bindable
  protected CreditViewModel mCreditViewModel;

  /**
   * Views are stored in this parameter order, which the subclass must match when it casts its
   * bindings array.
   */
  protected FragmentCreditsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddFund, LinearLayout llHistory, TextView tvBalance, TextView tvNoHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddFund = btnAddFund;
    this.llHistory = llHistory;
    this.tvBalance = tvBalance;
    this.tvNoHistory = tvNoHistory;
  }

  public abstract void setCreditViewModel(@Nullable CreditViewModel creditViewModel);
}
