/*
 * Checks MainActivity's own behaviour by setting up state before and during a launch: preferences
 * are written before launch, rows are put in the database, and local broadcasts are sent while it
 * runs. Results are read from the views and, for the push token, from the server's state. waitFor
 * polls until each change shows.
 */
package com.alrovik

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.alrovik.common.Constants
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.showToast
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's own jobs: bars per destination, badges, the toast banner, deep links, FCM token. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    /**
     * This is the same preferences store the app reads, so anything saved here before launch is
     * what the activity finds at start.
     */
    private val prefs = AppModule.providePreferences(ApplicationProvider.getApplicationContext())

    private fun send(intent: Intent) =
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).sendBroadcast(intent)

    @Test
    fun bars_badges_andToastBanner() {
        val activity = launch().get()
        waitForDestination(R.id.welcome)
        val toolbar = activity.findViewById<View>(R.id.rlToolbar)!!
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        assertEquals(View.GONE, toolbar.visibility)
        assertEquals(View.GONE, bottomBar.visibility)
        MainActivity.navController.navigate(R.id.home)
        waitForDestination(R.id.home)
        assertEquals(View.GONE, toolbar.visibility)
        assertEquals(View.VISIBLE, bottomBar.visibility)

        // Room refuses queries on the main thread unless allowed, so the insert runs on its own
        // thread; join makes sure the row exists before the broadcast asks for a recount.
        Thread { Application.appDatabase!!.cartDao()!!.insertAll(CartItem().also { it.quantity = 2 }) }
            .apply { start(); join() }
        send(Intent(Constants.CART_UPDATE).putExtra("update_cart_count", true))
        waitFor("cart badge") { MainActivity.tvCartItemsCountBadge!!.visibility == View.VISIBLE }

        // The count 3 shows as text on the badge inside the bottom bar's settings tab.
        send(Intent(Constants.CHAT_COUNT_UPDATE).putExtra("count", 3))
        val settingsBadge = bottomBar.findViewById<View>(R.id.settings)!!
            .findViewById<TextView>(R.id.tvNotification_Badge)!!
        waitFor("chat badge") { settingsBadge.visibility == View.VISIBLE }
        assertEquals("3", settingsBadge.text.toString())

        showToast("Hello there", activity)
        val banner = activity.findViewById<TextView>(R.id.tvToastMessage)!!
        waitFor("toast banner") { banner.text.toString() == "Hello there" && banner.isShown }
    }

    @Test
    fun deepLink_opensTrackOrder_andStoredUserUploadsFcmToken() {
        // Reading the user and issuing a token both happen inside one lock on the server state,
        // the same object the later check locks.
        val user = synchronized(server.state()) {
            val anna = server.state().userByUsername("anna@example.com")
            Gson().fromJson(anna.data, UserDetails::class.java).also { it.api_token = server.state().issueToken(anna) }
        }
        prefs.saveLoggedInUserDetails(user)
        prefs.userFCMToken = "device-token-1"
        // The destination and order_id extras act as the deep link; the activity turns order_id 42
        // into the orderId argument of track_order.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "trackOrder").putExtra("order_id", "42")
        val controller = launch(intent)
        waitForDestination(R.id.track_order)
        assertEquals("42", MainActivity.navController.currentBackStackEntry!!.arguments!!.getString("orderId"))
        // The upload counts as done once the server holds the stored token on Anna's record.
        waitFor("the token upload") {
            synchronized(server.state()) { server.state().userByUsername("anna@example.com").fcmToken } == "device-token-1"
        }
        // recreated (a rotation): the restored back stack holds the tracking screen once
        controller.recreate()
        waitForDestination(R.id.track_order)
        assertNotEquals(R.id.track_order, MainActivity.navController.previousBackStackEntry?.destination?.id)
    }
}
