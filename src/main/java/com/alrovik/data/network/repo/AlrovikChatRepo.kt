/*
 * Exposes the support chat's five server calls as LiveData that run on the IO dispatcher once
 * observed. Each emits loading, calls BaseRepo.getResult, then emits its outcome again: a success
 * with the body, or an error with the message made non-null, getResult's data and its code, logged
 * under the method's name. Sending a message first builds its multipart body from the form fields
 * and an optional file.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The support chat: its messages, quick-reply questions, the customer's recent orders. */
class AlrovikChatRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * params goes to the server unchanged; on a 2xx answer with no body the success carries null
     * data, since getResult passes response.body() on as it is.
     */
    fun callGetAllChat(params: HashMap<String, String>): LiveData<Resource<ArrayList<Message>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getAllChatResponse(params) }
                // The outcome is rebuilt rather than emitted as is, and the error branch keeps
                // response.code: the HTTP status when the server answered, null when the request
                // itself threw.
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        // When the server's error body has no "message", getResult falls back to
                        // the HTTP status text and then to text such as "Error 404", so the log
                        // and the Resource still say which status failed.
                        Log.e("callGetAllChat", "callGetAllChat ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * page and id are passed through as given; no page state is kept here, so each page is a
     * separate call with its own LiveData.
     */
    fun callGetGenralQuestion(page: String, id: String): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getGenralQuestionResponse(page, id) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetGenralQuestion", "callGetGenralQuestion ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends one chat message, with or without a file. When message is null the form map has no
     * "message" key: with message=null and no file, the request carries only user_id, admin,
     * is_attach and status, and no file part.
     */
    fun callSendMessagesToAlrovik(
        user_id: String,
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
                    // asRequestBody reads the file only when OkHttp writes the request, so a file
                    // that is gone by then makes the call throw, which getResult turns into an
                    // error Resource with a null code.
                    MultipartBody.Part.createFormData("attach", it.name, it.asRequestBody("application/octet-stream".toMediaType()))
                }
                emit(Resource.loading(null))
                val response = getResult {
                    apiHelper.sendMessagesToAlrovikResponse(
                        listOfNotNull("user_id" to user_id, "admin" to admin, message?.let { "message" to it },
                            "is_attach" to is_attach, "status" to status).toMap(), part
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
                        Log.e("callSendMessagesToAlrovik", "callSendMessagesToAlrovik ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * per_page and page go to the server as the caller gives them; each page comes from a separate
     * call and a new LiveData.
     */
    fun callGetMiniOrders(customer_Id: String, per_page: String, page: String): LiveData<Resource<MiniOrderResponce>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getMiniOrdersResponse(customer_Id, per_page, page) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetMiniOrders", "callGetMiniOrders ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Like the general questions but selected by id, with nopaginate passed through in place of a
     * page.
     */
    fun callGetOrderQuestionMessages(id: String, nopaginate: String): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getOrderQuestionMessagesResponse(id, nopaginate) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetOrderQuestionMessages", "callGetOrderQuestionMessages ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
