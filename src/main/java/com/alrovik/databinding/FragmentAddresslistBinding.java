/*
 * Holds a RecyclerView and the two clickable TextViews of fragment_addresslist, passed in once by
 * FragmentAddresslistBindingImpl. It also keeps the DeliverableViewModel stored as
 * mAddressListViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.ui.address_dialog.DeliverableViewModel;

/**
 * Binds fragment_addresslist: cancel and confirm call the AddressNavigator.
 */
public abstract class FragmentAddresslistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * FragmentAddresslistBindingImpl reads this model's navigator when tvCancel or tvConfirm is
   * clicked. It stays null until setAddressListViewModel runs.
   */
  @Bindable
  protected DeliverableViewModel mAddressListViewModel;

  /**
   * rvAddress comes first here but sits in slot 3 of the Impl's mapping, so the Impl passes its
   * slots in the order 3, 1, 2.
   */
  protected FragmentAddresslistBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvAddress, TextView tvCancel, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAddress = rvAddress;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  public abstract void setAddressListViewModel(@Nullable DeliverableViewModel addressListViewModel);
}
