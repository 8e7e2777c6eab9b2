package com.alrovik.data.network.repo

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import org.json.JSONObject
import retrofit2.Response

/**
 * Turns one server call into a Resource: the body on a 2xx answer, otherwise the server's
 * {"message": ...} (or the HTTP status text) with the code; a failed call gives its own message.
 */
open class BaseRepo(apiHelper: ApiHelper) {

    /**
     * Any exception thrown by the call, including a network failure, ends here as an error.
     */
    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        try {
            val response = call()
            if (response.isSuccessful) {
                // A 2xx reply can still carry a null body, e.g. a 204.
                return Resource.success(response.body())
            }
            return Resource.error(errorMessage(response), null, response.code())
        } catch (e: Exception) {
            // A call that got no reply has no HTTP code, so code is null.
            return Resource.error(e.message ?: e.toString(), null, null)
        }
    }

    private fun <T> errorMessage(response: Response<T>): String {
        val text = try {
            // The error body can be read only once; a failed read falls back to the status text.
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        if (!text.isNullOrBlank()) {
            try {
                val message = JSONObject(text).optString("message")
                if (message.isNotEmpty()) return message
            } catch (e: Exception) {
            }
        }
        // HTTP/2 replies have an empty status text, so this gives e.g. "Error 500".
        return response.message().ifEmpty { "Error ${response.code()}" }
    }
}
