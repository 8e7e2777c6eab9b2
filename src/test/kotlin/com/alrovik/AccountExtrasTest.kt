/*
 * Robolectric tests that drive MainActivity through the account screens against the server object
 * the AppTest base provides. They edit and read its state under synchronized(server.state()),
 * since the app's requests reach that same state. Each test stores a signed-in user in preferences
 * (or none, for a guest) and launches the activity. It then moves by nav controller or bottom bar,
 * clicks bound views, and waits for a destination, a toast text or a server-side value. Helpers
 * find fragments through nested fragment managers, lay out RecyclerViews so their rows exist, and
 * pick items in the latest dialog.
 */
package com.alrovik

import android.Manifest
import android.app.Activity
import android.app.Application as AndroidApplication
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.about.About
import com.alrovik.ui.about_web_view.AboutWebView
import com.alrovik.ui.address_book.AddressBook
import com.alrovik.ui.address_dialog.NewAddress
import com.alrovik.ui.cards.AddCard
import com.alrovik.ui.credit.Credit
import com.alrovik.ui.maintenance.Maintenance
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.notification.PushNotificationFragment
import com.alrovik.ui.notification.SmsNotification
import com.alrovik.ui.profile.ProfileFragment
import com.alrovik.ui.rewards.Rewards
import com.alrovik.ui.settings.Settings
import com.alrovik.ui.wallet.Wallet
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.stripe.android.Stripe
import java.io.File
import java.io.FileOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The account extras against the stand-in server: profile, settings, rewards, wallet, credit, addresses, maintenance. */
@RunWith(RobolectricTestRunner::class)
class AccountExtrasTest : AppTest() {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The tests write the flags and signed-in user here before launch and read them back
     * afterwards, so this object must reflect what the app stores.
     */
    private val prefs = AppModule.providePreferences(context)

    @After
    fun unpaid() {
        // approvePayments is a static switch shared by all tests. Resetting it after each test
        // restores the declining default the credit test depends on.
        Stripe.approvePayments = false
    }

    /** Anna, stored as a sign-in would, with a session the server issued. */
    private fun signedIn(): UserDetails {
        // Reading user 1 and issuing the token happen under the state's lock, like every other
        // server access in this class.
        val stored = synchronized(server.state()) {
            val user = server.state().user(1)
            // The stored user is user 1's server record converted to UserDetails. It carries an
            // api_token issued by the server, so the app's authenticated calls are accepted.
            Gson().fromJson(user.data.toString(), UserDetails::class.java).also { it.api_token = server.state().issueToken(user) }
        }
        prefs.saveLoggedInUserDetails(stored)
        return stored
    }

    /**
     * Returns one field of user 1 as the server holds it now, used to check what a screen saved.
     */
    private fun anna(field: String): String? = synchronized(server.state()) { server.state().user(1).get(field) }

    private lateinit var controller: ActivityController<MainActivity>

    /** Anna signed in and at home, then the bottom-bar item [item]. */
    private fun atTab(item: Int): MainActivity {
        // Both flags are set so that start-up ends at home, which the wait below requires.
        prefs.isWelcomed = true
        prefs.isPostcodeSkipped = true
        signedIn()
        // The controller is kept in a field so a test can recreate the same activity later.
        controller = launch()
        val activity = controller.get()
        waitForDestination(R.id.home)
        // Selecting the bottom-bar item is how a user switches tab. The next wait uses the item id
        // as a destination id, so the two must stay equal.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = item
        waitForDestination(item)
        return activity
    }

    private fun opened(id: Int): MainActivity = atTab(R.id.profile).also {
        // Screens without a bottom-bar item are opened by id on top of the profile tab, so popping
        // them returns to profile.
        MainActivity.navController.navigate(id)
        waitForDestination(id)
    }

    private fun back(to: Int) {
        // Pops one entry, then waits until the destination named by the caller is current.
        MainActivity.navController.popBackStack()
        waitForDestination(to)
    }

