package com.alviria.data.network

import com.alrovik.common.CommonFunctions
import com.alrovik.ui.base.Application

/** Tells whether the device has a network connection. */
class WifiService private constructor() {

    /** Without a context there is nothing to ask, and the request is let through. */
    fun isOnline(): Boolean = Application.context == null || CommonFunctions.isConnected(Application.context)

    companion object {
        // Created once with the companion and shared by every caller.
        private val instance = WifiService()

        fun getInstance(): WifiService = instance
    }
}
