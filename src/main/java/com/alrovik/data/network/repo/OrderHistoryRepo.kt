/*
 * Every request here goes through the one private call helper, so each public method is just the
 * ApiHelper request it makes. Once observed, the helper's stream runs on the IO dispatcher. It
 * emits an Event around loading and then an Event around whatever getResult returns.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/**
 * Order history's and the receipt's calls: the customer's orders of a set of statuses a page at a
 * time, an order's details, its review, the dine-in orders and dine-in's look-ups.
 */
class OrderHistoryRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The result type T comes from the Response the lambda returns, so each public method's type
     * is inferred from its ApiHelper call. There is no try here and no switch on status: an error
     * Resource from getResult is emitted as it is.
     */
    private fun <T> call(request: suspend () -> Response<T>): LiveData<Event<Resource<T>>> =
        liveData(Dispatchers.IO) {
            emit(Event(Resource.loading(null)))
            emit(Event(getResult(request)))
        }

    /** upcomingStatus: the statuses of the page, comma-separated. */
    fun callFetchUpComingOrders(customerId: String, resturantId: String, upcomingStatus: String, perPage: String, page: String) =
        call { apiHelper.getOrderHistoryResponse(customerId, resturantId, upcomingStatus, perPage, page) }

    /**
     * Uses the same endpoint as callFetchUpComingOrders; only the status list in the third
     * argument differs, so the two lists differ only by the statuses they ask for.
     */
    fun callFetchPreviousOrders(customerId: String, resturantId: String, previousStatus: String, perPage: String, page: String) =
        call { apiHelper.getOrderHistoryResponse(customerId, resturantId, previousStatus, perPage, page) }

    fun callFetchOrderDetails(orderId: String) = call { apiHelper.getOrderDetailsResponse(orderId) }

    /**
     * rating is the one Int; every other value is a String passed as given.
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

    fun callFetchDineInHistory(userId: String, customerId: String, businessId: String) =
        call { apiHelper.getDineInHistoryResponse(userId, customerId, businessId) }

    fun callDineinSiteSettings(nopaginate: String, businessId: String) =
        call { apiHelper.getDineinSiteSettingsResponse(nopaginate, businessId) }

    fun callDineinPaymentMethods(nopaginate: String, businessId: String) =
        call { apiHelper.getDineinPaymentMethodsResponse(nopaginate, businessId) }

    fun callDineinTableStatus(nopaginate: String, businessId: String) =
        call { apiHelper.getDineinTableStatusResponse(nopaginate, businessId) }

    fun callGetDineinUserMini(nopaginate: String, businessId: String) =
        call { apiHelper.getDineinUserMiniResponse(nopaginate, businessId) }
}
