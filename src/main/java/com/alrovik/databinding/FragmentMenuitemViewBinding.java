/*
 * Gives typed access to the menu-item detail views and the menu-item view-model slot, which a
 * concrete subclass fills through the constructor. inflate and bind use the default
 * DataBindingComponent and the fragment_menuitem_view layout id. getMenuitemViewModel returns
 * whatever the subclass setter last stored, or null.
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
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailViewModel;

/**
 * Base binding for fragment_menuitem_view (the menu-item sheet). Fields run in alphabetical order.
 */
public abstract class FragmentMenuitemViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cvMenuImage;

  @NonNull
  public final android.widget.ImageView ivItem;

  /**
   * ivMinus and ivPlus are plain ImageViews; this class attaches no listeners to them and writes
   * no text to tvQuantity.
   */
  @NonNull
  public final android.widget.ImageView ivMinus;

  @NonNull
  public final android.widget.ImageView ivPlus;

  @NonNull
  public final android.widget.LinearLayout llAddToBasket;

  /**
   * llData and llLoading are both LinearLayouts, and this class sets the visibility of neither.
   */
  @NonNull
  public final android.widget.LinearLayout llData;

  @NonNull
  public final android.widget.LinearLayout llLoading;

  /**
   * Two RecyclerViews, rvAddons and rvMenuVariants; this class sets no adapter on either one.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAddons;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMenuVariants;

  @NonNull
  public final android.widget.TextView tvAddOnTotal;

  @NonNull
  public final android.widget.TextView tvCartTotal;

  @NonNull
  public final android.widget.TextView tvMenuItemDescription;

  @NonNull
  public final android.widget.TextView tvMenuTitle;

  @NonNull
  public final android.widget.TextView tvQuantity;

  /**
   * The property is named menuitemViewModel although its type is MenuItemDetailViewModel, and the
   * setter and getter follow the field's spelling.
   */
  @Bindable
  protected MenuItemDetailViewModel mMenuitemViewModel;

  /**
   * Fourteen views in declaration order, including five TextViews and three ImageViews, so a
   * swapped pair compiles but binds the wrong view.
   */
  protected FragmentMenuitemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView cvMenuImage, android.widget.ImageView ivItem, android.widget.ImageView ivMinus, android.widget.ImageView ivPlus, android.widget.LinearLayout llAddToBasket, android.widget.LinearLayout llData, android.widget.LinearLayout llLoading, androidx.recyclerview.widget.RecyclerView rvAddons, androidx.recyclerview.widget.RecyclerView rvMenuVariants, android.widget.TextView tvAddOnTotal, android.widget.TextView tvCartTotal, android.widget.TextView tvMenuItemDescription, android.widget.TextView tvMenuTitle, android.widget.TextView tvQuantity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMenuImage = cvMenuImage;
    this.ivItem = ivItem;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.llAddToBasket = llAddToBasket;
    this.llData = llData;
    this.llLoading = llLoading;
    this.rvAddons = rvAddons;
    this.rvMenuVariants = rvMenuVariants;
    this.tvAddOnTotal = tvAddOnTotal;
    this.tvCartTotal = tvCartTotal;
    this.tvMenuItemDescription = tvMenuItemDescription;
    this.tvMenuTitle = tvMenuTitle;
    this.tvQuantity = tvQuantity;
  }

  public abstract void setMenuitemViewModel(@Nullable MenuItemDetailViewModel menuitemViewModel);

  @Nullable
  public MenuItemDetailViewModel getMenuitemViewModel() {
    return mMenuitemViewModel;
  }

  @NonNull
  public static FragmentMenuitemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to the given parent.
    return ViewDataBinding.<FragmentMenuitemViewBinding>inflateInternal(inflater, R.layout.fragment_menuitem_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMenuitemViewBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from fragment_menuitem_view.
    return (FragmentMenuitemViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_menuitem_view);
  }
}
