/*
 * Turns three order calls into LiveData<Resource<T>> streams through one private helper, call,
 * which runs on the IO dispatcher once observed. Each stream emits loading and then the Resource
 * from BaseRepo.getResult, unchanged.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/** Track order's calls: an order's details, a table booking, the review of an order. */
class TrackOrderRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Nothing here logs, catches or switches on status. A result reaches the observer with
     * whatever status getResult set, and an exception from request or getResult leaves the block.
     */
    private fun <T> call(request: suspend () -> Response<T>): LiveData<Resource<T>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult(request))
        }

    fun callFetchOrder(orderId: String) = call { apiHelper.getOrderDetailsResponse(orderId) }

    fun callFetchReservation(reservationId: String) = call { apiHelper.getReservationResponse(reservationId) }

    /**
     * The arguments go to sendRatingsResponse by position in the declared order. Six of them are
     * Strings, so swapping two gives no type error.
     */
    fun callSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ) = call { apiHelper.sendRatingsResponse(order_id, restaurant_id, customer_id, order_type, rating, message, responce) }
}
