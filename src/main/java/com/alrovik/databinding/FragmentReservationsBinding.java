/*
 * Base type for one reservations page, pairing the list of bookings with the text view for the
 * empty case; both are final and set once by the subclass constructor. The
 * ReservationHistoryViewModel variable is stored by the subclass setter and has no getter here.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.reservation_history.ReservationHistoryViewModel;

/**
 * Binds fragment_reservations: a page of reservation history (ReservationsUpcomingFragment, ReservationsPreviousFragment): the bookings, and the line shown when there are none.
 */
public abstract class FragmentReservationsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReservations;

  /**
   * The binding never changes this view; the subclass's executeBindings writes to no view.
   */
  @NonNull
  public final android.widget.TextView tvNoReservations;

  @Bindable
  protected ReservationHistoryViewModel mReservationHistoryViewModel;

  /**
   * rvReservations comes before tvNoReservations, the order in which the subclass passes slots 1
   * and 2.
   */
  protected FragmentReservationsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvReservations, android.widget.TextView tvNoReservations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvReservations = rvReservations;
    this.tvNoReservations = tvNoReservations;
  }

  public abstract void setReservationHistoryViewModel(@Nullable ReservationHistoryViewModel reservationHistoryViewModel);
}
