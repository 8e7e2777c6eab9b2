/*
 * Stores three views of fragment_addresses (a Button, a RecyclerView and a TextView), passed in
 * once by FragmentAddressesBindingImpl. It also keeps the AddressViewModel that the Impl writes to
 * mAddressViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.ui.address_dialog.AddressViewModel;

/**
 * Binds fragment_addresses (the address book): the add button calls the AddressNavigator.
 */
public abstract class FragmentAddressesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final TextView tvNoAddress;

  /**
   * FragmentAddressesBindingImpl reads this at click time to reach the navigator. It stays null
   * until setAddressViewModel runs.
   */
  @Bindable
  protected AddressViewModel mAddressViewModel;

  protected FragmentAddressesBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddAddress, RecyclerView rvAddress, TextView tvNoAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAddress = btnAddAddress;
    this.rvAddress = rvAddress;
    this.tvNoAddress = tvNoAddress;
  }

  public abstract void setAddressViewModel(@Nullable AddressViewModel addressViewModel);
}
