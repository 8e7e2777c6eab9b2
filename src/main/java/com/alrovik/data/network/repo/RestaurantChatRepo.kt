/*
 * Loads and sends the messages of an order's chat as LiveData streams of Resource values. Both
 * methods build a liveData block on the IO dispatcher. Once observed, the block emits loading,
 * runs the ApiHelper call through BaseRepo's getResult and emits success or an error by status.
 * Sending also builds an optional file part and a form map first.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Message
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The chat with the restaurant about one order. */
class RestaurantChatRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * params is sent as given; which keys pick the order is up to the caller.
     */
    fun callGetAllMessages(params: HashMap<String, String>): LiveData<Resource<ArrayList<Message>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getAllMessagesResponse(params) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetAllMessages", "callGetAllMessages ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * message and attach may be null; the other values are always sent.
     */
    fun callSendMessages(
        customer_id: String,
        order_id: String,
        restaurant_id: String,
        admin: String,
        message: String?,
        is_attach: String,
        status: String,
        attach: File?
    ): LiveData<Resource<Message>> {
        return liveData(Dispatchers.IO) {
            try {
                // The file goes as the part "attach"; the server tells a photo from a voice note by
                // its bytes.
                val part = attach?.let {
                    // The part uses the file's own name and a generic octet-stream type. With
                    // attach null, part is null and goes to the call as such.
                    MultipartBody.Part.createFormData("attach", it.name, it.asRequestBody("application/octet-stream".toMediaType()))
                }
                // Loading is emitted only after the part is built, so an exception while building
                // it leaves the observer with no value at all.
                emit(Resource.loading(null))
                val response = getResult {
                    apiHelper.sendMessagesResponse(
                        listOfNotNull("customer_id" to customer_id, "order_id" to order_id, "restaurant_id" to restaurant_id,
                            "admin" to admin, message?.let { "message" to it }, "is_attach" to is_attach, "status" to status).toMap(),
                        part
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
                        Log.e("callSendMessages", "callSendMessages ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // An exception from the request is only printed; the stream ends at loading.
                e.printStackTrace()
            }
        }
    }
}