    /** The shown fragment of [type], looked for through the nested fragment managers too. */
    private fun <F : Fragment> MainActivity.find(type: Class<F>): F {
        var found: F? = null
        fun search(manager: FragmentManager) {
            for (fragment in manager.fragments) {
                // Only fragments with a view count, so an instance of the type whose view is gone
                // is skipped. If several match, the last one reached in the walk is returned.
                if (type.isInstance(fragment) && fragment.view != null) found = type.cast(fragment)
                search(fragment.childFragmentManager)
            }
        }
        // found is reset before each pass, so a match from an earlier pass cannot satisfy the wait
        // after the screen has changed.
        waitFor("screen ${type.simpleName}") { found = null; search(supportFragmentManager); found != null }
        return found!!
    }

    private inline fun <reified F : Fragment> MainActivity.screen(): F = find(F::class.java)

    private fun MainActivity.waitForToast(text: String) =
        waitFor("toast \"$text\"") { findViewById<TextView>(R.id.tvToastMessage)!!.text.toString() == text }

    /** The row at [position] of a list, laid out as a screen would. */
    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView in a test is not laid out, so it has no view holders. Measuring it at
        // 1080×4000 and laying it out binds the visible rows, letting
        // findViewHolderForAdapterPosition return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowTitles(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    /** Picks an item of the latest list dialog. */
    private fun choose(index: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0L)
        waitFor("choice made") { true }
    }

    /**
     * Looks only in the most recent dialog, so it must run after the intended dialog has opened.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)!!

    private fun imageFile(name: String): File = File(context.cacheDir, name).apply {
        // Writes a 40×30 PNG to the cache directory, giving the photo flows a real image file to
        // read.
        FileOutputStream(this).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // ---------------------------------------------------------------- profile

    @Test
    fun profile_summaryMenuRows_andCompleteProfileLink() {
        val activity = atTab(R.id.profile)
        // Each menu label maps to the destination its row opens, in on-screen order. Order History
        // and Dine in History share one destination.
        val rowsTo = linkedMapOf("My Details" to R.id.profile_edit, "Order History" to R.id.order_history,
            "Dine in History" to R.id.order_history, "Reservation History" to R.id.reservation_history,
            "Address Book" to R.id.address_book, "Rewards" to R.id.rewards, "Wallet" to R.id.wallet, "Credit" to R.id.credit)
        var p = activity.screen<ProfileFragment>().viewDataBinding!!
        // The row count is awaited before any text is read, so the menu is complete when titles
        // are compared.
        waitFor("menu") { p.rvProfile.adapter!!.itemCount == rowsTo.size }
        assertEquals("Hi, Anna Baker", p.tvUserProfilename.text.toString())
        // These figures come from user 1's server record; for example, its wallet amount of 12.5
        // shows as "£12.50".
        assertEquals("Profile is 85% completed", p.tvProfileCompletion.text.toString())
        assertEquals(85, p.pbTime.progress)
        assertEquals("£12.50", p.tvCurrency.text.toString())
        assertEquals("40", p.tvPoints.text.toString())
        assertEquals(rowsTo.keys.toList(), rowTitles(p.rvProfile))
        rowsTo.values.forEachIndexed { i, target ->
            row(p.rvProfile, i).performClick()
            waitForDestination(target)
            // Index 2 is Dine in History. It reaches order_history like Order History, but with
            // isDineIn true in its arguments.
            if (i == 2) assertTrue(MainActivity.navController.currentBackStackEntry!!.arguments!!.getBoolean("isDineIn"))
            back(R.id.profile)
            // The binding is fetched again after each return, because navigating back gives the
            // profile fragment a new view.
            p = activity.screen<ProfileFragment>().viewDataBinding!!
            waitFor("menu again") { p.rvProfile.adapter!!.itemCount == rowsTo.size }
        }
        // At 85% completion the complete-profile link is visible and leads to My Details.
        assertEquals(View.VISIBLE, p.tvCompleteProfile.visibility)
        p.tvCompleteProfile.performClick()
        waitForDestination(R.id.profile_edit)
    }

    @Test
    fun profileMenu_followsTheRestaurantReferralAndWalletSettings() {
        // These settings remove Dine in History, Reservation History and Rewards from the eight
        // rows. Wallet and Credit remain while dinein_wallet_payment is "yes".
        synchronized(server.state()) {
            server.state().restaurant.addProperty("dine_in", false)
            server.state().restaurant.addProperty("restaurant_booktable", "no")
            server.state().restaurant.addProperty("wallet_payment", "no")
            server.state().restaurant.addProperty("dinein_wallet_payment", "yes")
            server.state().referralSettings.addProperty("referral_option", "no")
        }
        var p = atTab(R.id.profile).screen<ProfileFragment>().viewDataBinding!!
        waitFor("menu") { p.rvProfile.adapter!!.itemCount == 5 }
        assertEquals(listOf("My Details", "Order History", "Address Book", "Wallet", "Credit"), rowTitles(p.rvProfile))
        synchronized(server.state()) { server.state().restaurant.addProperty("dinein_wallet_payment", "no") }
        // atTab launches a new activity, so the changed setting is read again. With
        // dinein_wallet_payment "no", four rows remain and Credit is gone.
        p = atTab(R.id.profile).screen<ProfileFragment>().viewDataBinding!!
        waitFor("menu without credit") { p.rvProfile.adapter!!.itemCount == 4 }
        assertFalse("Credit" in rowTitles(p.rvProfile))
    }

    @Test
    fun avatar_fromGalleryAfterThePermission_fromCamera_thenRemoved() {
        val activity = atTab(R.id.profile)
        val profile = activity.screen<ProfileFragment>()
        val p = profile.viewDataBinding!!
        waitFor("profile") { p.tvProfileCompletion.text.isNotEmpty() }
        // The first tap on the avatar asks for READ_MEDIA_IMAGES. The test grants it and calls
        // onRequestPermissionsResult itself, because Robolectric only records the request.
        p.llEditProfile.performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in asked.requestedPermissions)
        shadowOf(context as AndroidApplication).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        choose(1)  // Choose from Gallery
        // The gallery pick is answered with a file Uri to a PNG. Its upload sets user 1's
        // image_url, which is kept as fromGallery.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(imageFile("picked.png"))))
        activity.waitForToast("Profile updated successfully")
        // With a picture set, completion reaches 100% and the complete-profile link hides.
        waitFor("complete profile") { p.tvProfileCompletion.text.toString() == "Profile is 100% completed" }
        assertEquals(View.GONE, p.tvCompleteProfile.visibility)
        val fromGallery = anna("image_url")!!

        // Registering a handler for ACTION_IMAGE_CAPTURE gives the camera intent somewhere to
        // resolve.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        // Clearing the banner lets the second "Profile updated successfully" be seen as new
        // instead of matching the gallery one.
        activity.findViewById<TextView>(R.id.tvToastMessage)!!.text = ""
        p.llEditProfile.performClick()
        // Once a picture exists, the avatar first offers to edit or remove it, so two choices lead
        // to the camera.
        choose(0)  // Edit profile picture
        choose(0)  // Take Photo
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The capture returns no data; the screen reads its own currentPhotoPath, so the test
        // writes a PNG there before answering RESULT_OK.
        imageFile("ignored.png").copyTo(File(profile.currentPhotoPath!!), overwrite = true)
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        activity.waitForToast("Profile updated successfully")
        // The wait passes only when the server holds a new URL and the stored user has been
        // refreshed to the same value.
        waitFor("new photo stored and fetched") {
            anna("image_url") != fromGallery && prefs.loggedInUserDetails?.image_url == anna("image_url")
        }

        p.llEditProfile.performClick()
        choose(1)  // Remove profile picture
        activity.waitForToast("Profile picture removed")
        // Removing the picture clears image_url on the server and brings completion back to 85%.
        assertNull(anna("image_url"))
        assertEquals("Profile is 85% completed", p.tvProfileCompletion.text.toString())
    }

    @Test
    fun avatar_tappedBeforeTheProfileArrives_asksForThePhotoPermission() {
        prefs.isWelcomed = true
        prefs.isPostcodeSkipped = true
        signedIn()
        val activity = launch().get()
        waitForDestination(R.id.home)
        // Because the block holds the lock throughout, no profile data has arrived when the avatar
        // is tapped, and the permission request must still happen.
        synchronized(server.state()) {  // the profile fetch waits on the server
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.profile
            waitForDestination(R.id.profile)
            activity.screen<ProfileFragment>().viewDataBinding!!.llEditProfile.performClick()
            assertTrue(Manifest.permission.READ_MEDIA_IMAGES in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        }
    }

    // ---------------------------------------------------------------- settings, notifications, about

    @Test
    fun guest_profileOpensLogin_settingsShowsGuestRows() {
        // Without a stored user, start-up stops at login. Navigating to profile then lands on
        // login again.
        prefs.isWelcomed = true
        val activity = launch().get()
        waitForDestination(R.id.login)
        MainActivity.navController.navigate(R.id.profile)
        waitForDestination(R.id.login)
        MainActivity.navController.navigate(R.id.settings)
        waitForDestination(R.id.settings)
        val s = activity.screen<Settings>().viewDataBinding!!
        // A guest's settings hide logout, account deletion and feedback. The notification and help
        // rows send a guest to login.
        assertEquals(View.GONE, s.llLogout.visibility)
        assertEquals(View.GONE, s.llDeleteAccount.visibility)
        assertEquals(View.GONE, s.llFeedback.visibility)
        s.llNotification.performClick()
        waitForDestination(R.id.login)
        back(R.id.settings)
        activity.screen<Settings>().viewDataBinding!!.llHelp.performClick()
        waitForDestination(R.id.login)
    }

    @Test
    fun settings_rowsNavigate_thenLogoutAfterItsDialog() {
        val activity = atTab(R.id.settings)
        var s = activity.screen<Settings>().viewDataBinding!!
        // For a signed-in user, the title, version line and both account actions must all appear
        // somewhere in the settings view.
        assertTrue(texts(s.root).containsAll(listOf("Settings", "App Version 12.0", "Logout", "Delete account")))
        // Each row is clicked, its destination awaited, then popped back to settings. The binding
        // is read again after each return.
        for ((i, target) in listOf(R.id.notification, R.id.main_help, R.id.about).withIndex()) {
            listOf(s.llNotification, s.llHelp, s.llAbout)[i].performClick()
            waitForDestination(target)
            back(R.id.settings)
            s = activity.screen<Settings>().viewDataBinding!!
        }
        s.llLogout.performClick()
        assertEquals("Are you sure you want to logout?", (dialogView(R.id.tvInfo) as TextView).text.toString())
        // Cancel keeps the user stored. Only Confirm clears it, finishes this activity and starts
        // a new MainActivity.
        dialogView(R.id.tvCancel).performClick()
        assertNotNull(prefs.loggedInUserDetails)
        s.llLogout.performClick()
        dialogView(R.id.tvConfirm).performClick()
        assertNull(prefs.loggedInUserDetails)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun deleteAccount_afterItsDialog_deletesAndLogsOut() {
        synchronized(server.state()) {
            // A cart line is added for user 1 first, so the test can check that deleting the
            // account also empties the server cart.
            server.state().cart(1).add(JsonParser.parseString("""{"id":7,"menu_id":3,"menu_name":"Soup","menu_price":4.5,"quantity":2}"""))
        }
        val activity = atTab(R.id.settings)
        activity.screen<Settings>().viewDataBinding!!.llDeleteAccount.performClick()
        assertEquals("Are you sure you want to delete your account?", (dialogView(R.id.tvInfo) as TextView).text.toString())
        dialogView(R.id.tvConfirm).performClick()
        waitFor("account deleted and signed out") { prefs.loggedInUserDetails == null }
        // On the server the account is marked with deleted_status "Y"; user 1's record is still
        // there to read.
        assertEquals("Y", anna("deleted_status"))
        assertEquals(0, synchronized(server.state()) { server.state().cart(1).size() })
    }

    @Test
    fun notificationPreferences_savedOnTheServer_andShownOnReopening() {
        val activity = atTab(R.id.settings)
        activity.screen<Settings>().viewDataBinding!!.llNotification.performClick()
        waitForDestination(R.id.notification)
        var push = activity.screen<PushNotificationFragment>().viewDataBinding!!.switches
        // For user 1, order_place starts on and book_table off.
        waitFor("preferences shown") { push.swOrderPlace.isChecked }
        assertFalse(push.swBookTable.isChecked)
        push.swBookTable.performClick()
        // Tapping book_table saves "1" on the server while order_place stays "1", and the stored
        // user is updated to match.
        waitFor("saved on the server") { anna("book_table") == "1" }
        assertEquals("1", anna("order_place"))
        waitFor("stored") { prefs.loggedInUserDetails!!.book_table == "1" }
        back(R.id.settings)
        activity.screen<Settings>().viewDataBinding!!.llNotification.performClick()
        waitForDestination(R.id.notification)
        push = activity.screen<PushNotificationFragment>().viewDataBinding!!.switches
        // Reopening shows the saved value. The SMS tab then shows both switches on as well.
        waitFor("shown again") { push.swBookTable.isChecked }
        activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        val sms = activity.screen<SmsNotification>().viewDataBinding!!.switches
        waitFor("the SMS page too") { sms.swBookTable.isChecked && sms.swOrderPlace.isChecked }
    }

    @Test
    fun about_fourLinksOpenTheirPages() {
        val activity = atTab(R.id.settings)
        activity.screen<Settings>().viewDataBinding!!.llAbout.performClick()
        waitForDestination(R.id.about)
        // The empty path is the site's root (Visit website); the other three are appended to the
        // same base address.
        val pages = listOf("", "/privacy-policy", "/terms-and-conditions", "/copyright")
        pages.forEachIndexed { i, page ->
            val a = activity.screen<About>().viewDataBinding!!
            listOf(a.llVisitwebsite, a.llPrivacyPolicy, a.llTermCondition, a.llCopyright)[i].performClick()
            waitForDestination(R.id.about_web_view)
            // The AboutWebView fragment's view is the WebView itself, so its shadow reports the
            // last URL loaded.
            val web = activity.screen<AboutWebView>().view as WebView
            assertEquals("https://www.foodapp.example$page", shadowOf(web).lastLoadedUrl)
            back(R.id.about)
        }
    }

    // ---------------------------------------------------------------- rewards

    @Test
    fun rewards_codePointsProgress_sharesWebsiteAndReferralPage() {
        val activity = opened(R.id.rewards)
        var r = activity.screen<Rewards>().viewDataBinding!!
        // Code, points and progress come from user 1: 40 points give 40 progress and "60 points
        // more", a target of 100.
        assertEquals("Use code: ANNA1", r.tvReferralCode.text.toString())
        assertEquals("You have 40 points", r.tvRewardPoints.text.toString())
        assertEquals(40, r.pbPoints.progress)
        assertEquals("Earn 60 points more to get 10% off", r.tvRewardPointsInfo.text.toString())

        r.fabShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ANNA1"))
        // checkActivities(true) makes starting an unresolvable activity throw, which is how a
        // missing WhatsApp is produced. It is switched back off before the Facebook share.
        shadowOf(context as AndroidApplication).checkActivities(true)
        r.fabWhatsapp.performClick()
        activity.waitForToast("WhatsApp is not installed.")
        shadowOf(context as AndroidApplication).checkActivities(false)
        // INTERNET is granted before the Facebook share, whose activity is then checked by class
        // name.
        shadowOf(context as AndroidApplication).grantPermissions(Manifest.permission.INTERNET)
        r.fabFacebook.performClick()
        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        r.tvWebsite.performClick()
        assertEquals("https://www.foodapp.example", shadowOf(activity).nextStartedActivity.dataString)
        r.llReferralWorks.performClick()
        waitForDestination(R.id.webview)
        assertEquals("https://www.foodapp.example/users/referralWorks",
            shadowOf(activity.screen<com.alrovik.ui.webview.WebView>().view as WebView).lastLoadedUrl)

        // At 130 points the bar is capped at 100 and the text switches to the redemption message.
        synchronized(server.state()) { server.state().user(1).data.addProperty("total_earn_point", 130) }
        // opened() launches a new activity, so the raised points are fetched again.
        r = opened(R.id.rewards).screen<Rewards>().viewDataBinding!!
        assertEquals(100, r.pbPoints.progress)
        assertEquals("Get 10% off on loyalty points redemption", r.tvRewardPointsInfo.text.toString())
    }

    @Test
    fun rewards_forAGuest_opensWithoutACode() {
        // A guest can open rewards too; its referral code is then empty.
        prefs.isWelcomed = true
        val activity = launch().get()
        waitForDestination(R.id.login)
        MainActivity.navController.navigate(R.id.rewards)
        waitForDestination(R.id.rewards)
        assertEquals("", activity.screen<Rewards>().viewDataBinding!!.tvReferralCode.text.toString())
    }

    // ---------------------------------------------------------------- wallet, cards, credit

    @Test
    fun wallet_addsACardThroughItsChecks_listsIt_thenDeletesIt() {
        val activity = opened(R.id.wallet)
        var w = activity.screen<Wallet>().viewDataBinding!!
        // The wallet starts empty, so tvNoCards is shown before the add flow.
        waitFor("empty wallet") { w.tvNoCards.visibility == View.VISIBLE }
        w.btnAddCard.performClick()
        waitForDestination(R.id.add_card)
        val c = activity.screen<AddCard>().viewDataBinding!!
        c.ivScan.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AddCard.ACTION_SCAN_CARD, scan.intent.action)
        // The scanned number is shown spaced in fours. It fails the Luhn check, which the first
        // save reports.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("card_number", "4242424242424241").putExtra("expiry", "13/30"))
        assertEquals("4242 4242 4242 4241", c.etCardNumber.text.toString())
        // Each step saves the form as it is, expects the error on the first invalid field, then
        // fills that field. "01/20" is in the past and fails again; "12/35" passes.
        val steps = listOf<Triple<EditText, String, String>>(
            Triple(c.etCardNumber, "4242424242424242", "Please enter a valid card number"),
            Triple(c.etCardHolder, "Anna Baker", "Please enter the name on the card"),
            Triple(c.etExpDate, "01/20", "Please enter a valid expiry date (MM/YY)"),
            Triple(c.etExpDate, "12/35", "Please enter a valid expiry date (MM/YY)"),
            Triple(c.etCvv, "123", "Please enter a valid CVV"),
            Triple(c.etPostcode, "SW1A 2AA", "Please enter postcode"))
        for ((field, value, error) in steps) {
            c.btnSave.performClick()
            assertEquals(error, field.error?.toString())
            field.setText(value)
        }
        // With all six fields valid, saving stores the card, shows the toast and returns to the
        // wallet.
        c.btnSave.performClick()
        activity.waitForToast("Card saved successfully")
        waitForDestination(R.id.wallet)
        w = activity.screen<Wallet>().viewDataBinding!!
        waitFor("card listed") { w.llCards.childCount == 1 }
        assertEquals(listOf("Visa •••• 4242", "Expires 12/35", "Delete"), texts(w.llCards))
        // The card record kept on the server must not contain the full number typed into the form.
        val saved = synchronized(server.state()) { server.state().cards.values.single().toString() }
        assertFalse(saved.contains("4242424242424242"))
        // Deleting through the row's action empties both the list and the server's card map.
        w.llCards.getChildAt(0).findViewById<View>(R.id.tvAction).performClick()
        activity.waitForToast("Card deleted successfully")
        waitFor("wallet empty again") { w.llCards.childCount == 0 && w.tvNoCards.visibility == View.VISIBLE }
        assertTrue(synchronized(server.state()) { server.state().cards.isEmpty() })
    }

    @Test
    fun credit_topUpDeclinedByTheCard_thenApproved_growsBalanceAndHistory() {
        synchronized(server.state()) {
            // A saved Visa is placed on the server so the top-up has a card to offer.
            server.state().cards[1] = JsonParser.parseString("""{"id":1,"customer_id":"1","card_id":"tok_anna","stripe_customer_id":"cus_1",
                "brand":"Visa","last4":"4242","exp_month":"12","exp_year":"2035","card_holder":"Anna Baker"}""").asJsonObject
        }
        val activity = opened(R.id.credit)
        val credit = activity.screen<Credit>()
        val c = credit.viewDataBinding!!
        // The wait covers the balance, the empty history and a successful cards fetch, so the card
        // list is ready when topUp runs.
        waitFor("balance, no history, the cards") { c.tvBalance.text.toString() == "£12.50" &&
            c.tvNoHistory.visibility == View.VISIBLE && credit.getViewModel().lvGetCards.value?.status == Status.SUCCESS }
        fun topUp(amount: String) {
            c.btnAddFund.performClick()
            (dialogView(R.id.etFundAmount) as EditText).setText(amount)
            dialogView(R.id.tvConfirm).performClick()
        }
        // An amount of 0 is refused inside the dialog, before any card is asked for. The dialog is
        // then dismissed by hand.
        topUp("0")
        assertEquals("Please enter a valid amount", (dialogView(R.id.etFundAmount) as EditText).error.toString())
        ShadowDialog.getLatestDialog().dismiss()
        topUp("10")
        // choose(0) picks the seeded card. With approvePayments false the charge is declined, and
        // the balance stays at 12.5 on both sides.
        choose(0)
        activity.waitForToast("Your card was declined.")
        assertEquals("12.5", anna("wallet_amount"))
        assertEquals("£12.50", c.tvBalance.text.toString())

        // Once approved, 10 is added: 12.50 + 10.00 = £22.50, and one history row reads "+£10.00".
        Stripe.approvePayments = true
        topUp("10")
        choose(0)
        activity.waitForToast("Fund added successfully")
        waitFor("balance grown") { c.tvBalance.text.toString() == "£22.50" }
        assertEquals("22.5", anna("wallet_amount"))
        waitFor("history row") { c.llHistory.childCount == 1 }
        assertEquals("+£10.00", texts(c.llHistory)[0])
        assertEquals(View.GONE, c.tvNoHistory.visibility)
    }

    // ---------------------------------------------------------------- address book

    @Test
    fun addressBook_selectAddEditDelete() {
        val activity = opened(R.id.address_book)
        var book = activity.screen<AddressBook>().viewDataBinding!!
        // User 1 starts with two addresses, Home and Work.
        waitFor("addresses") { book.rvAddress.adapter?.itemCount == 2 }
        assertEquals(listOf("Home", "Work"), rowTitles(book.rvAddress))
        row(book.rvAddress, 1).findViewById<View>(R.id.cvAddress).performClick()
        // Tapping the second card makes address 2 the current address in preferences.
        assertEquals(2, prefs.getCurrentAddress()!!.id)

        book.btnAddAddress.performClick()
        waitForDestination(R.id.address_dialog)
        var form = activity.screen<NewAddress>().viewDataBinding!!
        // The lower-case postcode is looked up and shown upper-case in the saved address line.
        form.etPostcode.setText("sw1p 3bu")
        form.btnSearch.performClick()
        waitFor("postcode found") { form.etAddress.text.toString() == "Great Smith Street, Westminster, London" }
        form.etFlatNo.setText("5")
        form.rbOther.isChecked = true
        form.tvConfirm.performClick()
        waitForDestination(R.id.address_book)
        book = activity.screen<AddressBook>().viewDataBinding!!
        waitFor("added") { book.rvAddress.adapter?.itemCount == 3 }
        assertEquals("5, Great Smith Street, Westminster, London, SW1P 3BU",
            row(book.rvAddress, 2).findViewById<TextView>(R.id.tvSubtitle).text.toString())

        (row(book.rvAddress, 0) as SwipeRevealLayout).open(false)
        // The swipe row is opened before its edit action is clicked. The form then arrives filled
        // with address 1's flat number, "10".
        row(book.rvAddress, 0).findViewById<View>(R.id.llEdit).performClick()
        waitForDestination(R.id.address_dialog)
        form = activity.screen<NewAddress>().viewDataBinding!!
        assertEquals("10", form.etFlatNo.text.toString())
        form.etFlatNo.setText("11")
        form.tvConfirm.performClick()
        waitForDestination(R.id.address_book)
        // The edit is checked on the server: address 1's flat_no becomes "11".
        waitFor("edited") { synchronized(server.state()) { server.state().addresses[1]!!.get("flat_no").asString } == "11" }

        book = activity.screen<AddressBook>().viewDataBinding!!
        waitFor("list") { book.rvAddress.adapter?.itemCount == 3 }
        // Row 1 is Work, address 2. Deleting it removes id 2 from the server, and two rows remain.
        row(book.rvAddress, 1).findViewById<View>(R.id.llDelete).performClick()
        activity.waitForToast("Address deleted successfully")
        waitFor("deleted") { book.rvAddress.adapter?.itemCount == 2 }
        assertNull(synchronized(server.state()) { server.state().addresses[2] })
    }

    @Test
    fun addressDialogList_putsDeliverableFirst_andRelaysTheChosenOne() {
        val activity = opened(R.id.profile)
        var relayed: String? = null
        // The receiver captures the "address" extra of any "cart_address" broadcast, which is what
        // the dialog sends when an address is chosen.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent) { relayed = intent.getStringExtra("address") }
        }, IntentFilter("cart_address"))
        MainActivity.navController.navigate(R.id.address_dialog, bundleOf("res_id" to "1", "cancellable" to true))
        // Some rows are plain TextViews and others hold a tvTitle, so titles reads both kinds.
        fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { i ->
            row(list, i).let { it as? TextView ?: it.findViewById(R.id.tvTitle) }.text.toString() }
        val first = activity.screen<com.alrovik.ui.address_dialog.DeliverableAddresses>().viewDataBinding!!.rvAddress
        waitFor("address list") { first.adapter?.itemCount == 3 }
        // Home comes first, then "Out of delivery area", then Work under it.
        assertEquals(listOf("Home", "Out of delivery area", "Work"), titles(first))
        // recreated (a rotation): the restored list shows its last answer, then the new one, once
        synchronized(server.state()) { server.state().addresses[1]!!.addProperty("title", "House") }
        // After recreate, controller.get() returns the new activity, so the list is looked up
        // again on it.
        controller.recreate()
        val list = controller.get().screen<com.alrovik.ui.address_dialog.DeliverableAddresses>().viewDataBinding!!.rvAddress
        waitFor("address list again") { list.adapter!!.itemCount > 0 && titles(list)[0] == "House" }
        assertEquals(listOf("House", "Out of delivery area", "Work"), titles(list))
        row(list, 2).performClick()
        // Tapping Work relays nothing. Tapping Home relays it, makes address 1 current and returns
        // to profile.
        assertNull(relayed)
        row(list, 0).performClick()
        waitFor("address relayed") { relayed != null }
        assertEquals(1, prefs.getCurrentAddress()!!.id)
        waitForDestination(R.id.profile)
    }

    // ---------------------------------------------------------------- maintenance

    @Test
    fun maintenance_atStart_refreshStaysWhileOn_thenSplashOrTheUpdateScreen() {
        prefs.isWelcomed = true
        // Sets the two remote-config values start-up reads: the maintenance flag and
        // app_verion_individual.
        fun remote(on: Boolean, version: Int) = synchronized(server.state()) {
            server.state().remoteConfig.addProperty("is_in_maintenance", on)
            server.state().remoteConfig.addProperty("app_verion_individual", version)
        }
        // With maintenance off, 21 lets start-up continue to login, while 22 sends it to the
        // update screen.
        remote(true, 21)
        val activity = launch().get()
        waitForDestination(R.id.maintenance)
        var m = activity.screen<Maintenance>().viewDataBinding!!
        m.btnRefresh.performClick()
        // While maintenance stays on, a refresh ends with its progress hidden and the same
        // destination.
        waitFor("refreshed") { m.progressMaintenance.visibility == View.GONE }
        assertEquals(R.id.maintenance, destination())
        remote(false, 21)
        m.btnRefresh.performClick()
        waitForDestination(R.id.login)

        remote(true, 21)
        // A second launch is sent to maintenance again before the version is raised to 22.
        val again = launch().get()
        waitForDestination(R.id.maintenance)
        remote(false, 22)
        m = again.screen<Maintenance>().viewDataBinding!!
        m.btnRefresh.performClick()
        waitForDestination(R.id.update_app)
    }
}
