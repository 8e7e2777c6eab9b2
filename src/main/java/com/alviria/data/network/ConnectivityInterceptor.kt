/*
 * OkHttp interceptor that asks WifiService whether the device is online before each request,
 * broadcasts that state locally under the INTERNET_RECEIVER action, and fails the request when
 * offline.
 */
package com.alviria.data.network

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alrovik.ui.base.Application

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!WifiService.getInstance().isOnline()) {
            // If Application.context is null, no broadcast is sent, but the request still fails.
            Application.context?.let {
                val intent = Intent("INTERNET_RECEIVER")
                intent.putExtra("IS_HAS_THE_INTERNET", false)
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
            // The IOException reaches the caller like any other network failure, so the request is
            // never sent.
            throw IOException("No internet connection")
        } else {
            Application.context?.let {
                val intent = Intent("INTERNET_RECEIVER")
                intent.putExtra("IS_HAS_THE_INTERNET", true)
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
            return chain.proceed(chain.request())
        }
    }
}
