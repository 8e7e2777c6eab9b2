/*
 * Abstract holder for the signup form: the button, six text inputs and the login text, plus the
 * bindable signup view model and static factories. The inflate overloads funnel into
 * ViewDataBinding.inflateInternal with the fragment_signup layout id. The bind overloads funnel
 * into ViewDataBinding.bind with the same id, so the concrete class comes from the library's
 * mapping for that layout. Overloads without a component fill it from
 * DataBindingUtil.getDefaultComponent().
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
import com.alrovik.ui.signup.SignupViewModel;

/**
 * Base binding for fragment_signup. Fields run in alphabetical order, the order FragmentSignupBindingImpl passes them.
 */
public abstract class FragmentSignupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSignup;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etReferralCode;

  @NonNull
  public final TextView tvLogin;

  /**
   * Assigned by the subclass setter. getSignupViewModel returns it as is, which is null until a
   * setter runs.
   */
  @Bindable
  protected SignupViewModel mSignupViewModel;

  protected FragmentSignupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSignup, EditText etEmail, EditText etFirstName, EditText etLastName, EditText etPassword, EditText etPhone, EditText etReferralCode, TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignup = btnSignup;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etReferralCode = etReferralCode;
    this.tvLogin = tvLogin;
  }

  public abstract void setSignupViewModel(@Nullable SignupViewModel signupViewModel);

  @Nullable
  public SignupViewModel getSignupViewModel() {
    return mSignupViewModel;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the parent and attach flag through unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, the parent supplies layout params, and when attachToRoot is true the
    // inflated view is added to it.
    return ViewDataBinding.<FragmentSignupBinding>inflateInternal(inflater, R.layout.fragment_signup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false attach gives a root view that has no parent.
    return ViewDataBinding.<FragmentSignupBinding>inflateInternal(inflater, R.layout.fragment_signup, null, false, component);
  }

  public static FragmentSignupBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library bind returns the general binding type.
    return (FragmentSignupBinding)bind(component, view, R.layout.fragment_signup);
  }
}
