/*
 * Declares the profile screen's binding. Its thirteen views are final fields, among them the
 * loading and data layouts, the Lottie animation, the progress bar, the recycler and the text
 * views, and the profile view model is a bindable field. A concrete subclass supplies the views
 * through the constructor and implements the model setter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.profile.ProfileViewModel;

/**
 * Binds fragment_profile: slot 0 is the root, slots 1-13 the views found by id (the profile screen sets its clicks itself).
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llEditProfile;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * A LottieAnimationView from the Lottie library, unlike the plain platform widgets in the fields
   * around it.
   */
  @NonNull
  public final LottieAnimationView lodingView;

  @NonNull
  public final ProgressBar pbTime;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final TextView tvCompleteProfile;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvProfileCompletion;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvUserProfilename;

  @Bindable
  protected ProfileViewModel mProfileViewModel;

  /**
   * Parameters follow the fields' alphabetical order, so a subclass must pass the views in that
   * order; each is stored unchanged.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivUserImage, LinearLayout llData, LinearLayout llEditProfile, LinearLayout llLoading, LottieAnimationView lodingView, ProgressBar pbTime, RecyclerView rvProfile, TextView tvCompleteProfile, TextView tvCurrency, TextView tvPoints, TextView tvProfileCompletion, TextView tvScreenTitle, TextView tvUserProfilename) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserImage = ivUserImage;
    this.llData = llData;
    this.llEditProfile = llEditProfile;
    this.llLoading = llLoading;
    this.lodingView = lodingView;
    this.pbTime = pbTime;
    this.rvProfile = rvProfile;
    this.tvCompleteProfile = tvCompleteProfile;
    this.tvCurrency = tvCurrency;
    this.tvPoints = tvPoints;
    this.tvProfileCompletion = tvProfileCompletion;
    this.tvScreenTitle = tvScreenTitle;
    this.tvUserProfilename = tvUserProfilename;
  }

  /**
   * Abstract, so whether setting the model triggers a rebind depends on the subclass.
   */
  public abstract void setProfileViewModel(@Nullable ProfileViewModel profileViewModel);
}
