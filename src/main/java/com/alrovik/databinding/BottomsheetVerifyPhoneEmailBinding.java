/*
 * Holds typed references to the views of a layout with phone, OTP and email inputs, plus a slot
 * for its PhoneOrEmailViewModel. The static inflate and bind methods create or attach a binding
 * for R.layout.bottomsheet_verify_phone_email through ViewDataBinding. A concrete subclass fills
 * the view fields through the constructor and implements setVerifyViewModel. Callers reach the
 * views through the public final fields, which are set once and never replaced.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel;

/**
 * Base binding for bottomsheet_verify_phone_email. Fields run in alphabetical order, the order BottomsheetVerifyPhoneEmailBindingImpl passes them.
 */
public abstract class BottomsheetVerifyPhoneEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEmailVerify;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSendEmailOtp;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText etEmailOtp;

  @NonNull
  public final EditText etForgotEmail;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout llAfterEmailOtpSend;

  @NonNull
  public final LinearLayout llAfterOtpSend;

  @NonNull
  public final LinearLayout llForgotPassword;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitile;

  /**
   * Null until the subclass's setVerifyViewModel stores a model. getVerifyViewModel returns this
   * field as it is.
   */
  @Bindable
  protected PhoneOrEmailViewModel mVerifyViewModel;

  /**
   * The constructor is protected, so only code in this package or a subclass can call it. Each
   * view argument lands in the field of the same name, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected BottomsheetVerifyPhoneEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEmailVerify, Button btnSend, Button btnSendEmailOtp, Button btnVerify, EditText etEmailOtp, EditText etForgotEmail, EditText etOtp, EditText etPhoneNumber, LinearLayout llAfterEmailOtpSend, LinearLayout llAfterOtpSend, LinearLayout llForgotPassword, LinearLayout llOther, TextView tvInfo, TextView tvLabel, TextView tvResendOtp, TextView tvTimer, TextView tvTitile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmailVerify = btnEmailVerify;
    this.btnSend = btnSend;
    this.btnSendEmailOtp = btnSendEmailOtp;
    this.btnVerify = btnVerify;
    this.etEmailOtp = etEmailOtp;
    this.etForgotEmail = etForgotEmail;
    this.etOtp = etOtp;
    this.etPhoneNumber = etPhoneNumber;
    this.llAfterEmailOtpSend = llAfterEmailOtpSend;
    this.llAfterOtpSend = llAfterOtpSend;
    this.llForgotPassword = llForgotPassword;
    this.llOther = llOther;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
    this.tvResendOtp = tvResendOtp;
    this.tvTimer = tvTimer;
    this.tvTitile = tvTitile;
  }

  /**
   * Abstract because storing the model and requesting a rebind is left to the subclass.
   */
  public abstract void setVerifyViewModel(@Nullable PhoneOrEmailViewModel verifyViewModel);

  @Nullable
  public PhoneOrEmailViewModel getVerifyViewModel() {
    return mVerifyViewModel;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true, the inflated view is added
   * to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static BottomsheetVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns its binding, typed as this class
    // by the type argument.
    return ViewDataBinding.<BottomsheetVerifyPhoneEmailBinding>inflateInternal(inflater, R.layout.bottomsheet_verify_phone_email, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static BottomsheetVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetVerifyPhoneEmailBinding>inflateInternal(inflater, R.layout.bottomsheet_verify_phone_email, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, again with the default component.
   */
  public static BottomsheetVerifyPhoneEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomsheetVerifyPhoneEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of bottomsheet_verify_phone_email. The layout id
    // tells ViewDataBinding which binding to build.
    return (BottomsheetVerifyPhoneEmailBinding)bind(component, view, R.layout.bottomsheet_verify_phone_email);
  }
}
