package com.alrovik.data.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads a response body typed org.json.JSONObject; every other type is left to the next
 * factory (Gson). An empty body reads as an empty object.
 */
class JsonObjectConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null makes Retrofit try the next factory for this type.
        if (type != JSONObject::class.java) return null
        return Converter<ResponseBody, JSONObject> { body ->
            body.use {
                val text = it.string()
                // JSONObject("") would throw, so a blank body such as a 204 reply becomes {}.
                // Malformed text still throws.
                if (text.isBlank()) JSONObject() else JSONObject(text)
            }
        }
    }
}
