/*
 * Abstract binding for fragment_restaurant_chat_window. The generated subclass fills it with the
 * message list, the camera and send icons and the message field, and it stores the
 * RestaurantChatViewModel for callers to read back. The static inflate overloads all end in
 * inflateInternal with this layout: the shorter ones fill in the default component, and the
 * parentless ones pass null and false. bind wraps a view already inflated from the layout.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.R;
import com.alrovik.ui.restaurant_chat.RestaurantChatViewModel;

/**
 * Base binding for fragment_restaurant_chat_window: the messages, the photo button, the text and send, and the restaurant chat view model variable.
 */
public abstract class FragmentRestaurantChatWindowBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final RecyclerView rvMessages;

  /**
   * Written only by the subclass setter; getRestaurantChatViewModel returns it as stored, null
   * before any set.
   */
  @Bindable
  protected RestaurantChatViewModel mRestaurantChatViewModel;

  /**
   * Parameters arrive alphabetically, so the subclass passes slot 3 (etMessage) first and slot 1
   * (rvMessages) last.
   */
  protected FragmentRestaurantChatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etMessage, ImageView ivCamera, ImageView ivSend, RecyclerView rvMessages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMessage = etMessage;
    this.ivCamera = ivCamera;
    this.ivSend = ivSend;
    this.rvMessages = rvMessages;
  }

  /**
   * The subclass stores the model and does nothing more.
   */
  public abstract void setRestaurantChatViewModel(@Nullable RestaurantChatViewModel restaurantChatViewModel);

  @Nullable
  public RestaurantChatViewModel getRestaurantChatViewModel() {
    return mRestaurantChatViewModel;
  }

  @NonNull
  public static FragmentRestaurantChatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRestaurantChatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params; with attachToRoot true the new view is also added to root.
    return ViewDataBinding.<FragmentRestaurantChatWindowBinding>inflateInternal(inflater, R.layout.fragment_restaurant_chat_window, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRestaurantChatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRestaurantChatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach.
    return ViewDataBinding.<FragmentRestaurantChatWindowBinding>inflateInternal(inflater, R.layout.fragment_restaurant_chat_window, null, false, component);
  }

  public static FragmentRestaurantChatWindowBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRestaurantChatWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic bind result; the view must come from this layout.
    return (FragmentRestaurantChatWindowBinding)bind(component, view, R.layout.fragment_restaurant_chat_window);
  }
}
