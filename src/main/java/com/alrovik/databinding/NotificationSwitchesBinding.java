/*
 * View binding for the notification switch block. A private constructor takes the root
 * LinearLayout, looks up the seven switches beneath it by id once, and keeps them as final fields.
 * The static bind is the only way to build one, and getRoot returns the same root it was given.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.alrovik.R;

/**
 * View binding of notification_switches, the switches both notification pages include, in the
 * order of the server's notification fields.
 */
public final class NotificationSwitchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swOrderPlace;

  @NonNull
  public final SwitchCompat swOrderAccept;

  @NonNull
  public final SwitchCompat swOrderReject;

  @NonNull
  public final SwitchCompat swOrderDelivered;

  @NonNull
  public final SwitchCompat swBookTable;

  @NonNull
  public final SwitchCompat swBookStatus;

  @NonNull
  public final SwitchCompat swImportant;

  private NotificationSwitchesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.swOrderPlace = rootView.findViewById(R.id.swOrderPlace);
    this.swOrderAccept = rootView.findViewById(R.id.swOrderAccept);
    this.swOrderReject = rootView.findViewById(R.id.swOrderReject);
    this.swOrderDelivered = rootView.findViewById(R.id.swOrderDelivered);
    this.swBookTable = rootView.findViewById(R.id.swBookTable);
    this.swBookStatus = rootView.findViewById(R.id.swBookStatus);
    this.swImportant = rootView.findViewById(R.id.swImportant);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSwitchesBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view is not a LinearLayout; nothing is inflated
    // here, so the view must already contain the switches.
    return new NotificationSwitchesBinding((LinearLayout) rootView);
  }
}
