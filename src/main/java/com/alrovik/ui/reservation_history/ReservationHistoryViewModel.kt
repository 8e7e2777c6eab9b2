/*
 * Loads a customer's reservations for one restaurant and period. It keeps the inputs in three
 * LiveData fields plus a trigger. lvGetReservations switch-maps the trigger to a repository call
 * that reads those inputs. executeGetReservations must run before the trigger fires, because the
 * switchMap unwraps each input with !!. Nothing is fetched until lvGetReservations has an active
 * observer.
 */
package com.alrovik.ui.reservation_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Reservation
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Reservation history's ViewModel; each page's own instance loads its bookings. */
@HiltViewModel
class ReservationHistoryViewModel @Inject constructor(
    private val reservationRepo: ReservationRepo
) : BaseViewModel<ReservationHistoryNavigator>() {

    private val _customerId: MutableLiveData<String> = MutableLiveData()
    private val _restaurantId: MutableLiveData<String> = MutableLiveData()
    private val _period: MutableLiveData<String> = MutableLiveData()
    private val _tagGetReservations: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each time the trigger emits, the switchMap asks the repository for a new result and forwards
     * that LiveData's Resource values.
     */
    val lvGetReservations: LiveData<Resource<ArrayList<Reservation>>> =
        _tagGetReservations.switchMap {
            // All three inputs must be set before this runs, or the !! throws.
            reservationRepo.callGetReservations(_customerId.value!!, _restaurantId.value!!, _period.value!!)
        }

    /** [period]: "upcoming" or "previous". */
    fun executeGetReservations(customerId: String, restaurantId: String, period: String) {
        // The inputs are set before the trigger, because the switchMap reads them only at the
        // moment the trigger emits.
        _customerId.value = customerId
        _restaurantId.value = restaurantId
        _period.value = period
        _tagGetReservations.value = true
    }
}
