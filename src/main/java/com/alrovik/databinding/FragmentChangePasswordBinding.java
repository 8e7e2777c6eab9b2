/*
 * Holds direct references to the change-password layout's update button, three password inputs,
 * close icon, bottom-sheet container and old-password label, along with the
 * ChangePasswordViewModel slot that the layout binds to. Each static inflate or bind overload ends
 * in ViewDataBinding with R.layout.fragment_change_password, and the overloads without a component
 * argument pass DataBindingUtil's default component. A concrete subclass supplies
 * setChangeViewModel, and this class only stores what that subclass hands to its constructor.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.change_password.ChangePasswordViewModel;

/**
 * Base binding for fragment_change_password. Fields run in alphabetical order, the order FragmentChangePasswordBindingImpl passes them.
 */
public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etConfirmNewPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout standardBottomSheet;

  @NonNull
  public final TextView tvOldPassLabel;

  /**
   * Stays null until a subclass's setChangeViewModel assigns it, and getChangeViewModel returns it
   * unchanged, so callers must handle null.
   */
  @Bindable
  protected ChangePasswordViewModel mChangeViewModel;

  /**
   * Each view argument is stored once in a final field, so views must be passed in exactly this
   * parameter order. Swapping the three EditText arguments would still compile but would bind the
   * wrong password inputs.
   */
  protected FragmentChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnUpdate, EditText etConfirmNewPassword, EditText etNewPassword, EditText etOldPassword, ImageView ivClose, LinearLayout standardBottomSheet, TextView tvOldPassLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.ivClose = ivClose;
    this.standardBottomSheet = standardBottomSheet;
    this.tvOldPassLabel = tvOldPassLabel;
  }

  public abstract void setChangeViewModel(@Nullable ChangePasswordViewModel changeViewModel);

  @Nullable
  public ChangePasswordViewModel getChangeViewModel() {
    return mChangeViewModel;
  }

  /**
   * Leaves the parent and the attach choice to the caller; with attachToRoot false, the returned
   * root still has to be added to a parent.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attaching, so the inflated root comes back detached.
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one, and ties it to the
   * fragment_change_password layout id.
   */
  public static FragmentChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChangePasswordBinding)bind(component, view, R.layout.fragment_change_password);
  }
}
