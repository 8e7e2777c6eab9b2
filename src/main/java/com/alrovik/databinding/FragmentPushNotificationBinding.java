/*
 * Base type that the generated subclass fills for fragment_push_notification: its constructor
 * keeps the switches binding, and setNotificationViewModel, implemented in the subclass, stores
 * the PushViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.databinding.NotificationSwitchesBinding;
import com.alrovik.ui.notification.PushViewModel;

/**
 * Binds fragment_push_notification: the switches are an included layout with its own view binding.
 */
public abstract class FragmentPushNotificationBinding extends ViewDataBinding {
  @NonNull
  public final NotificationSwitchesBinding switches;

  /**
   * Written only by the subclass setter; this class offers no getter.
   */
  @Bindable
  protected PushViewModel mNotificationViewModel;

  /**
   * The subclass passes null here when the include is absent from the inflated tree.
   */
  protected FragmentPushNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, NotificationSwitchesBinding switches) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switches = switches;
  }

  public abstract void setNotificationViewModel(@Nullable PushViewModel notificationViewModel);
}
