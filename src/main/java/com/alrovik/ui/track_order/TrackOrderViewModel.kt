/*
 * Exposes three LiveData results for the track-order screen, each driven by a private trigger. An
 * execute method sets the trigger, and switchMap swaps in the repository's LiveData for that
 * input, so observers only see the latest request's result. The two fetches are keyed on an id.
 * Ratings are keyed on a closure that makes the repository call only when switchMap runs it.
 */
package com.alrovik.ui.track_order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.Reservation
import com.alrovik.data.network.repo.TrackOrderRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import com.alrovik.ui.base.BaseViewModel
import javax.inject.Inject
import org.json.JSONObject

/** Track order's calls: the order, or the table booking, and the customer's review of an order. */
@HiltViewModel
class TrackOrderViewModel @Inject constructor(private val trackOrderRepo: TrackOrderRepo) :
    BaseViewModel<TrackOrderNavigator>() {

    // Each execute sets its trigger; the same id again fetches again (a refresh).
    private val _orderId = MutableLiveData<String>()
    /**
     * switchMap only takes in trigger changes while lvFetchOrders has an active observer. An id
     * set before observing is fetched once observation starts.
     */
    val lvFetchOrders: LiveData<Resource<OrderDetail>> = _orderId.switchMap { trackOrderRepo.callFetchOrder(it) }

    private val _reservationId = MutableLiveData<String>()
    val lvFetchReservation: LiveData<Resource<Reservation>> =
        _reservationId.switchMap { trackOrderRepo.callFetchReservation(it) }

    /**
     * Holding a lambda instead of the arguments lets seven parameters travel through one
     * MutableLiveData. Each executeSendRatings sets a new lambda, so every call sends again, even
     * with identical values.
     */
    private val _sendRatings = MutableLiveData<() -> LiveData<Resource<JSONObject>>>()
    val lvSendRatings: LiveData<Resource<JSONObject>> = _sendRatings.switchMap { it() }

    fun executeFetchOrder(orderId: String) {
        _orderId.value = orderId
    }

    fun executeFetchReservation(reservationId: String) {
        _reservationId.value = reservationId
    }

    fun executeSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ) {
        _sendRatings.value = {
            trackOrderRepo.callSendRatings(order_id, restaurant_id, customer_id, order_type, rating, message, responce)
        }
    }
}
