/*
 * Abstract base of the wallet screen's binding. A subclass constructor passes in the add-card
 * button, the card list container and the no-cards text, and the base keeps them as final fields
 * set once. It also keeps the bindable wallet view model field, which a subclass fills through
 * setWalletViewModel and which can change at any time.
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
import com.alrovik.ui.wallet.WalletViewModel;

/**
 * Binds fragment_wallet: the add-card button calls the WalletNavigator.
 */
public abstract class FragmentWalletBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddCard;

  @NonNull
  public final LinearLayout llCards;

  @NonNull
  public final TextView tvNoCards;

  @Bindable
  protected WalletViewModel mWalletViewModel;

  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddCard, LinearLayout llCards, TextView tvNoCards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddCard = btnAddCard;
    this.llCards = llCards;
    this.tvNoCards = tvNoCards;
  }

  public abstract void setWalletViewModel(@Nullable WalletViewModel walletViewModel);
}
