package com.alrovik.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.alrovik.data.model.UserDetails
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CommonFunctions {
    companion object {

        /** A non-cancellable dialog holding a spinner, shown while a request runs. */
        fun customProgressDialog(activity: Activity): AlertDialog {
            // Not cancellable, so back and outside taps never close it. Whoever shows it must
            // dismiss it.
            return AlertDialog.Builder(activity)
                .setView(ProgressBar(activity))
                .setCancelable(false)
                .create()
        }

        @Suppress("DEPRECATION")
        fun isConnected(context: Context?): Boolean {
            // A null context, no service or no active network all give false.
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager?.activeNetworkInfo?.isConnected == true
        }

        fun hideKeyboard(activity: Activity, view: View) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * How complete the profile is, in percent: names, email, phone and photo present, and the
         * phone and the email verified, each an equal share.
         */
        fun getProfilePercentage(user: UserDetails): Int {
            // Seven checks, each worth a seventh.
            val done = listOf(
                !user.first_name.isNullOrBlank(),
                !user.last_name.isNullOrBlank(),
                !user.username.isNullOrBlank(),
                !user.phone_number.isNullOrBlank(),
                !user.image_url.isNullOrBlank(),
                user.phone_verify.equals("true", ignoreCase = true),
                user.email_verify.equals("true", ignoreCase = true)
            ).count { it }
            // Integer division rounds down. For example, 5 of 7 gives 500 / 7 = 71, and only all 7
            // give 100.
            return done * 100 / 7
        }

        /** The pieces one after another, leaving out the missing ones. */
        fun StringAppender(vararg pieces: String?): String = pieces.filterNotNull().joinToString("")
        /** Asks MainActivity to redraw the basket badge (its Constants.CART_UPDATE receiver). */
        fun notifyCartCount(context: Context?) {
            // Without a context nothing is sent.
            if (context == null) return
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(Constants.CART_UPDATE).putExtra("update_cart_count", true))
        }

        /** A server date (yyyy-MM-dd) in [pattern]; the text as it came when it is not such a date. */
        fun formatDate(date: String?, pattern: String): String {
            return try {
                // A fixed locale keeps the result from following the device's language. A null or
                // unparseable date throws into the catch.
                SimpleDateFormat(pattern, Locale.UK).format(SimpleDateFormat("yyyy-MM-dd", Locale.UK).parse(date!!)!!)
            } catch (e: Exception) {
                // A null date comes back as an empty string.
                date ?: ""
            }
        }

        /** A time in [outPattern] given in [inPattern] ("02:30 PM", "hh:mm a", "HH:mm" gives "14:30"). */
        fun formatDate(date: String?, inPattern: String, outPattern: String): String? = try {
            // Null or unparseable input gives null rather than throwing.
            SimpleDateFormat(outPattern, Locale.US).format(SimpleDateFormat(inPattern, Locale.US).parse(date!!)!!)
        } catch (e: Exception) {
            null
        }

        fun formatMili(millis: Long, pattern: String): String? = SimpleDateFormat(pattern, Locale.US).format(Date(millis))

        /** As formatMili, in capitals ("06:30 PM"). */
        fun formatMiliWithCaps(millis: Long, pattern: String): String =
            SimpleDateFormat(pattern, Locale.US).format(Date(millis)).uppercase(Locale.US)

        /**
         * Null when the text does not match the pattern.
         */
        fun convertStringDateToDate(date: String, pattern: String): Date? = try {
            SimpleDateFormat(pattern, Locale.US).parse(date)
        } catch (e: Exception) {
            null
        }

        /** Today's date, yyyy-MM-dd. */
        val today: String?
            get() = formatMili(System.currentTimeMillis(), "yyyy-MM-dd")

        /** The address at a place (reverse geocoding), or null when none is found. */
        @Suppress("DEPRECATION")
        fun getAddressByLocation(context: Context?, latitude: Double, longitude: Double): Address? {
            if (context == null) return null
            return try {
                // Geocoder may throw when its service or the network is unavailable. Any failure,
                // or no match, gives null.
                Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                null
            }
        }
    }
}
