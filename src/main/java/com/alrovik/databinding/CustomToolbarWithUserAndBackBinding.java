/*
 * Binds the toolbar layout by looking up its back-arrow container and title text inside a
 * RelativeLayout root. It has no data variables and does no rebinding.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.alrovik.R;

/**
 * View binding of custom_toolbar_with_user_and_back, the toolbar screens include: the back arrow
 * and the screen title.
 */
public final class CustomToolbarWithUserAndBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBackArrow;

  @NonNull
  public final TextView tvScreenTitle;

  private CustomToolbarWithUserAndBackBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBackArrow,
      @NonNull TextView tvScreenTitle) {
    this.rootView = rootView;
    this.llBackArrow = llBackArrow;
    this.tvScreenTitle = tvScreenTitle;
  }

  /**
   * Returns the same view that bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The cast throws ClassCastException unless rootView is a RelativeLayout. findViewById searches
   * it and its descendants for each id.
   */
  @NonNull
  public static CustomToolbarWithUserAndBackBinding bind(@NonNull View rootView) {
    return new CustomToolbarWithUserAndBackBinding((RelativeLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.llBackArrow), (TextView) rootView.findViewById(R.id.tvScreenTitle));
  }
}
