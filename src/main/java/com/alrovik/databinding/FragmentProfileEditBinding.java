/*
 * Declares the views of the fragment_profile_edit layout that the generated subclass supplies,
 * together with the edit view model variable, and offers static ways to create or attach a
 * binding. Each inflate overload ends in inflateInternal with this layout, the shorter ones
 * filling in the default component. bind casts the result of the generic bind for a view already
 * inflated from this layout. Callers set the view model through setEditViewModel, which the
 * subclass implements.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.profile_edit.ProfileEditViewModel;

/**
 * Base binding for fragment_profile_edit (My Details). Fields run in alphabetical order, the order FragmentProfileEditBindingImpl passes them.
 */
public abstract class FragmentProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvVerifyEmail;

  @NonNull
  public final TextView tvVerifyPhone;

  /**
   * Read by getEditViewModel; only the subclass setter writes it.
   */
  @Bindable
  protected ProfileEditViewModel mEditViewModel;

  /**
   * Each view parameter goes into the field of the same name; the subclass must pass them in
   * exactly this order, since types alone do not tell the four EditText or the three TextView
   * arguments apart.
   */
  protected FragmentProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnUpdate, EditText etEmail, EditText etFirstName, EditText etLastName, EditText etPhone, TextView tvChangePassword, TextView tvVerifyEmail, TextView tvVerifyPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.tvChangePassword = tvChangePassword;
    this.tvVerifyEmail = tvVerifyEmail;
    this.tvVerifyPhone = tvVerifyPhone;
  }

  /**
   * The subclass stores the model, flags it dirty and schedules a rebind.
   */
  public abstract void setEditViewModel(@Nullable ProfileEditViewModel editViewModel);

  @Nullable
  public ProfileEditViewModel getEditViewModel() {
    // Null until a model is set, and null again after null is set.
    return mEditViewModel;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params; with attachToRoot true the inflated view is also added to
    // root.
    return ViewDataBinding.<FragmentProfileEditBinding>inflateInternal(inflater, R.layout.fragment_profile_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the root view gets no layout params from a parent.
    return ViewDataBinding.<FragmentProfileEditBinding>inflateInternal(inflater, R.layout.fragment_profile_edit, null, false, component);
  }

  public static FragmentProfileEditBinding bind(@NonNull View view) {
    // Delegates to the component overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from fragment_profile_edit.
    return (FragmentProfileEditBinding)bind(component, view, R.layout.fragment_profile_edit);
  }
}
