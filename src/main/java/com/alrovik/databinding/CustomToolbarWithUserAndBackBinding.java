package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alrovik.R;

/** View binding of custom_toolbar_with_user_and_back: the screen's title and its back arrow. */
public final class CustomToolbarWithUserAndBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackArrow;

  @NonNull
  public final TextView tvScreenTitle;

  private CustomToolbarWithUserAndBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackArrow, @NonNull TextView tvScreenTitle) {
    this.rootView = rootView;
    this.llBackArrow = llBackArrow;
    this.tvScreenTitle = tvScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarWithUserAndBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toolbar_with_user_and_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarWithUserAndBackBinding bind(@NonNull View rootView) {
    LinearLayout llBackArrow = rootView.findViewById(R.id.llBackArrow);
    TextView tvScreenTitle = rootView.findViewById(R.id.tvScreenTitle);
    if (llBackArrow == null || tvScreenTitle == null) {
      throw new NullPointerException("Missing required view in custom_toolbar_with_user_and_back");
    }
    return new CustomToolbarWithUserAndBackBinding((LinearLayout) rootView, llBackArrow, tvScreenTitle);
  }
}
