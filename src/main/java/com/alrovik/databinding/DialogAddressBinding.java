/*
 * Declares the address dialog's views and its @Bindable AddressViewModel slot. The concrete
 * subclass supplies the views through the protected constructor and implements
 * setAddressViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.alrovik.ui.address_dialog.AddressViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds dialog_address: the close text calls the AddressNavigator; the pager holds the address pages.
 */
public abstract class DialogAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until setAddressViewModel runs. The subclass reads it when the close text is clicked.
   */
  @Bindable
  protected AddressViewModel mAddressViewModel;

  /**
   * Each view is kept in a final field, fixed for the binding's life, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected DialogAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, TabLayout tabLayout, TextView tvClose, TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.tabLayout = tabLayout;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  public abstract void setAddressViewModel(@Nullable AddressViewModel addressViewModel);
}
