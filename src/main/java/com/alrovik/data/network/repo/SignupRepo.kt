/*
 * Wraps two account calls, signing a user up and fetching the user's profile, as LiveData streams
 * of Resource<UserDetails> that run on the IO dispatcher once they are observed. Each method first
 * emits loading, hands its ApiHelper call to BaseRepo.getResult, and then maps the returned
 * status. LOADING emits loading again, and SUCCESS emits success with the data. Any other status
 * logs the message and emits error with the message, data and code.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * Shares the injected ApiHelper with BaseRepo, whose getResult both methods use, and keeps no
 * state of its own.
 */
class SignupRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The seven strings go to userSignupResponse by position in this order, so reordering either
     * parameter list swaps values without any type error. A successful call gives the observer
     * loading(null) and then success(data).
     */
    fun performUserSignup(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String
    ): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult {
                    apiHelper.userSignupResponse(
                        email,
                        password,
                        firstname,
                        lastname,
                        phonenumber,
                        refferedby,
                        deviceid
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
                        Log.e("performUserSignup", "performUserSignup ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only printed here and nothing more is emitted after one. If
                // getResult throws, the observer sees only the first loading(null).
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes the same steps as performUserSignup but with no arguments. Only the log tag differs.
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
}
