package com.alrovik.data.network

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.ui.base.Application
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's token with each request. When the server refuses a token (401),
 * the session is over: MainActivity hears "SESSION_OUT", signs out and opens login.
 */
class AuthInterceptor(private val myPreferences: MyPreferences) : Interceptor {

    /**
     * Adds the signed-in user's token when there is one; with no saved token the request goes out
     * unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = myPreferences.loggedInUserDetails?.api_token
        val request = if (token.isNullOrEmpty()) {
            chain.request()
        } else {
            // header() replaces any Authorization value the request already had, so the stored
            // token always wins.
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        val response = chain.proceed(request)
        // A 401 ends the session only for a request that carried a token; a 401 on an untokened
        // call just goes back to its caller.
        if (response.code == 401 && !token.isNullOrEmpty()) {
            // With no application context there is no broadcast, but the response is still
            // returned.
            Application.context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("SESSION_OUT"))
            }
        }
        return response
    }
}
