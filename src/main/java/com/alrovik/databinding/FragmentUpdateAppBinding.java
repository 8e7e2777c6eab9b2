/*
 * Declares the update button reference and a bindable UpdateAppViewModel for fragment_update_app,
 * with static factories that inflate the layout or bind an existing view. The overloads without a
 * component argument pass the default binding component to the deprecated overloads. Those hand
 * the fragment_update_app layout id to the library's inflate or bind.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.update_app.UpdateAppViewModel;

/**
 * Base binding for fragment_update_app: the update button and the update-app view model variable.
 */
public abstract class FragmentUpdateAppBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  /**
   * Only the subclass setter writes this field, so it stays null until a view model is set.
   */
  @Bindable
  protected UpdateAppViewModel mUpdateAppViewModel;

  protected FragmentUpdateAppBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
  }

  public abstract void setUpdateAppViewModel(@Nullable UpdateAppViewModel updateAppViewModel);

  @Nullable
  public UpdateAppViewModel getUpdateAppViewModel() {
    return mUpdateAppViewModel;
  }

  @NonNull
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; the deprecated overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateAppBinding>inflateInternal(inflater, R.layout.fragment_update_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here: the layout is inflated with a null root and attachToRoot false, so
    // the root view gets no layout params from a parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateAppBinding>inflateInternal(inflater, R.layout.fragment_update_app, null, false, component);
  }

  public static FragmentUpdateAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateAppBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for a view that is already inflated; the cast narrows the library's result
    // to this type.
    return (FragmentUpdateAppBinding)bind(component, view, R.layout.fragment_update_app);
  }
}
