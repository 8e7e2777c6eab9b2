/*
 * Runs four repository requests for the reservation screen: booking time slots, user details,
 * profile update and table booking. Each request has a Boolean trigger and its own parameter
 * holders. An execute method stores the parameters and then sets the trigger, and a switchMap on
 * that trigger calls the matching private call method. That method reads the stored parameters and
 * returns the repository's LiveData. The screen observes the public lv properties, and a request
 * only reaches the repository while its lv property has an active observer.
 */
package com.alrovik.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReservationViewModel @Inject constructor(
    private val reservationRepo: ReservationRepo
) : BaseViewModel<ReservationNavigator>() {

    /** 00 call timeslot of bookings's api **/
    private val _tagGetBookingTimeSlots: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Kept apart from _restaurant_id, which only feeds the booking request, so a time-slot lookup
     * and a booking can carry different restaurant ids.
     */
    private val _restaurantId: MutableLiveData<String> = MutableLiveData()
    private val _date: MutableLiveData<String> = MutableLiveData()
    /**
     * While observed, each new trigger value, even a repeated true, makes switchMap call
     * callGetBookingTimeSlots again and switch to the LiveData it returns, so every execute call
     * starts a fresh request.
     */
    val lvGetBookingTimeSlots: LiveData<Resource<TimeSlotResponce>> =
        _tagGetBookingTimeSlots.switchMap { callGetBookingTimeSlots() }

    /** 0 - call user detil **/
    private val _tagGetUser: MutableLiveData<Boolean> = MutableLiveData()
    val lvGetUserDetails: LiveData<Resource<UserDetails>> =
        _tagGetUser.switchMap { callGetUserProfile() }

    /** 00 calll update user profile **/
    private val _tagUpdateProfile: MutableLiveData<Boolean> = MutableLiveData()
    private val _id: MutableLiveData<String> = MutableLiveData()
    private val _first_name: MutableLiveData<String> = MutableLiveData()
    private val _last_name: MutableLiveData<String> = MutableLiveData()
    private val _username: MutableLiveData<String> = MutableLiveData()
    private val _phone_number: MutableLiveData<String> = MutableLiveData()
    private val _phone_verify: MutableLiveData<String> = MutableLiveData()
    val lvUpdateProfile: LiveData<Resource<UserDetails>> =
        _tagUpdateProfile.switchMap { callUpdateProfile() }

    /** 00 bookings api **/
    private val _tagBookTable: MutableLiveData<Boolean> = MutableLiveData()
    private val _customer_id: MutableLiveData<String> = MutableLiveData()
    private val _restaurant_id: MutableLiveData<String> = MutableLiveData()
    private val _booking_id: MutableLiveData<String> = MutableLiveData()
    private val _customer_name: MutableLiveData<String> = MutableLiveData()
    private val _guest_count: MutableLiveData<String> = MutableLiveData()
    private val _booking_email: MutableLiveData<String> = MutableLiveData()
    private val _booking_phone: MutableLiveData<String> = MutableLiveData()
    private val _booking_instruction: MutableLiveData<String> = MutableLiveData()
    private val _booking_date: MutableLiveData<String> = MutableLiveData()
    private val _booking_time: MutableLiveData<String> = MutableLiveData()
    private val _type: MutableLiveData<String> = MutableLiveData()
    private val _status: MutableLiveData<String> = MutableLiveData()
    val lvBookTable: LiveData<Resource<Reservation>> =
        _tagBookTable.switchMap { callBookTable() }

    /** 00 call booking time slot Api **/
    fun executeBookingTimeSlots(restaurantId: String, date: String) {
        // The parameters are set before the trigger because the switchMap reads them synchronously
        // as soon as the trigger changes; setValue here also has to run on the main thread.
        this._restaurantId.value = restaurantId
        this._date.value = date
        this._tagGetBookingTimeSlots.value = true
    }

    /**
     * Reads both parameters with !!, so it must only run after executeBookingTimeSlots has stored
     * them; that holds because this method is only reached through the trigger set in that method.
     */
    private fun callGetBookingTimeSlots(): LiveData<Resource<TimeSlotResponce>> {
        return reservationRepo.callGetBookingTimeSlot(
            _restaurantId.value!!, _date.value!!
        )
    }

    /** 0 call get user details **/
    fun executeGetUser() {
        // There are no parameters, so setting true again simply repeats the profile fetch.
        this._tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return reservationRepo.getUserProfile()
    }

    /** 00 upodate profile Api **/
    fun executeUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ) {
        this._id.value = id
        this._first_name.value = first_name
        this._last_name.value = last_name
        this._username.value = username
        this._phone_number.value = phone_number
        // phone_verify may be null here; callUpdateProfile passes it on as it is.
        this._phone_verify.value = phone_verify
        // The fields above use setValue and are stored at once, while the trigger is posted and
        // delivered later on the main thread, so the values are in place when callUpdateProfile
        // reads them. If two calls happen before delivery, they merge into one request that
        // carries the later values.
        this._tagUpdateProfile.postValue(true)
    }

    /**
     * Every field but phone_verify is read with !!, so this must only run after
     * executeUpdateProfile has stored all six values.
     */
    private fun callUpdateProfile(): LiveData<Resource<UserDetails>> {
        return reservationRepo.callUpdateProfile(
            _id.value!!,
            _first_name.value!!,
            _last_name.value!!,
            _username.value!!,
            _phone_number.value!!,
            _phone_verify.value
        )
    }


    /** 00 bookings Api **/
    fun executeBookTable(
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String
    ) {
        this._customer_id.value = customer_id
        this._restaurant_id.value = restaurant_id
        this._booking_id.value = booking_id
        this._customer_name.value = customer_name
        this._guest_count.value = guest_count
        this._booking_email.value = booking_email
        this._booking_phone.value = booking_phone
        this._booking_instruction.value = booking_instruction
        this._booking_date.value = booking_date
        this._booking_time.value = booking_time
        this._type.value = type
        this._status.value = status
        // Posted like the profile trigger, so the twelve values set above are already stored when
        // callBookTable runs; the setValue calls still need the main thread.
        this._tagBookTable.postValue(true)
    }

    /**
     * Passes all twelve fields in the order executeBookTable received them, each read with !!, so
     * it relies on that method having run first.
     */
    private fun callBookTable(): LiveData<Resource<Reservation>> {
        return reservationRepo.callBookTable(
            _customer_id.value!!,
            _restaurant_id.value!!,
            _booking_id.value!!,
            _customer_name.value!!,
            _guest_count.value!!,
            _booking_email.value!!,
            _booking_phone.value!!,
            _booking_instruction.value!!,
            _booking_date.value!!,
            _booking_time.value!!,
            _type.value!!,
            _status.value!!
        )
    }
}
