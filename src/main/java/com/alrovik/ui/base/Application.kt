package com.alrovik.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alrovik.R
import com.alrovik.data.local.db.AppDatabase
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.di.AppModule
import com.alrovik.ui.main.MainActivity
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale

/**
 * The app's Application: keeps the process-wide context, database and preferences that screens
 * reach through the companion, and the restaurant this build serves (R.string.restaurant_id).
 */
@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {

    /**
     * Set in onCreate; before it runs these are null, and reading myPreferences throws.
     */
    companion object {
        var context: Context? = null
        var appDatabase: AppDatabase? = null
        var RESTAURANT_ID: String? = null
        lateinit var myPreferences: MyPreferences
        var currencySymbol: String = "£"

        /** The restaurant the app has open: the one Splash saved. */
        val openedRestaurantDetails: BusinessRestaurant?
            get() = myPreferences.currentRestaurantDetail

        private var dineInOpen = false
        private var profileChangeListener: (() -> Unit)? = null

        fun isDineInOpen(): Boolean = dineInOpen

        fun setDineInOpen(open: Boolean) {
            dineInOpen = open
        }

        /**
         * Only one listener is kept: a later call replaces the earlier one.
         */
        fun setProfileChangeListener(listener: () -> Unit) {
            profileChangeListener = listener
        }

        /** Money as shown beside currencySymbol: two decimals. */
        fun format(amount: Number): String = String.format(Locale.UK, "%.2f", amount.toDouble())

        /**
         * Signs the user out: clears the stored user and the basket, then restarts at the
         * start destination, which routes to login.
         */
        fun logout(activity: Activity?) {
            // The user is cleared before the restart, so the start destination finds no one signed
            // in.
            myPreferences.logout()
            // Room refuses main-thread queries by default, so the basket is emptied on its own
            // thread; the restart does not wait for it.
            Thread { appDatabase?.cartDao()?.nukeTable() }.start()
            dineInOpen = false
            // With no activity the stored data is still cleared, but nothing restarts.
            activity?.let {
                // NEW_TASK with CLEAR_TASK drops the back stack, so Back cannot return to
                // signed-in screens.
                it.startActivity(Intent(it, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                it.finish()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        RESTAURANT_ID = getString(R.string.restaurant_id)
        myPreferences = AppModule.providePreferences(this)
        appDatabase = AppModule.provideDatabase(this)
    }
}
