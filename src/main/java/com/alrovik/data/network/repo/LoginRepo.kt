/*
 * Runs the sign-in and account requests and hands each result back as a LiveData of Resource. Each
 * method makes a new liveData block on the IO dispatcher. Once it has an observer, the block emits
 * loading, sends its ApiHelper call through BaseRepo's getResult, and emits success or error by
 * the returned status. No state is kept between calls besides apiHelper, so two calls make two
 * requests.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class LoginRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * email and password go straight to userLoginResponse. The resulting UserDetails is emitted as
     * success, and any status besides LOADING and SUCCESS becomes an error with the response's
     * message, data and code.
     */
    fun performUserLogin(email: String, password: String): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // The call runs inside getResult, which turns the response into the Resource whose
                // status is switched on next.
                val response = getResult { apiHelper.userLoginResponse(email, password) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("performUserLogin", "performUserLogin ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is only printed; the observer keeps the loading value.
                e.printStackTrace()
            }
        }
    }

    /**
     * Signs in by social_id and the given names, giving the same UserDetails stream as
     * performUserLogin.
     */
    fun performSocialLogin(
        first_name: String,
        last_name: String,
        username: String,
        device_id: String,
        social_id: String
    ): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // The five values are passed by position, so their order must match
                // socialLoginResponse's parameters.
                val response = getResult {
                    apiHelper.socialLoginResponse(
                        first_name,
                        last_name,
                        username,
                        device_id,
                        social_id
                    )
                }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("performSocialLogin", "performSocialLogin ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes no arguments: the request carries no id from this side, and the result is the same
     * UserDetails type the logins return.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getUserProfileResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("getUserProfile", "getUserProfile ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * nopaginate is passed as a string. A SUCCESS result carries the list of FetchCartItems, and
     * an error keeps any data getResult returned.
     */
    fun getCartItems(nopaginate: String): LiveData<Resource<ArrayList<FetchCartItems>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getCartItemsResponse(nopaginate) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        // Logged at error level under the method's name before the error is
                        // emitted.
                        Log.e("getCartItems", "getCartItems ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
