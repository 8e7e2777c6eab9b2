/*
 * Holds typed references to the reservation screen's views and the reservation view-model slot.
 * The constructor assigns them once, from arguments that a concrete subclass supplies. There is no
 * inflate, bind or getter here, so instances come from the subclass and the view model is written
 * through setReservationViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.reservation.ReservationViewModel;

/**
 * Binds fragment_make_reservation: booking a table (MakeReservation). Fields in alphabetical order, the order the Impl passes them.
 */
public abstract class FragmentMakeReservationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView at;

  @NonNull
  public final android.widget.Button btnConfirm;

  @NonNull
  public final android.widget.EditText etInstructions;

  @NonNull
  public final android.widget.LinearLayout llReservationDate;

  @NonNull
  public final android.widget.LinearLayout llReservationTime;

  /**
   * Six RadioButtons declared alphabetically, so rbFive comes before rbOne; their declaration
   * order says nothing about their order on screen.
   */
  @NonNull
  public final android.widget.RadioButton rbFive;

  @NonNull
  public final android.widget.RadioButton rbFour;

  @NonNull
  public final android.widget.RadioButton rbOne;

  @NonNull
  public final android.widget.RadioButton rbSixPlus;

  @NonNull
  public final android.widget.RadioButton rbThree;

  @NonNull
  public final android.widget.RadioButton rbTwo;

  /**
   * A RadioGroup allows only one checked RadioButton among its direct children.
   */
  @NonNull
  public final android.widget.RadioGroup rgNumberOfPeople;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGuest;

  @NonNull
  public final android.widget.LinearLayout standardBottomSheet;

  @NonNull
  public final android.widget.TextView tvCartTotal;

  @NonNull
  public final android.widget.TextView tvChange;

  @NonNull
  public final android.widget.TextView tvEmail;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.widget.TextView tvReservationDate;

  @NonNull
  public final android.widget.TextView tvReservationTime;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View view;

  @Bindable
  protected ReservationViewModel mReservationViewModel;

  /**
   * Twenty-two views in declaration order, including eight TextViews and six RadioButtons, so a
   * swapped pair compiles but binds the wrong view.
   */
  protected FragmentMakeReservationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView at, android.widget.Button btnConfirm, android.widget.EditText etInstructions, android.widget.LinearLayout llReservationDate, android.widget.LinearLayout llReservationTime, android.widget.RadioButton rbFive, android.widget.RadioButton rbFour, android.widget.RadioButton rbOne, android.widget.RadioButton rbSixPlus, android.widget.RadioButton rbThree, android.widget.RadioButton rbTwo, android.widget.RadioGroup rgNumberOfPeople, androidx.recyclerview.widget.RecyclerView rvGuest, android.widget.LinearLayout standardBottomSheet, android.widget.TextView tvCartTotal, android.widget.TextView tvChange, android.widget.TextView tvEmail, android.widget.TextView tvName, android.widget.TextView tvPhone, android.widget.TextView tvReservationDate, android.widget.TextView tvReservationTime, android.view.View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.at = at;
    this.btnConfirm = btnConfirm;
    this.etInstructions = etInstructions;
    this.llReservationDate = llReservationDate;
    this.llReservationTime = llReservationTime;
    this.rbFive = rbFive;
    this.rbFour = rbFour;
    this.rbOne = rbOne;
    this.rbSixPlus = rbSixPlus;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.rgNumberOfPeople = rgNumberOfPeople;
    this.rvGuest = rvGuest;
    this.standardBottomSheet = standardBottomSheet;
    this.tvCartTotal = tvCartTotal;
    this.tvChange = tvChange;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvReservationDate = tvReservationDate;
    this.tvReservationTime = tvReservationTime;
    this.view = view;
  }

  public abstract void setReservationViewModel(@Nullable ReservationViewModel reservationViewModel);
}
