/*
 * Loads, deletes and saves the customer's cards as LiveData<Resource<T>> streams on the IO
 * dispatcher. Each stream emits loading and then BaseRepo.getResult's Resource for one ApiHelper
 * call, with no status mapping or catch.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/** The customer's saved cards: loading first, then the answer or its error. */
class WalletRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun getCards(customerId: String, nopaginate: String): LiveData<Resource<java.util.ArrayList<SavedCard>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.getCardsResponse(customerId, nopaginate) })
        }
    }

    /**
     * The answer is typed as a plain JSONObject rather than a model class.
     */
    fun deleteCards(cardId: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.deleteCardResponse(cardId) })
        }
    }

    /**
     * params goes to saveCardResponse as given, and its keys and values are not checked here.
     */
    fun saveCard(params: HashMap<String, String>): LiveData<Resource<SavedCard>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.saveCardResponse(params) })
        }
    }
}
