package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the basket's loading placeholder (FragmentCartCheckoutBindingImpl's slot 12).
 * The layout keeps that slot empty, so nothing binds it; the class is the one the Impl names.
 */
public final class ShimmerCartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only the root is kept; no child view is looked up.
   */
  private ShimmerCartBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerCartBinding bind(@NonNull View rootView) {
    // This accepts any view, since nothing is cast or searched.
    return new ShimmerCartBinding(rootView);
  }
}
