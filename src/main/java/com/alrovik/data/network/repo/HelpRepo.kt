/*
 * Exposes two help calls as LiveData that run on the IO dispatcher once observed. Each emits
 * loading, then emits BaseRepo.getResult's outcome again as a success with the body, or as an
 * error logged under the method's name. The error carries getResult's message, its data and the
 * HTTP code, and that code is null when the request threw rather than the server answering.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/** Help: the FAQ categories and the unread counts of the two chats. */
class HelpRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * This method takes no arguments. Each call returns a new LiveData and so sends a new request;
     * re-observing an old LiveData does not refetch.
     */
    fun callGetHelpCategories(): LiveData<Resource<ArrayList<FAQCategory>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getHelpCategoriesResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetHelpCategories", "callGetHelpCategories ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun callGetAllChatCount(customerId: String, restaurantId: String): LiveData<Resource<ChatCountRespoce>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // customerId and restaurantId go to the server as given. On a 2xx answer with no
                // body the success carries null data, so observers check it before reading the
                // counts.
                val response = getResult { apiHelper.getAllChatCountResponse(customerId, restaurantId) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        // When the server sends no "message", getResult falls back to the HTTP
                        // status text and then to text such as "Error 500", so the logged line
                        // still names the failed status.
                        Log.e("callGetAllChatCount", "callGetAllChatCount ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
