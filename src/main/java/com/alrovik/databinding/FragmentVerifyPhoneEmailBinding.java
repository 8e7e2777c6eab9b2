/*
 * Declares typed references to ten views of fragment_verify_phone_email and a bindable
 * PhoneOrEmailViewModel, plus static factories that inflate the layout or bind an existing view.
 * The plain overloads pass the default binding component to the deprecated ones, which hand the
 * fragment_verify_phone_email layout id to the library. The subclass supplies each view through
 * the constructor, which only stores them.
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
 * Base binding for fragment_verify_phone_email. Fields run in alphabetical order, the order FragmentVerifyPhoneEmailBindingImpl passes them.
 */
public abstract class FragmentVerifyPhoneEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout llAfterOtpSend;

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
   * Written only by setVerifyViewModel in the subclass and read by getVerifyViewModel, so it stays
   * null until set.
   */
  @Bindable
  protected PhoneOrEmailViewModel mVerifyViewModel;

  /**
   * Parameters are in alphabetical field order, not slot order, so the subclass must pass views in
   * exactly this order. Swapping two arguments of the same type, such as the two EditTexts, would
   * compile but bind the wrong views.
   */
  protected FragmentVerifyPhoneEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSend, Button btnVerify, EditText etOtp, EditText etPhoneNumber, LinearLayout llAfterOtpSend, TextView tvInfo, TextView tvLabel, TextView tvResendOtp, TextView tvTimer, TextView tvTitile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.btnVerify = btnVerify;
    this.etOtp = etOtp;
    this.etPhoneNumber = etPhoneNumber;
    this.llAfterOtpSend = llAfterOtpSend;
    this.tvInfo = tvInfo;
    this.tvLabel = tvLabel;
    this.tvResendOtp = tvResendOtp;
    this.tvTimer = tvTimer;
    this.tvTitile = tvTitile;
  }

  public abstract void setVerifyViewModel(@Nullable PhoneOrEmailViewModel verifyViewModel);

  @Nullable
  public PhoneOrEmailViewModel getVerifyViewModel() {
    return mVerifyViewModel;
  }

  @NonNull
  public static FragmentVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; the deprecated overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyPhoneEmailBinding>inflateInternal(inflater, R.layout.fragment_verify_phone_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the result is not attached to any view
    // group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyPhoneEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyPhoneEmailBinding>inflateInternal(inflater, R.layout.fragment_verify_phone_email, null, false, component);
  }

  public static FragmentVerifyPhoneEmailBinding bind(@NonNull View view) {
    // Uses the default component; the cast in the deprecated overload narrows the library's result
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyPhoneEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVerifyPhoneEmailBinding)bind(component, view, R.layout.fragment_verify_phone_email);
  }
}
