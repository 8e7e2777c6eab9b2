/*
 * Declares the fields that a concrete subclass fills for the reservation-details layout:
 * first-name, last-name and phone inputs, plus a ChangeReservationViewModel slot set through the
 * abstract setter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.change_reservation_details.ChangeReservationViewModel;

/**
 * Binds fragment_change_reservation_details: the booking's name and phone (ChangeReservationDetails).
 */
public abstract class FragmentChangeReservationDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPhone;

  /**
   * Null until setChangeReservationViewModel runs; the subclass reads it when a click arrives.
   */
  @Bindable
  protected ChangeReservationViewModel mChangeReservationViewModel;

  /**
   * The three inputs are stored in this order, which must match the order of the arguments the
   * subclass casts from its bindings array.
   */
  protected FragmentChangeReservationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etFirstName, EditText etLastName, EditText etPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
  }

  public abstract void setChangeReservationViewModel(@Nullable ChangeReservationViewModel changeReservationViewModel);
}
