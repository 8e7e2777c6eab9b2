/*
 * Declares the binding type for the no-internet layout and the factory methods that create it,
 * either by inflating the layout or by binding an existing view. Each overload without a component
 * argument passes DataBindingUtil's default component to its deprecated twin, which hands the
 * layout id to ViewDataBinding.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;

/**
 * Base binding for fragment_no_internet: the refresh button. The layout has no variable.
 */
public abstract class FragmentNoInternetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRefresh;

  /**
   * Subclasses pass in the button they found; the field is final, so it is set only once, here.
   */
  protected FragmentNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_no_internet into root, attaching it only when
    // attachToRoot is true, and returns that layout's binding.
    return ViewDataBinding.<FragmentNoInternetBinding>inflateInternal(inflater, R.layout.fragment_no_internet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false means the view is inflated detached, so the caller must add
    // it to a parent itself.
    return ViewDataBinding.<FragmentNoInternetBinding>inflateInternal(inflater, R.layout.fragment_no_internet, null, false, component);
  }

  public static FragmentNoInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_no_internet; the layout id tells the
    // library which binding class to build.
    return (FragmentNoInternetBinding)bind(component, view, R.layout.fragment_no_internet);
  }
}
