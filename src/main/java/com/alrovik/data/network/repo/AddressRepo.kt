/*
 * Wraps five address calls on ApiHelper as LiveData that each run one request on the IO dispatcher
 * once observed, emitting a loading Resource first and then BaseRepo.getResult's outcome. Each
 * method call builds a new LiveData and so sends a new request, so a screen that wants fresh data
 * calls the method again rather than re-observing an old LiveData.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/** The customer's addresses and the postcode look-up: loading first, then the answer or its error. */
class AddressRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callAddressList(customerId: String, restaurantId: String, status: String): LiveData<Resource<ArrayList<Address>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            // getResult catches its own exceptions, so the second value is always a Resource: the
            // list on a 2xx answer, or an error with the server's message and the HTTP code, which
            // is null when the request threw.
            emit(getResult { apiHelper.addressListResponse(customerId, restaurantId, status) })
        }
    }

    fun callDeleteAddress(id: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.deleteAddressResponse(id) })
        }
    }

    fun callSearchPostcode(postcode: String): LiveData<Resource<Postcode>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.searchPostcodeResponse(postcode) })
        }
    }

    fun callSaveAddress(params: HashMap<String, String?>): LiveData<Resource<Address>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.saveAddressResponse(params) })
        }
    }

    fun callUpdateAddress(addressId: String, params: HashMap<String, String?>): LiveData<Resource<Address>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            emit(getResult { apiHelper.updateAddressResponse(addressId, params) })
        }
    }
}
