/*
 * Gives typed access to the OK button and message text of dialog_restaurant_closed, plus a
 * @Bindable slot for its RestaurantClosedViewModel. The static inflate and bind methods create the
 * binding with DataBindingUtil's default component. A subclass implements setDialogViewModel.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alrovik.R;
import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedViewModel;

/**
 * Base binding for dialog_restaurant_closed. Fields run in alphabetical order.
 */
public abstract class DialogRestaurantClosedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnOk;

  @NonNull
  public final android.widget.TextView tvMessage;

  /**
   * Null until a subclass's setDialogViewModel stores a model. getDialogViewModel returns it
   * unchanged.
   */
  @Bindable
  protected RestaurantClosedViewModel mDialogViewModel;

  protected DialogRestaurantClosedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnOk, android.widget.TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
  }

  public abstract void setDialogViewModel(@Nullable RestaurantClosedViewModel dialogViewModel);

  @Nullable
  public RestaurantClosedViewModel getDialogViewModel() {
    return mDialogViewModel;
  }

  @NonNull
  public static DialogRestaurantClosedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the dialog's root is added to root; with false, root is used only
    // for layout parameters.
    return ViewDataBinding.<DialogRestaurantClosedBinding>inflateInternal(inflater, R.layout.dialog_restaurant_closed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRestaurantClosedBinding bind(@NonNull View view) {
    // The cast assumes view is this layout's root, and the layout id picks the binding to build.
    return (DialogRestaurantClosedBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_restaurant_closed);
  }
}
