/*
 * Wraps home-screen requests to the ApiHelper in LiveData streams of Resource values for a view
 * model to observe. Every method follows the same path. A fresh liveData block on the IO
 * dispatcher emits loading and passes the ApiHelper call to BaseRepo's getResult. It then emits
 * one more value, chosen by the returned status. The menu and last-order methods wrap each value
 * in an Event, while the rest emit the Resource bare. Nothing is shared between calls but the
 * injected apiHelper, and each call to a method builds a new LiveData, so the request runs again
 * for each one that is observed.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * apiHelper is kept for the calls and also handed to BaseRepo, whose getResult every method here
 * uses.
 */
class HomeRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The block starts once the LiveData has an active observer. Example: a SUCCESS result gives
     * the observer loading, then success(data); a LOADING result gives loading twice; any other
     * status gives loading, then an error.
     */
    fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // getResult gets the lambda rather than its result, so the request itself is made
                // inside getResult.
                val response = getResult { apiHelper.deleteCartOnlineResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callDeleteCartOnline", "callDeleteCartOnline ${response.message.toNonNullString()}")
                        // The error keeps response.data and response.code next to the message, so
                        // an observer can act on the code as well as the text.
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // An exception thrown in the block is only printed and nothing more is emitted, so
                // the observer is left with the loading value.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends id as it is to deleteAccountResponse; the stream follows the same loading-then-result
     * steps as callDeleteCartOnline.
     */
    fun callDeleteAccount(id: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.deleteAccountResponse(id) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callDeleteAccount", "callDeleteAccount ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both restaurantId and postcode go to one request; the result is a BusinessRestaurant, or an
     * error with whatever data getResult returned.
     */
    fun callRestaurantDetails(restaurantId: String, postcode: String): LiveData<Resource<BusinessRestaurant>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getRestaurantDetailsResponse(restaurantId, postcode) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callRestaurantDetails", "callRestaurantDetails ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each emission, loading included, is a new Event around the Resource, unlike the bare
     * Resource of the methods above. prefilled and nopaginate are passed as strings, unparsed.
     */
    fun callRestaurantMenuDetails(prefilled: String, restaurantId: String, nopaginate: String): LiveData<Event<Resource<ArrayList<MenuItemNew>>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { apiHelper.getRestaurantMenuResponse(prefilled, restaurantId, nopaginate) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    else -> {
                        // The log tag is the method name, so the failure can be found by it in
                        // logcat.
                        Log.e("callRestaurantMenuDetails", "callRestaurantMenuDetails ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the offers of restaurantId as one AllOffers value, with the same two emissions as
     * the other methods.
     */
    fun callGetAllOffer(restaurantId: String): LiveData<Resource<AllOffers>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getAllOffersResponse(restaurantId) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetAllOffer", "callGetAllOffer ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The postcode string is sent unchanged; no format is checked here before the request.
     */
    fun callSearchPostcode(postcode: String): LiveData<Resource<Postcode>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.searchPostcodeResponse(postcode) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callSearchPostcode", "callSearchPostcode ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * perPage, restaurantId and customerId go in that order to getOrdersResponse; the list comes
     * back Event-wrapped like the menu's.
     */
    fun callGetLastOrderDetail(perPage: String, restaurantId: String, customerId: String): LiveData<Event<Resource<ArrayList<OrderHistory>>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { apiHelper.getOrdersResponse(perPage, restaurantId, customerId) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    else -> {
                        Log.e("callGetLastOrderDetail", "callGetLastOrderDetail ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
