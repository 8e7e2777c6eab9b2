/*
 * Checks where the app lands after launch from a given preference and server state. Each test sets
 * the welcome flag, postcode skip and stored user in preferences, optionally changes the server's
 * data or makes endpoints fail, then launches and waits for a destination. signedIn stores the
 * seeded user with a token the server issued, so start-up can refresh the profile and overwrite
 * what was stored.
 */
package com.alrovik

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start-up path: Splash's loading chain and its routing. */
@RunWith(RobolectricTestRunner::class)
class StartupTest : AppTest() {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs: MyPreferences = AppModule.providePreferences(context)

    /** Stores the seeded user as a sign-in would, with a session the server issued. */
    private fun signedIn(firstName: String = "Anna"): UserDetails {
        // Token and JSON are taken together under the state's lock; parsing happens after it is
        // released.
        val token: String
        val json: String
        synchronized(server.state()) {
            val user = server.state().userByUsername("anna@example.com")
            token = server.state().issueToken(user)
            json = user.data.toString()
        }
        val stored = Gson().fromJson(json, UserDetails::class.java)
        stored.api_token = token
        // Overwritten so a test can see the refreshed profile replace it.
        stored.first_name = firstName
        prefs.saveLoggedInUserDetails(stored)
        return stored
    }

    @Test
    fun firstLaunch_showsWelcome_thenGoesOnToLogin() {
        val activity = launch().get()
        waitForDestination(R.id.welcome)
        // The restaurant is already saved when the welcome screen shows.
        assertTrue(prefs.currentRestaurantDetail != null)
        activity.findViewById<Button>(R.id.btnGetStarted)!!.performClick()
        waitForDestination(R.id.login)
        assertTrue(prefs.isWelcomed)
        // Site settings are saved by the time login is reached.
        assertTrue(prefs.siteSettings != null)
    }

    @Test
    fun noStoredUser_reachesLogin_withGallerySaved() {
        prefs.isWelcomed = true
        launch()
        waitForDestination(R.id.login)
        // Every image and video of the server's gallery is saved, so the counts must be equal.
        val shown = synchronized(server.state()) {
            server.state().gallery.getAsJsonArray("images").size() +
                server.state().gallery.getAsJsonArray("videos").size()
        }
        assertEquals(shown, prefs.getGallery!!.size)
    }

    @Test
    fun newerServerVersion_reachesUpdateScreen() {
        prefs.isWelcomed = true
        // A version above the app's own sends start-up to the update screen.
        server.setAppVersion(12.5)
        launch()
        waitForDestination(R.id.update_app)
    }

    @Test
    fun offline_reachesNoInternetScreen() {
        prefs.isWelcomed = true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, so start-up goes to the no-internet screen.
        shadowOf(manager).setActiveNetworkInfo(null)
        launch()
        waitForDestination(R.id.no_internet)
    }

    @Test
    fun storedUser_isRefreshed_andRoutedHome() {
        prefs.isWelcomed = true
        prefs.isPostcodeSkipped = true
        signedIn(firstName = "Old name")
        launch()
        waitForDestination(R.id.home)
        // The stored "Old name" was replaced by the server's first name.
        assertEquals("Anna", prefs.loggedInUserDetails!!.first_name)
    }

    @Test
    fun storedUserWithoutLastName_routedToMyDetails_fromAuth() {
        prefs.isWelcomed = true
        prefs.isPostcodeSkipped = true
        // An empty last name sends the user to profile editing, with fromAuth set to true.
        synchronized(server.state()) { server.state().userByUsername("anna@example.com").set("last_name", "") }
        signedIn()
        launch()
        waitForDestination(R.id.profile_edit)
        assertEquals(true, MainActivity.navController.currentBackStackEntry!!.arguments!!.getBoolean("fromAuth"))
    }

    @Test
    fun deliveryRestaurantWithoutPostcode_routedToPostcode() {
        prefs.isWelcomed = true
        // The postcode is neither saved nor skipped, so start-up asks for one.
        signedIn()
        launch()
        waitForDestination(R.id.postcode)
    }

    @Test
    fun restaurantFailsWithOneCached_stillRoutes() {
        prefs.isWelcomed = true
        launch()
        waitForDestination(R.id.login)
        // Changes the restaurant's id before the second launch; routing must still reach login
        // with the restaurant cached by the first launch.
        synchronized(server.state()) { server.state().restaurant.addProperty("id", 999) }
        launch()
        waitForDestination(R.id.login)
    }

    @Test
    fun siteSettingsOrProfileFailingOnline_stillRoutes() {
        prefs.isWelcomed = true
        prefs.isPostcodeSkipped = true
        launch()
        waitForDestination(R.id.login)
        // Site settings fail on the second launch; later only the profile request fails, and a
        // stored user still reaches home.
        server.failing.add("site-settings")
        launch()
        waitForDestination(R.id.login)
        server.failing.clear()
        signedIn()
        server.failing.add("profile")
        launch()
        waitForDestination(R.id.home)
    }
}
