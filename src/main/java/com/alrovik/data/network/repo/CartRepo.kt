/*
 * Exposes the basket's server calls through one private helper, so each public method only names
 * the ApiHelper request to make. The helper runs that request on the IO dispatcher once the
 * LiveData is observed and wraps both the loading value and getResult's outcome in Event. Every
 * call to a public method builds a new LiveData and therefore sends a new request.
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

/** The basket screen's calls: loading first, then the answer or its error, each handed out once. */
class CartRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The Resource's type comes from the declared Response type of the ApiHelper method, and the
     * public methods infer their return types from it, so changing an ApiHelper return type
     * changes what observers receive without any edit here.
     */
    private fun <T> call(request: suspend () -> Response<T>): LiveData<Event<Resource<T>>> =
        liveData(Dispatchers.IO) {
            emit(Event(Resource.loading(null)))
            // getResult is given the request lambda itself and invokes it inside its own try, so a
            // thrown request becomes an error Resource rather than ending the LiveData.
            emit(Event(getResult(request)))
        }

    fun callRestaurantDetails(restaurantId: String, postcode: String) =
        call { apiHelper.getRestaurantDetailsResponse(restaurantId, postcode) }

    fun callRestaurantMenuDetails(prefilled: String, restaurantId: String, nopaginate: String) =
        call { apiHelper.getRestaurantMenuResponse(prefilled, restaurantId, nopaginate) }

    fun callGetTimeSlot(restaurantId: String, date: String) = call { apiHelper.getTimeSlotsResponse(restaurantId, date) }

    fun callGetAllOffers(restaurantId: String) = call { apiHelper.getAllOffersResponse(restaurantId) }

    fun callGetCheckoutList(restaurantId: String, orderType: String, status: String) =
        call { apiHelper.getCheckoutListResponse(restaurantId, orderType, status) }

    fun callUpdateCartOnline(customerId: String, carts: String) = call { apiHelper.updateCartOnlineResponse(customerId, carts) }

    fun callOfferCheck(params: HashMap<String, String>) = call { apiHelper.offerCheckResponse(params) }

    fun callGetRewards() = call { apiHelper.getRewardsResponse() }

    fun callApplyVoucherCode(voucherCode: String, restaurantId: String, orderType: String) =
        call { apiHelper.applyVoucherCodeResponse(voucherCode, restaurantId, orderType) }
}
