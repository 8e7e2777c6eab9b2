/*
 * Declares every home-screen view that code outside the layout can reach, plus the home view-model
 * slot, for a concrete subclass to fill from its mapped slots. The single constructor takes the
 * views as positional arguments in the same order as the field declarations and assigns each one
 * to its final field. Callers therefore get typed references without findViewById. inflate and
 * bind both use the default DataBindingComponent and the fragment_home layout id. The view model
 * can only be read here and is written through the abstract setHomeViewModel.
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
import com.alrovik.ui.home.HomeViewModel;

/**
 * Base binding for fragment_home. Fields run in alphabetical order, the order FragmentHomeBindingImpl passes them.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * One of three Lottie animation views held here, along with animationView and
   * dineinAnimationView. Like every field below, it is non-null once the constructor has run.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationPostcode;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final android.widget.RelativeLayout customToolbar;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView dineinAnimationView;

  /**
   * Two EditText fields, etPostcode and etSearch. The references are final, so text is always read
   * from the live views.
   */
  @NonNull
  public final android.widget.EditText etPostcode;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout filterAppbar;

  @NonNull
  public final android.widget.ImageView ivBackArrow;

  @NonNull
  public final android.widget.ImageView ivBackArrowTop;

  @NonNull
  public final android.widget.ImageView ivBasket;

  @NonNull
  public final android.widget.ImageView ivCloseMenu;

  @NonNull
  public final android.widget.ImageView ivClosePostcode;

  @NonNull
  public final android.widget.ImageView ivCurrentLocation;

  /**
   * Typed as a LinearLayout, not an ImageView, despite the iv prefix, so casting it to ImageView
   * would throw ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout ivReservation;

  @NonNull
  public final android.widget.ImageView ivRestaurant;

  @NonNull
  public final android.widget.ImageView ivSearch;

  @NonNull
  public final android.widget.ImageView ivSearchMenu;

  @NonNull
  public final android.widget.ImageView ivSearchTop;

  @NonNull
  public final android.widget.ImageView ivShare;

  /**
   * llCheckout and llMiniSnippet are RelativeLayouts, unlike most ll fields, which are
   * LinearLayouts.
   */
  @NonNull
  public final android.widget.RelativeLayout llCheckout;

  /**
   * Typed as a CoordinatorLayout, the only field of that type here.
   */
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout llData;

  @NonNull
  public final android.widget.LinearLayout llDineIn;

  @NonNull
  public final android.widget.LinearLayout llFilter;

  @NonNull
  public final android.widget.LinearLayout llLoading;

  @NonNull
  public final android.widget.LinearLayout llLocation;

  @NonNull
  public final android.widget.LinearLayout llMainData;

  @NonNull
  public final android.widget.RelativeLayout llMiniSnippet;

  @NonNull
  public final android.widget.LinearLayout llNoData;

  @NonNull
  public final android.widget.LinearLayout llOffers;

  @NonNull
  public final android.widget.LinearLayout llPostcode;

  /**
   * offersIndicator and recyclerIndicator share the ScrollingPagerIndicator type; this class does
   * not attach either one to a RecyclerView.
   */
  @NonNull
  public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator offersIndicator;

  @NonNull
  public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator recyclerIndicator;

  /**
   * A LinearLayout held under this name. The binding's own root is the _root passed to the
   * constructor, which getRoot() returns.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * Four RecyclerViews: rvMenu, rvMenuCategory, rvOffers and rvSnippetItems. This class sets no
   * adapter or layout manager on any of them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMenu;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMenuCategory;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvOffers;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSnippetItems;

  @NonNull
  public final android.widget.TextView tvChangeLocation;

  @NonNull
  public final android.widget.TextView tvCheckout;

  /**
   * The only AppCompatTextView field; the other tv fields are plain TextViews.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView tvRestaurant;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTotal;

  @NonNull
  public final android.widget.TextView tvUserName;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  /**
   * Parameters are matched only by position. Several share a type, such as the three Lottie views,
   * the two EditTexts and the TextViews, so a swapped pair still compiles but binds the wrong
   * views.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView animationPostcode, com.airbnb.lottie.LottieAnimationView animationView, com.google.android.material.appbar.CollapsingToolbarLayout collapsingLayout, android.widget.RelativeLayout customToolbar, com.airbnb.lottie.LottieAnimationView dineinAnimationView, android.widget.EditText etPostcode, android.widget.EditText etSearch, com.google.android.material.appbar.AppBarLayout filterAppbar, android.widget.ImageView ivBackArrow, android.widget.ImageView ivBackArrowTop, android.widget.ImageView ivBasket, android.widget.ImageView ivCloseMenu, android.widget.ImageView ivClosePostcode, android.widget.ImageView ivCurrentLocation, android.widget.LinearLayout ivReservation, android.widget.ImageView ivRestaurant, android.widget.ImageView ivSearch, android.widget.ImageView ivSearchMenu, android.widget.ImageView ivSearchTop, android.widget.ImageView ivShare, android.widget.RelativeLayout llCheckout, androidx.coordinatorlayout.widget.CoordinatorLayout llData, android.widget.LinearLayout llDineIn, android.widget.LinearLayout llFilter, android.widget.LinearLayout llLoading, android.widget.LinearLayout llLocation, android.widget.LinearLayout llMainData, android.widget.RelativeLayout llMiniSnippet, android.widget.LinearLayout llNoData, android.widget.LinearLayout llOffers, android.widget.LinearLayout llPostcode, ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator offersIndicator, ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator recyclerIndicator, android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView rvMenu, androidx.recyclerview.widget.RecyclerView rvMenuCategory, androidx.recyclerview.widget.RecyclerView rvOffers, androidx.recyclerview.widget.RecyclerView rvSnippetItems, android.widget.TextView tvChangeLocation, android.widget.TextView tvCheckout, androidx.appcompat.widget.AppCompatTextView tvLocation, android.widget.TextView tvMessage, android.widget.TextView tvRestaurant, android.widget.TextView tvTitle, android.widget.TextView tvTotal, android.widget.TextView tvUserName) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationPostcode = animationPostcode;
    this.animationView = animationView;
    this.collapsingLayout = collapsingLayout;
    this.customToolbar = customToolbar;
    this.dineinAnimationView = dineinAnimationView;
    this.etPostcode = etPostcode;
    this.etSearch = etSearch;
    this.filterAppbar = filterAppbar;
    this.ivBackArrow = ivBackArrow;
    this.ivBackArrowTop = ivBackArrowTop;
    this.ivBasket = ivBasket;
    this.ivCloseMenu = ivCloseMenu;
    this.ivClosePostcode = ivClosePostcode;
    this.ivCurrentLocation = ivCurrentLocation;
    this.ivReservation = ivReservation;
    this.ivRestaurant = ivRestaurant;
    this.ivSearch = ivSearch;
    this.ivSearchMenu = ivSearchMenu;
    this.ivSearchTop = ivSearchTop;
    this.ivShare = ivShare;
    this.llCheckout = llCheckout;
    this.llData = llData;
    this.llDineIn = llDineIn;
    this.llFilter = llFilter;
    this.llLoading = llLoading;
    this.llLocation = llLocation;
    this.llMainData = llMainData;
    this.llMiniSnippet = llMiniSnippet;
    this.llNoData = llNoData;
    this.llOffers = llOffers;
    this.llPostcode = llPostcode;
    this.offersIndicator = offersIndicator;
    this.recyclerIndicator = recyclerIndicator;
    this.rootView = rootView;
    this.rvMenu = rvMenu;
    this.rvMenuCategory = rvMenuCategory;
    this.rvOffers = rvOffers;
    this.rvSnippetItems = rvSnippetItems;
    this.tvChangeLocation = tvChangeLocation;
    this.tvCheckout = tvCheckout;
    this.tvLocation = tvLocation;
    this.tvMessage = tvMessage;
    this.tvRestaurant = tvRestaurant;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvUserName = tvUserName;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters; attachToRoot decides whether the inflated root is
    // added to it.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_home; the cast assumes the base bind resolved this
    // layout's binding type.
    return (FragmentHomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
  }
}
