/*
 * Abstract holder for the splash screen's two views, a Lottie animation view and the welcome text,
 * plus the bindable splash view model and static factories. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the fragment_splash layout id. Each bind overload ends in
 * ViewDataBinding.bind with that same id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.splash.SplashViewModel;

/**
 * Base binding for fragment_splash: the welcome text and the loading animation, and the splash view model variable.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final TextView tvWelcome;

  @Bindable
  protected SplashViewModel mSplashViewModel;

  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView loadingAnim, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnim = loadingAnim;
    this.tvWelcome = tvWelcome;
  }

  public abstract void setSplashViewModel(@Nullable SplashViewModel splashViewModel);

  /**
   * Returns the stored reference, which is null until a subclass setter assigns it.
   */
  @Nullable
  public SplashViewModel getSplashViewModel() {
    return mSplashViewModel;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Parent and attach flag pass through unchanged; only the default component is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false gives the same detached result as the one-argument
    // overload.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, component);
  }

  public static FragmentSplashBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_splash, bound with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns the general binding type, hence the cast.
    return (FragmentSplashBinding)bind(component, view, R.layout.fragment_splash);
  }
}
