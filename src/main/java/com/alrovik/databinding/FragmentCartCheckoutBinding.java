/*
 * Declares the checkout basket screen's views as public final fields, together with the
 * CartViewModel bound to it. The views are set once, by a single positional constructor call from
 * a subclass, and the model is set through the abstract setCartViewModel. No method here reads a
 * view or the model. Code holding the binding uses the fields directly, so each field must hold
 * the view the subclass cast for its position.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.cart.CartViewModel;

/**
 * Binds fragment_cart_checkout: the basket screen's views, in the order the Impl hands them over;
 * its clicks call the CartNavigator.
 */
public abstract class FragmentCartCheckoutBinding extends ViewDataBinding {
  /**
   * These are two of the three LottieAnimationView fields from the com.airbnb.lottie library;
   * loadingAnim is the third.
   */
  @NonNull public final LottieAnimationView animationRedeemLoading;
  @NonNull public final LottieAnimationView animationView;
  @NonNull public final Button btnApplyPromocode;
  /**
   * These are the two CheckBox fields. Their checked state lives in the widgets, and nothing in
   * this class copies it into the model.
   */
  @NonNull public final CheckBox cbCharity;
  @NonNull public final CheckBox cbRedeem;
  /**
   * The three EditText fields share one type, so their relative order in the constructor call
   * decides which input each name refers to.
   */
  @NonNull public final EditText etDeliveryInstructions;
  @NonNull public final EditText etOrderInstruction;
  @NonNull public final EditText etPromocode;
  /**
   * Ten ImageView fields in a row share one type, so a swapped argument among them still compiles.
   */
  @NonNull public final ImageView ivBackArrow;
  @NonNull public final ImageView ivBasket;
  @NonNull public final ImageView ivCloseSplit;
  @NonNull public final ImageView ivCustomDelivery;
  @NonNull public final ImageView ivCustomPickup;
  @NonNull public final ImageView ivPaymentMethod;
  @NonNull public final ImageView ivRestaurantLogo;
  @NonNull public final ImageView ivSelectProducts;
  @NonNull public final ImageView ivTiffin;
  @NonNull public final ImageView ivWalletSplit;
  /**
   * LinearLayout fields run from here to llTopCustomPickup, 26 in all, with the break at llNoData.
   */
  @NonNull public final LinearLayout llAddress;
  @NonNull public final LinearLayout llAddressBlock;
  @NonNull public final LinearLayout llBackArrow;
  @NonNull public final LinearLayout llCharity;
  @NonNull public final LinearLayout llCharityTitle;
  @NonNull public final LinearLayout llCustomDelivery;
  @NonNull public final LinearLayout llCustomPickup;
  @NonNull public final LinearLayout llData;
  @NonNull public final LinearLayout llDeliveryDate;
  @NonNull public final LinearLayout llDeliveryFee;
  @NonNull public final LinearLayout llDeliveryInstructions;
  @NonNull public final LinearLayout llDiscount;
  @NonNull public final LinearLayout llDriverTip;
  @NonNull public final LinearLayout llEarn;
  @NonNull public final LinearLayout llLoading;
  /**
   * This field is typed RelativeLayout, unlike the LinearLayout fields around it. Only
   * RelativeLayout or ViewGroup methods apply to it, a cast to LinearLayout does not compile, and
   * its constructor argument must be a RelativeLayout.
   */
  @NonNull public final RelativeLayout llNoData;
  @NonNull public final LinearLayout llPaymentMethod;
  @NonNull public final LinearLayout llPlaceOrder;
  @NonNull public final LinearLayout llRedeem;
  @NonNull public final LinearLayout llRewardDiscount;
  @NonNull public final LinearLayout llSelectProducts;
  @NonNull public final LinearLayout llServiceCharge;
  @NonNull public final LinearLayout llSplitWalletMethod;
  @NonNull public final LinearLayout llSurcharges;
  @NonNull public final LinearLayout llTip;
  @NonNull public final LinearLayout llTopCustomDelivery;
  @NonNull public final LinearLayout llTopCustomPickup;
  /**
   * This is the third LottieAnimationView; it sits apart from the other two only because the
   * fields are sorted by name.
   */
  @NonNull public final LottieAnimationView loadingAnim;
  @NonNull public final FrameLayout map;
  /**
   * This is the only NestedScrollView. Whether any of the RecyclerView fields sits inside it is
   * decided by the layout alone.
   */
  @NonNull public final NestedScrollView nestedScrollView;
  /**
   * There are two ProgressBar fields. As with every view here, their visibility and progress are
   * left to code outside this class.
   */
  @NonNull public final ProgressBar pbAddress;
  @NonNull public final ProgressBar pbLoading;
  /**
   * Five RadioButton fields come first, then the RadioGroup rgTip. This class records no link
   * between them, so which buttons belong to rgTip is decided by the layout alone.
   */
  @NonNull public final RadioButton rb1;
  @NonNull public final RadioButton rb2;
  @NonNull public final RadioButton rbCustom;
  @NonNull public final RadioButton rbEdit;
  @NonNull public final RadioButton rbNo;
  @NonNull public final RadioGroup rgTip;
  @NonNull public final RelativeLayout rlToolbar;
  /**
   * There are three RecyclerView fields. This class sets no adapter or layout manager on them, so
   * other code must do so before they show items.
   */
  @NonNull public final RecyclerView rvCartItems;
  @NonNull public final RecyclerView rvDeliveryInstructions;
  @NonNull public final RecyclerView rvSurchages;
  /**
   * TextView fields fill the rest, 35 in all. A wrong argument is easiest to miss here, since any
   * TextView fits any of these slots.
   */
  @NonNull public final TextView tvAddress;
  @NonNull public final TextView tvAddressUsername;
  @NonNull public final TextView tvChangeLocation;
  @NonNull public final TextView tvCharityAmount;
  @NonNull public final TextView tvCharityAmountTitle;
  @NonNull public final TextView tvCharityMessageTitle;
  @NonNull public final TextView tvCustomDelivery;
  @NonNull public final TextView tvCustomPickup;
  @NonNull public final TextView tvCustomSubDelivery;
  @NonNull public final TextView tvCustomSubPickup;
  @NonNull public final TextView tvDeliveryDate;
  @NonNull public final TextView tvDeliveryFee;
  @NonNull public final TextView tvDeliveryInstructions;
  @NonNull public final TextView tvDiscount;
  @NonNull public final TextView tvDiscountTitle;
  @NonNull public final TextView tvDriverTip;
  @NonNull public final TextView tvDriverTipAmount;
  @NonNull public final TextView tvEarn;
  @NonNull public final TextView tvEditOrder;
  @NonNull public final TextView tvNotDeliverable;
  @NonNull public final TextView tvOrderDateLabel;
  @NonNull public final TextView tvOrderTotal;
  @NonNull public final TextView tvPaymentMethodName;
  @NonNull public final TextView tvRedeemPoints;
  @NonNull public final TextView tvRewardDiscount;
  @NonNull public final TextView tvScreenTitle;
  @NonNull public final TextView tvSelectProducts;
  @NonNull public final TextView tvServiceFee;
  @NonNull public final TextView tvSubtotal;
  @NonNull public final TextView tvTotal;
  @NonNull public final TextView tvUserName;
  @NonNull public final TextView tvVoucherLists;
  @NonNull public final TextView tvWalletSplitInfo;
  @NonNull public final TextView tvWalletSplitName;
  @NonNull public final TextView tvZipcode;

