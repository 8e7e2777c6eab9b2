/*
 * Declares the login screen's views and the login view-model slot for a concrete subclass that
 * passes them, already cast, to the constructor. Callers pick an inflate or bind overload. The
 * forms without a component argument fetch DataBindingUtil's default component and forward to the
 * deprecated variants. Those variants do the work through inflateInternal or the base bind with
 * the fragment_login layout id.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.login.LoginViewModel;
import com.facebook.login.widget.LoginButton;

/**
 * Base binding for fragment_login. Fields run in alphabetical order, the order FragmentLoginBindingImpl passes them.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Typed as an ImageView although the name starts with btn.
   */
  @NonNull
  public final ImageView btnAppLogo;

  /**
   * A LoginButton from the com.facebook.login.widget package, not a plain Button.
   */
  @NonNull
  public final LoginButton btnFacebook;

  @NonNull
  public final Button btnSignin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  /**
   * fbButton and gplusButton are RelativeLayouts, not buttons, and this class registers no click
   * handling on any view.
   */
  @NonNull
  public final RelativeLayout fbButton;

  @NonNull
  public final RelativeLayout gplusButton;

  @NonNull
  public final Button signupButton;

  @NonNull
  public final TextView tvForgotPass;

  @NonNull
  public final TextView tvNotUser;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvSkip;

  /**
   * Null until the subclass's setLoginViewModel stores a value; getLoginViewModel returns it
   * unchanged.
   */
  @Bindable
  protected LoginViewModel mLoginViewModel;

  /**
   * Twelve views in declaration order. Several share a type (four TextViews, two EditTexts, two
   * RelativeLayouts, two Buttons), so a swapped argument compiles but binds the wrong view.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnAppLogo, LoginButton btnFacebook, Button btnSignin, EditText etEmail, EditText etPassword, RelativeLayout fbButton, RelativeLayout gplusButton, Button signupButton, TextView tvForgotPass, TextView tvNotUser, TextView tvOr, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppLogo = btnAppLogo;
    this.btnFacebook = btnFacebook;
    this.btnSignin = btnSignin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.fbButton = fbButton;
    this.gplusButton = gplusButton;
    this.signupButton = signupButton;
    this.tvForgotPass = tvForgotPass;
    this.tvNotUser = tvNotUser;
    this.tvOr = tvOr;
    this.tvSkip = tvSkip;
  }

  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the root unattached, with no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
