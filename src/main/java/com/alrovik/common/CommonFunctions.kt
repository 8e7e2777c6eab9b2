package com.alrovik.common

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

class CommonFunctions {
    companion object {

        /** A non-cancellable dialog holding a spinner, shown while a request runs. */
        fun customProgressDialog(activity: Activity): AlertDialog {
            return AlertDialog.Builder(activity)
                .setView(ProgressBar(activity))
                .setCancelable(false)
                .create()
        }

        @Suppress("DEPRECATION")
        fun isConnected(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager?.activeNetworkInfo?.isConnected == true
        }

        fun hideKeyboard(activity: Activity, view: View) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
