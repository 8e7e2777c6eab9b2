/*
 * Abstract binding for fragment_reviews that holds the rating bar, the review list and the two
 * text views, all final and set once by the subclass constructor, along with the ReviewViewModel
 * variable. inflate creates the layout under an optional parent with the default component, and
 * bind wraps a view already inflated from this layout. The subclass implements setReviewViewModel.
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
import com.alrovik.ui.info.ReviewViewModel;

/**
 * Base binding for fragment_reviews (the Info reviews tab). Fields run in alphabetical order.
 */
public abstract class FragmentReviewsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RatingBar rating;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReviews;

  @NonNull
  public final android.widget.TextView tvAverageRating;

  @NonNull
  public final android.widget.TextView tvRatingInfo;

  /**
   * getReviewViewModel returns it as stored, null until set.
   */
  @Bindable
  protected ReviewViewModel mReviewViewModel;

  /**
   * The subclass must pass the views in exactly this order, since the two TextView parameters can
   * be swapped without a type error.
   */
  protected FragmentReviewsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RatingBar rating, androidx.recyclerview.widget.RecyclerView rvReviews, android.widget.TextView tvAverageRating, android.widget.TextView tvRatingInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rating = rating;
    this.rvReviews = rvReviews;
    this.tvAverageRating = tvAverageRating;
    this.tvRatingInfo = tvRatingInfo;
  }

  public abstract void setReviewViewModel(@Nullable ReviewViewModel reviewViewModel);

  @Nullable
  public ReviewViewModel getReviewViewModel() {
    return mReviewViewModel;
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // No overload takes a component here; this one passes the default component.
    return ViewDataBinding.<FragmentReviewsBinding>inflateInternal(inflater, R.layout.fragment_reviews, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentReviewsBinding bind(@NonNull View view) {
    // The cast assumes the view came from fragment_reviews.
    return (FragmentReviewsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_reviews);
  }
}
