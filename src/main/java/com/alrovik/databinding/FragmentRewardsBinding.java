/*
 * Abstract holder for the views of the rewards screen: three floating action buttons, two row
 * layouts, a progress bar and four text views. A subclass constructor hands each one in once, and
 * it stays fixed as a final field. The view model reference lives here as a bindable field, while
 * setting it is left to the subclass.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.rewards.RewardsViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds fragment_rewards: the website link, the three share buttons and the how-it-works row call the RewardsNavigator.
 */
public abstract class FragmentRewardsBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabFacebook;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton fabWhatsapp;

  @NonNull
  public final LinearLayout llReferralHistory;

  @NonNull
  public final LinearLayout llReferralWorks;

  @NonNull
  public final ProgressBar pbPoints;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final TextView tvRewardPoints;

  @NonNull
  public final TextView tvRewardPointsInfo;

  @NonNull
  public final TextView tvWebsite;

  /**
   * Written by the subclass's setRewardsViewModel. The click dispatch there reads it at the moment
   * a click fires.
   */
  @Bindable
  protected RewardsViewModel mRewardsViewModel;

  /**
   * Arguments follow the field order exactly, and FragmentRewardsBindingImpl pulls each one from a
   * distinct slot of its mapped array.
   */
  protected FragmentRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fabFacebook, FloatingActionButton fabShare, FloatingActionButton fabWhatsapp, LinearLayout llReferralHistory, LinearLayout llReferralWorks, ProgressBar pbPoints, TextView tvReferralCode, TextView tvRewardPoints, TextView tvRewardPointsInfo, TextView tvWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabFacebook = fabFacebook;
    this.fabShare = fabShare;
    this.fabWhatsapp = fabWhatsapp;
    this.llReferralHistory = llReferralHistory;
    this.llReferralWorks = llReferralWorks;
    this.pbPoints = pbPoints;
    this.tvReferralCode = tvReferralCode;
    this.tvRewardPoints = tvRewardPoints;
    this.tvRewardPointsInfo = tvRewardPointsInfo;
    this.tvWebsite = tvWebsite;
  }

  /**
   * FragmentRewardsBindingImpl stores the value, sets dirty bit 0x1, raises a property change and
   * requests a rebind.
   */
  public abstract void setRewardsViewModel(@Nullable RewardsViewModel rewardsViewModel);
}
