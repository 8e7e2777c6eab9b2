/*
 * Declares the typed binding for the new-address layout. It holds final references to the layout's
 * search button, three text fields, the radio group with its three buttons and two text actions.
 * It also keeps the bindable NewAddressViewModel slot, which a subclass fills. Static inflate and
 * bind methods create an instance for R.layout.fragment_addnew_address or attach one to an
 * existing view, and the overloads without a component use the library's default component.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrovik.R;
import com.alrovik.ui.address_dialog.NewAddressViewModel;

public abstract class FragmentAddnewAddressBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etFlatNo;

  @NonNull
  public final EditText etPostcode;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbWork;

  @NonNull
  public final RadioGroup rgAddressTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  protected NewAddressViewModel mAddAddressViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view arguments are stored as given, so
   * the caller must pass views from this layout in this order.
   */
  protected FragmentAddnewAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSearch, EditText etAddress, EditText etFlatNo, EditText etPostcode, RadioButton rbHome,
      RadioButton rbOther, RadioButton rbWork, RadioGroup rgAddressTitle, TextView tvCancel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.etAddress = etAddress;
    this.etFlatNo = etFlatNo;
    this.etPostcode = etPostcode;
    this.rbHome = rbHome;
    this.rbOther = rbOther;
    this.rbWork = rbWork;
    this.rgAddressTitle = rgAddressTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * The subclass implements this by storing the model, marking itself dirty and scheduling a
   * rebind.
   */
  public abstract void setAddAddressViewModel(@Nullable NewAddressViewModel addAddressViewModel);

  @Nullable
  public NewAddressViewModel getAddAddressViewModel() {
    return mAddAddressViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static FragmentAddnewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddnewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddnewAddressBinding>inflateInternal(inflater, R.layout.fragment_addnew_address, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is never attached and gets no parent layout parameters.
   */
  @NonNull
  public static FragmentAddnewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddnewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddnewAddressBinding>inflateInternal(inflater, R.layout.fragment_addnew_address, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating; the cast relies on the
   * library returning this layout's binding for it.
   */
  public static FragmentAddnewAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddnewAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddnewAddressBinding)bind(component, view, R.layout.fragment_addnew_address);
  }
}
