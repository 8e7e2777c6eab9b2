/*
 * Wraps the credit screens' five calls as LiveData that run on the IO dispatcher once observed,
 * emitting loading and then BaseRepo.getResult's outcome. The data types are nullable because
 * getResult passes response.body() on as it is, and Retrofit gives null for a 2xx answer with no
 * body, such as a 204. Observers therefore check data as well as status.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.WalletHistory
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/** The customer's credit: history, top-ups paid by card, and the cards to pay with. */
class CreditRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun getWalletHistory(customerId: String, restaurantId: String, nopaginate: String): LiveData<Resource<ArrayList<WalletHistory>?>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            // customerId, restaurantId and nopaginate go to the server as given; an error carries
            // getResult's message and the HTTP code, or a null code when the request threw.
            emit(getResult { apiHelper.getWalletHistoryResponse(customerId, restaurantId, nopaginate) })
        }
    }

    fun getUserProfile(): LiveData<Resource<UserDetails?>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.getUserProfileResponse() })
        }
    }

    /**
     * All six values, amount included, go to the server as strings in the order ApiHelper takes
     * them; nothing is checked or converted here.
     */
    fun callCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): LiveData<Resource<PaymentIntentResponce?>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult {
                apiHelper.createPaymentIntentResponse(
                    restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount
                )
            })
        }
    }

    fun getCards(customerId: String, nopaginate: String): LiveData<Resource<ArrayList<SavedCard>?>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.getCardsResponse(customerId, nopaginate) })
        }
    }

    /**
     * transation_type and transation_detail are passed with these spellings; the answer is read as
     * a JSONObject, and a 2xx answer with no body gives a success with null data.
     */
    fun callAddFund(
        customerId: String,
        restaurantId: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String
    ): LiveData<Resource<JSONObject?>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult {
                apiHelper.addFundResponse(customerId, restaurantId, purpose, transation_type, transation_detail, amount)
            })
        }
    }
}
