/*
 * Holds the dine-in home screen's views: the rate button, the basket and order containers, the
 * category and menu lists, and the basket, leave, order, restaurant and table texts. A subclass
 * supplies setDineInViewModel and passes the ten views to the constructor, which keeps them in
 * final fields.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.dinein_home.DineInViewModel;

/**
 * Binds fragment_dinein_home: leave, rate and the basket bar call the DineInNavigator.
 */
public abstract class FragmentDineinHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRate;

  @NonNull
  public final LinearLayout llBasket;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvBasket;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvRestaurant;

  @NonNull
  public final TextView tvTable;

  /**
   * Null until setDineInViewModel runs; the subclass's click handler reads it on each click.
   */
  @Bindable
  protected DineInViewModel mDineInViewModel;

  /**
   * The ten views are stored in this parameter order. The two RecyclerViews and the five TextViews
   * share types, so a swapped pair would still compile and bind the wrong list or text.
   */
  protected FragmentDineinHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRate, LinearLayout llBasket, LinearLayout llOrder, RecyclerView rvCategories, RecyclerView rvMenu, TextView tvBasket, TextView tvLeave, TextView tvOrder, TextView tvRestaurant, TextView tvTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRate = btnRate;
    this.llBasket = llBasket;
    this.llOrder = llOrder;
    this.rvCategories = rvCategories;
    this.rvMenu = rvMenu;
    this.tvBasket = tvBasket;
    this.tvLeave = tvLeave;
    this.tvOrder = tvOrder;
    this.tvRestaurant = tvRestaurant;
    this.tvTable = tvTable;
  }

  public abstract void setDineInViewModel(@Nullable DineInViewModel dineInViewModel);
}
