/*
 * Declares the typed view fields of the fragment_track_order binding and the static entry points
 * that inflate or bind that layout. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_track_order. They use the default binding
 * component unless one is passed to a deprecated overload. A concrete subclass calls the protected
 * constructor with each view already cast. The view model lives in mTrackOrderViewModel, written
 * by the subclass's setTrackOrderViewModel and read through the getter.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.common.indicator.IndicatorView;
import com.alrovik.ui.track_order.TrackOrderViewModel;

public abstract class FragmentTrackOrderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cvDeliveryInstruction;

  @NonNull
  public final LinearLayout cvInstruction;

  @NonNull
  public final ImageView first;

  @NonNull
  public final FrameLayout flBike;

  /**
   * included is a nested binding object for an included layout, not a View, so the toolbar's views
   * are reached through its own fields.
   */
  @NonNull
  public final CustomToolbarWithUserAndBackBinding included;

  @NonNull
  public final ImageView ivMethod;

  @NonNull
  public final LinearLayout llAddReview;

  @NonNull
  public final LinearLayout llCharityAmount;

  @NonNull
  public final LinearLayout llDelivery;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llOrderDetails;

  @NonNull
  public final LinearLayout llReservationDetails;

  @NonNull
  public final LinearLayout llRewardDiscount;

  @NonNull
  public final LinearLayout llServiceCharge;

  @NonNull
  public final LinearLayout llSubTotal;

  @NonNull
  public final LinearLayout llSurcharges;

  @NonNull
  public final LinearLayout llTipAmount;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final LinearLayout llWalletAmount;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LottieAnimationView orderStatusView;

  /**
   * The two RecyclerViews are only held here. Nothing in this class sets an adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView rvCartItems;

  @NonNull
  public final RecyclerView rvSurchages;

  @NonNull
  public final ImageView second;

  @NonNull
  public final IndicatorView stateProgressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCardDetails;

  @NonNull
  public final TextView tvCharityAmount;

  @NonNull
  public final TextView tvCharityMessage;

  @NonNull
  public final TextView tvDeliveryFee;

  @NonNull
  public final TextView tvDeliveryInstructions;

  @NonNull
  public final TextView tvDeliveryInstructionsTitle;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvInstructionsTitle;

  @NonNull
  public final TextView tvOrderThankYouMessage;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvPaymentMethodName;

  @NonNull
  public final TextView tvReservationDateTime;

  @NonNull
  public final TextView tvReservationEmail;

  @NonNull
  public final TextView tvReservationGuest;

  @NonNull
  public final TextView tvReservationInstructions;

  @NonNull
  public final TextView tvReservationName;

  @NonNull
  public final TextView tvReservationPhone;

  @NonNull
  public final TextView tvRewardDiscount;

  @NonNull
  public final TextView tvRewardDiscountLabel;

  @NonNull
  public final TextView tvServiceFee;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTipAmount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWalletAmount;

  @Bindable
  protected TrackOrderViewModel mTrackOrderViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields. Parameters come in the
   * alphabetical order of the field names. Sixteen are LinearLayouts and many more are TextViews,
   * so swapping two same-typed arguments still compiles but wires the wrong view; callers must
   * keep this exact order.
   */
  protected FragmentTrackOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cvDeliveryInstruction, LinearLayout cvInstruction, ImageView first,
      FrameLayout flBike, CustomToolbarWithUserAndBackBinding included, ImageView ivMethod,
      LinearLayout llAddReview, LinearLayout llCharityAmount, LinearLayout llDelivery,
      LinearLayout llDiscount, LinearLayout llHome, LinearLayout llOrderDetails,
      LinearLayout llReservationDetails, LinearLayout llRewardDiscount, LinearLayout llServiceCharge,
      LinearLayout llSubTotal, LinearLayout llSurcharges, LinearLayout llTipAmount,
      LinearLayout llTotal, LinearLayout llWalletAmount, NestedScrollView nestedScrollView,
      LottieAnimationView orderStatusView, RecyclerView rvCartItems, RecyclerView rvSurchages,
      ImageView second, IndicatorView stateProgressBar, SwipeRefreshLayout swipeRefreshLayout,
      TextView tvCardDetails, TextView tvCharityAmount, TextView tvCharityMessage,
      TextView tvDeliveryFee, TextView tvDeliveryInstructions,
      TextView tvDeliveryInstructionsTitle, TextView tvDiscount, TextView tvInstructions,
      TextView tvInstructionsTitle, TextView tvOrderThankYouMessage, TextView tvOrderTitle,
      TextView tvPaymentMethodName, TextView tvReservationDateTime, TextView tvReservationEmail,
      TextView tvReservationGuest, TextView tvReservationInstructions, TextView tvReservationName,
      TextView tvReservationPhone, TextView tvRewardDiscount, TextView tvRewardDiscountLabel,
      TextView tvServiceFee, TextView tvSubtotal, TextView tvTipAmount, TextView tvTitle,
      TextView tvTotal, TextView tvWalletAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDeliveryInstruction = cvDeliveryInstruction;
    this.cvInstruction = cvInstruction;
    this.first = first;
    this.flBike = flBike;
    this.included = included;
    this.ivMethod = ivMethod;
    this.llAddReview = llAddReview;
    this.llCharityAmount = llCharityAmount;
    this.llDelivery = llDelivery;
    this.llDiscount = llDiscount;
    this.llHome = llHome;
    this.llOrderDetails = llOrderDetails;
    this.llReservationDetails = llReservationDetails;
    this.llRewardDiscount = llRewardDiscount;
    this.llServiceCharge = llServiceCharge;
    this.llSubTotal = llSubTotal;
    this.llSurcharges = llSurcharges;
    this.llTipAmount = llTipAmount;
    this.llTotal = llTotal;
    this.llWalletAmount = llWalletAmount;
    this.nestedScrollView = nestedScrollView;
    this.orderStatusView = orderStatusView;
    this.rvCartItems = rvCartItems;
    this.rvSurchages = rvSurchages;
    this.second = second;
    this.stateProgressBar = stateProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCardDetails = tvCardDetails;
    this.tvCharityAmount = tvCharityAmount;
    this.tvCharityMessage = tvCharityMessage;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvDeliveryInstructions = tvDeliveryInstructions;
    this.tvDeliveryInstructionsTitle = tvDeliveryInstructionsTitle;
    this.tvDiscount = tvDiscount;
    this.tvInstructions = tvInstructions;
    this.tvInstructionsTitle = tvInstructionsTitle;
    this.tvOrderThankYouMessage = tvOrderThankYouMessage;
    this.tvOrderTitle = tvOrderTitle;
    this.tvPaymentMethodName = tvPaymentMethodName;
    this.tvReservationDateTime = tvReservationDateTime;
    this.tvReservationEmail = tvReservationEmail;
    this.tvReservationGuest = tvReservationGuest;
    this.tvReservationInstructions = tvReservationInstructions;
    this.tvReservationName = tvReservationName;
    this.tvReservationPhone = tvReservationPhone;
    this.tvRewardDiscount = tvRewardDiscount;
    this.tvRewardDiscountLabel = tvRewardDiscountLabel;
    this.tvServiceFee = tvServiceFee;
    this.tvSubtotal = tvSubtotal;
    this.tvTipAmount = tvTipAmount;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvWalletAmount = tvWalletAmount;
  }

  /**
   * The concrete subclass implements this and writes mTrackOrderViewModel. Whether setting it
   * triggers a rebind depends on that implementation.
   */
  public abstract void setTrackOrderViewModel(@Nullable TrackOrderViewModel trackOrderViewModel);

  @Nullable
  public TrackOrderViewModel getTrackOrderViewModel() {
    return mTrackOrderViewModel;
  }

  /**
   * root supplies layout params for the inflated view. With attachToRoot true, the view is also
   * added to root.
   */
  @NonNull
  public static FragmentTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_track_order and returns the binding created for
    // it. The component argument is only passed through.
    return ViewDataBinding.<FragmentTrackOrderBinding>inflateInternal(inflater, R.layout.fragment_track_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrackOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes get no parent to resolve against and the
    // view is not attached. The caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackOrderBinding>inflateInternal(inflater, R.layout.fragment_track_order, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_track_order layout. The binding is built
   * with the default component.
   */
  public static FragmentTrackOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrackOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
    return (FragmentTrackOrderBinding)bind(component, view, R.layout.fragment_track_order);
  }
}
