/*
 * Runs each dine-in request through one of two private helpers that differ only in wrapping: call
 * emits plain Resources, and event wraps the same loading-then-result pair in Event. Both run on
 * the IO dispatcher once the LiveData is observed and take their outcome from BaseRepo.getResult.
 * Deleting the basket, creating an order and applying a promo code use call; the other ten methods
 * use event, so their observers must unwrap the Event to reach the Resource.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import retrofit2.Response

/**
 * Dine-in's calls: the table from its code, the dine-in menu, the table's orders, promo codes,
 * payment, the table's status and the rating. Each answers loading first, then the result; most
 * wrap them in Events, as the dine-in ViewModels observe them.
 */
class DineInRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Nothing marks these values as handled, so a new observer of the same LiveData receives the
     * latest Resource again.
     */
    private fun <T> call(request: suspend () -> Response<T>): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(getResult(request))
    }

    /**
     * Same two steps as call; only the Event wrapper is added around each value.
     */
    private fun <T> event(request: suspend () -> Response<T>): LiveData<Event<Resource<T>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource.loading(null)))
        emit(Event(getResult(request)))
    }

    fun callDineinRestaurantsDetails(customer_id: String, qr_code: String, table_id: String, businessid: String): LiveData<Event<Resource<BusinessRestaurant>>> =
        event { apiHelper.getDineinRestaurantsDetailsResponse(customer_id, qr_code, table_id, businessid) }

    fun callGetDineInCategory(prefilled: String, disabled: String, nopaginate: String, businessid: String): LiveData<Event<Resource<ArrayList<DineinCategories>>>> =
        event { apiHelper.getDineInCategoryResponse(prefilled, disabled, nopaginate, businessid) }

    fun callGetDineInMenu(category_id: String, disabled: String, nopaginate: String, businessid: String): LiveData<Event<Resource<ArrayList<DineInMenu>>>> =
        event { apiHelper.getDineInMenuResponse(category_id, disabled, nopaginate, businessid) }

    fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> = call { apiHelper.deleteCartOnlineResponse() }

    fun callGetDineInCreatedOrder(id: String, businessid: String): LiveData<Event<Resource<CreatedOrder>>> =
        event { apiHelper.getDineInCreatedOrderResponse(id, businessid) }

    /**
     * The target url comes from the caller and is passed straight to ApiHelper with params and
     * businessid; this repo does not build or check it.
     */
    fun callCreateOrder(url: String, params: HashMap<String, String>, businessid: String): LiveData<Resource<CreatedOrder>> =
        call { apiHelper.createDineInOrderResponse(url, params, businessid) }

    fun callGetDineInOrderView(id: String, businessid: String): LiveData<Event<Resource<CreatedOrder>>> =
        event { apiHelper.getDineInOrderViewResponse(id, businessid) }

    /**
     * rating is the only Int argument and goes through unchanged; this repo applies no range
     * check. responce is passed as spelled.
     */
    fun callSendRatings(
        order_id: String, restaurant_id: String, customer_id: String, order_type: String, rating: Int, message: String, responce: String
    ): LiveData<Event<Resource<JSONObject>>> =
        event { apiHelper.sendDineInRatingsResponse(order_id, restaurant_id, customer_id, order_type, rating, message, responce) }

    fun applyDineinPromoCode(voucherCode: String, restaurant_id: String, orderType: String, businessid: String): LiveData<Resource<RestaurantVoucher>> =
        call { apiHelper.applyDineinPromoCodeResponse(voucherCode, restaurant_id, orderType, businessid) }

    /**
     * The cast only changes the compile-time type argument of the Response. Generics are erased at
     * run time, so it is not checked, and the body stays whatever Retrofit's converter built for
     * the ApiHelper method.
     */
    @Suppress("UNCHECKED_CAST")
    fun callCreatePaymentIntent(
        restaurant_id: String, customer_id: String, stripe_token_id: String, stripe_customer_id: String, service_type: String, amount: String
    ): LiveData<Event<Resource<PaymentIntentResponce>>> = event {
        apiHelper.createPaymentIntentResponse(restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount)
            as Response<PaymentIntentResponce>
    }

    /**
     * This method is not chained with callPayOrder; each returns its own LiveData and request, so
     * any order between the two is left to the caller.
     */
    fun callChangeTableStatusForPayOrder(tableId: String, businessid: String, tableStatusId: String): LiveData<Event<Resource<JSONObject>>> =
        event { apiHelper.changeTableStatusResponse(tableId, businessid, tableStatusId) }

    fun callPayOrder(params: HashMap<String, String>, businessid: String): LiveData<Event<Resource<JSONObject>>> =
        event { apiHelper.payDineInOrderResponse(params, businessid) }

    /**
     * nopaginate and businessid pass through as given; like the other event methods, the table
     * list arrives wrapped in Event and then Resource.
     */
    fun callDineinTable(nopaginate: String, businessid: String): LiveData<Event<Resource<ArrayList<Tables>>>> =
        event { apiHelper.getDineinTablesResponse(nopaginate, businessid) }
}
