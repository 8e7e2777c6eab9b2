/*
 * Saves the customer's notification choices and returns the updated UserDetails as a LiveData of
 * Resource. The single method emits loading and sends all eight values through BaseRepo's
 * getResult on the IO dispatcher. It then emits success or an error by status.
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

class NotificationRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Every choice is a String, passed as given. No value is checked or converted here, so the
     * caller decides how on and off are written.
     */
    fun callUpdateSetting(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        important: String
    ): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // The eight values go by position, so their order must match
                // updateNotificationSettingResponse's parameters.
                val response = getResult {
                    apiHelper.updateNotificationSettingResponse(
                        id,
                        orderPlace,
                        orderAccept,
                        orderReject,
                        orderDelivered,
                        bookTable,
                        bookStatus,
                        important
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
                        Log.e("callUpdateSetting", "callUpdateSetting ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // An exception is only printed; the stream stays at loading.
                e.printStackTrace()
            }
        }
    }
}
