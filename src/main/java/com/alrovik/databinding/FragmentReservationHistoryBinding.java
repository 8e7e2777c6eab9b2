/*
 * Base type for the reservation history binding. It holds the included toolbar binding, the tab
 * row and the pager, all final and set once by the subclass constructor, plus the
 * ReservationHistoryViewModel variable that the subclass setter stores.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.reservation_history.ReservationHistoryViewModel;

/**
 * Binds fragment_reservation_history: reservation history (ReservationHistory): the toolbar, the tabs and the pager of its two pages.
 */
public abstract class FragmentReservationHistoryBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout, not its root view.
   */
  @NonNull
  public final com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpReservations;

  /**
   * No getter here; only setReservationHistoryModel in the subclass writes it.
   */
  @Bindable
  protected ReservationHistoryViewModel mReservationHistoryModel;

  protected FragmentReservationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.alrovik.databinding.CustomToolbarWithUserAndBackBinding included, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager.widget.ViewPager vpReservations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.tabLayout = tabLayout;
    this.vpReservations = vpReservations;
  }

  public abstract void setReservationHistoryModel(@Nullable ReservationHistoryViewModel reservationHistoryModel);
}