  @Bindable
  protected CartViewModel mCartViewModel;

  /**
   * Takes 95 views by position after the three ViewDataBinding arguments. The list follows
   * alphabetical order of field names across all view types, not grouping by type. A new view
   * needs its parameter, field and assignment at the same sorted place, and the subclass must pass
   * it there.
   */
  protected FragmentCartCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationRedeemLoading,
      LottieAnimationView animationView,
      Button btnApplyPromocode,
      CheckBox cbCharity,
      CheckBox cbRedeem,
      EditText etDeliveryInstructions,
      EditText etOrderInstruction,
      EditText etPromocode,
      ImageView ivBackArrow,
      ImageView ivBasket,
      ImageView ivCloseSplit,
      ImageView ivCustomDelivery,
      ImageView ivCustomPickup,
      ImageView ivPaymentMethod,
      ImageView ivRestaurantLogo,
      ImageView ivSelectProducts,
      ImageView ivTiffin,
      ImageView ivWalletSplit,
      LinearLayout llAddress,
      LinearLayout llAddressBlock,
      LinearLayout llBackArrow,
      LinearLayout llCharity,
      LinearLayout llCharityTitle,
      LinearLayout llCustomDelivery,
      LinearLayout llCustomPickup,
      LinearLayout llData,
      LinearLayout llDeliveryDate,
      LinearLayout llDeliveryFee,
      LinearLayout llDeliveryInstructions,
      LinearLayout llDiscount,
      LinearLayout llDriverTip,
      LinearLayout llEarn,
      LinearLayout llLoading,
      RelativeLayout llNoData,
      LinearLayout llPaymentMethod,
      LinearLayout llPlaceOrder,
      LinearLayout llRedeem,
      LinearLayout llRewardDiscount,
      LinearLayout llSelectProducts,
      LinearLayout llServiceCharge,
      LinearLayout llSplitWalletMethod,
      LinearLayout llSurcharges,
      LinearLayout llTip,
      LinearLayout llTopCustomDelivery,
      LinearLayout llTopCustomPickup,
      LottieAnimationView loadingAnim,
      FrameLayout map,
      NestedScrollView nestedScrollView,
      ProgressBar pbAddress,
      ProgressBar pbLoading,
      RadioButton rb1,
      RadioButton rb2,
      RadioButton rbCustom,
      RadioButton rbEdit,
      RadioButton rbNo,
      RadioGroup rgTip,
      RelativeLayout rlToolbar,
      RecyclerView rvCartItems,
      RecyclerView rvDeliveryInstructions,
      RecyclerView rvSurchages,
      TextView tvAddress,
      TextView tvAddressUsername,
      TextView tvChangeLocation,
      TextView tvCharityAmount,
      TextView tvCharityAmountTitle,
      TextView tvCharityMessageTitle,
      TextView tvCustomDelivery,
      TextView tvCustomPickup,
      TextView tvCustomSubDelivery,
      TextView tvCustomSubPickup,
      TextView tvDeliveryDate,
      TextView tvDeliveryFee,
      TextView tvDeliveryInstructions,
      TextView tvDiscount,
      TextView tvDiscountTitle,
      TextView tvDriverTip,
      TextView tvDriverTipAmount,
      TextView tvEarn,
      TextView tvEditOrder,
      TextView tvNotDeliverable,
      TextView tvOrderDateLabel,
      TextView tvOrderTotal,
      TextView tvPaymentMethodName,
      TextView tvRedeemPoints,
      TextView tvRewardDiscount,
      TextView tvScreenTitle,
      TextView tvSelectProducts,
      TextView tvServiceFee,
      TextView tvSubtotal,
      TextView tvTotal,
      TextView tvUserName,
      TextView tvVoucherLists,
      TextView tvWalletSplitInfo,
      TextView tvWalletSplitName,
      TextView tvZipcode) {
    // _localFieldCount is passed through unchanged, and ViewDataBinding uses it to size its
    // tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is copied straight into its field, in parameter order. A null argument would
    // be stored as it is, because the @NonNull annotations are not checked at run time.
    this.animationRedeemLoading = animationRedeemLoading;
    this.animationView = animationView;
    this.btnApplyPromocode = btnApplyPromocode;
    this.cbCharity = cbCharity;
    this.cbRedeem = cbRedeem;
    this.etDeliveryInstructions = etDeliveryInstructions;
    this.etOrderInstruction = etOrderInstruction;
    this.etPromocode = etPromocode;
    this.ivBackArrow = ivBackArrow;
    this.ivBasket = ivBasket;
    this.ivCloseSplit = ivCloseSplit;
    this.ivCustomDelivery = ivCustomDelivery;
    this.ivCustomPickup = ivCustomPickup;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivRestaurantLogo = ivRestaurantLogo;
    this.ivSelectProducts = ivSelectProducts;
    this.ivTiffin = ivTiffin;
    this.ivWalletSplit = ivWalletSplit;
    this.llAddress = llAddress;
    this.llAddressBlock = llAddressBlock;
    this.llBackArrow = llBackArrow;
    this.llCharity = llCharity;
    this.llCharityTitle = llCharityTitle;
    this.llCustomDelivery = llCustomDelivery;
    this.llCustomPickup = llCustomPickup;
    this.llData = llData;
    this.llDeliveryDate = llDeliveryDate;
    this.llDeliveryFee = llDeliveryFee;
    this.llDeliveryInstructions = llDeliveryInstructions;
    this.llDiscount = llDiscount;
    this.llDriverTip = llDriverTip;
    this.llEarn = llEarn;
    this.llLoading = llLoading;
    this.llNoData = llNoData;
    this.llPaymentMethod = llPaymentMethod;
    this.llPlaceOrder = llPlaceOrder;
    this.llRedeem = llRedeem;
    this.llRewardDiscount = llRewardDiscount;
    this.llSelectProducts = llSelectProducts;
    this.llServiceCharge = llServiceCharge;
    this.llSplitWalletMethod = llSplitWalletMethod;
    this.llSurcharges = llSurcharges;
    this.llTip = llTip;
    this.llTopCustomDelivery = llTopCustomDelivery;
    this.llTopCustomPickup = llTopCustomPickup;
    this.loadingAnim = loadingAnim;
    this.map = map;
    this.nestedScrollView = nestedScrollView;
    this.pbAddress = pbAddress;
    this.pbLoading = pbLoading;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rbCustom = rbCustom;
    this.rbEdit = rbEdit;
    this.rbNo = rbNo;
    this.rgTip = rgTip;
    this.rlToolbar = rlToolbar;
    this.rvCartItems = rvCartItems;
    this.rvDeliveryInstructions = rvDeliveryInstructions;
    this.rvSurchages = rvSurchages;
    this.tvAddress = tvAddress;
    this.tvAddressUsername = tvAddressUsername;
    this.tvChangeLocation = tvChangeLocation;
    this.tvCharityAmount = tvCharityAmount;
    this.tvCharityAmountTitle = tvCharityAmountTitle;
    this.tvCharityMessageTitle = tvCharityMessageTitle;
    this.tvCustomDelivery = tvCustomDelivery;
    this.tvCustomPickup = tvCustomPickup;
    this.tvCustomSubDelivery = tvCustomSubDelivery;
    this.tvCustomSubPickup = tvCustomSubPickup;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvDeliveryInstructions = tvDeliveryInstructions;
    this.tvDiscount = tvDiscount;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvDriverTip = tvDriverTip;
    this.tvDriverTipAmount = tvDriverTipAmount;
    this.tvEarn = tvEarn;
    this.tvEditOrder = tvEditOrder;
    this.tvNotDeliverable = tvNotDeliverable;
    this.tvOrderDateLabel = tvOrderDateLabel;
    this.tvOrderTotal = tvOrderTotal;
    this.tvPaymentMethodName = tvPaymentMethodName;
    this.tvRedeemPoints = tvRedeemPoints;
    this.tvRewardDiscount = tvRewardDiscount;
    this.tvScreenTitle = tvScreenTitle;
    this.tvSelectProducts = tvSelectProducts;
    this.tvServiceFee = tvServiceFee;
    this.tvSubtotal = tvSubtotal;
    this.tvTotal = tvTotal;
    this.tvUserName = tvUserName;
    this.tvVoucherLists = tvVoucherLists;
    this.tvWalletSplitInfo = tvWalletSplitInfo;
    this.tvWalletSplitName = tvWalletSplitName;
    this.tvZipcode = tvZipcode;
  }

  /**
   * The method is abstract, so each concrete binding decides how a new model is stored and whether
   * the binding is marked for a rebind.
   */
  public abstract void setCartViewModel(@Nullable CartViewModel cartViewModel);
}
