/*
 * Payment requests share one private helper that returns a LiveData of Event-wrapped Resource. It
 * emits loading first, then getResult's Resource, and runs on the IO dispatcher once observed.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/** Payment's calls: the saved cards and profile, a card payment, and placing the order. */
class PaymentRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The out projection lets the Event hold a Resource of T or of a subtype of it; no try or
     * status check is made here.
     */
    private fun <T> call(request: suspend () -> Response<T>): LiveData<Event<out Resource<T>>> =
        liveData(Dispatchers.IO) {
            emit(Event(Resource.loading(null)))
            emit(Event(getResult(request)))
        }

    fun getCards(customerId: String, nopaginate: String) = call { apiHelper.getCardsResponse(customerId, nopaginate) }

    fun getUserProfile() = call { apiHelper.getUserProfileResponse() }

    fun callPlaceOrder(params: HashMap<String, String>) = call { apiHelper.placeOrderResponse(params) }

    fun callCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ) = call {
        // The cast fixes T as PaymentIntentResponce. Generics are erased at run time, so the cast
        // is not checked, and a body of another type would fail only where it is read.
        @Suppress("UNCHECKED_CAST")
        apiHelper.createPaymentIntentResponse(restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount)
            as Response<PaymentIntentResponce>
    }

    fun callUpdateProfile(id: String, first_name: String, last_name: String, username: String, phone_number: String, phone_verify: String?) =
        call { apiHelper.updateProfileResponse(id, first_name, last_name, username, phone_number, phone_verify) }
}
