/*
 * Covers Help under Robolectric against the test server from AppTest: its topics and unread
 * counts, a topic's questions and answers, the support chat and the per-order restaurant chat.
 * Tests sign in by writing a token-bearing user into preferences before launch, then reach screens
 * through openHelp, navigation or a launch intent with a "destination" extra. Results are checked
 * both on screen and in the server's seed, read under the state lock, with chat messages copied
 * out so later server changes don't alter them. Photo and gallery picks are completed by answering
 * the started activity's result through the activity's shadow.
 */
package com.alrovik

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.alrovik_chat.AlrovikChat
import com.alrovik.ui.help.HelpMain
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.restaurant_chat.RestaurantChat
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Help, its answers, the support chat and the restaurant chat against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HelpChatTest : AppTest() {

    /**
     * Application context, whose preferences the launched activity reads at start-up.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = AppModule.providePreferences(context)

    /**
     * Finds the test user by username, copies its record into the app's model with a freshly
     * issued token and stores it, so the app starts signed in; skipping the postcode keeps
     * start-up from asking for one.
     */
    private fun signIn() {
        val user = synchronized(server.state()) {
            val anna = server.state().userByUsername("anna@example.com")
            Gson().fromJson(anna.data, UserDetails::class.java).also { it.api_token = server.state().issueToken(anna) }
        }
        prefs.saveLoggedInUserDetails(user)
        prefs.isPostcodeSkipped = true
    }

    /** Past the start-up path (home signed in, login signed out), then Help as Settings opens it. */
    private fun openHelp(): MainActivity {
        // Without this the welcome path would come first; with it start-up ends on home when
        // signed in or on login when not.
        prefs.isWelcomed = true
        val activity = launch().get()
        waitFor("start-up") { destination() == R.id.home || destination() == R.id.login }
        // Goes to Help through the shared nav controller rather than through the settings screen.
        MainActivity.navController.navigate(R.id.main_help)
        waitForDestination(R.id.main_help)
        return activity
    }

    /**
     * Newest fragment of type F in the nav host that still has a view, waited for until one
     * appears.
     */
    private inline fun <reified F : Fragment> MainActivity.screen(): F {
        var found: F? = null
        waitFor("screen ${F::class.simpleName}") {
            found = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .fragments.filterIsInstance<F>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /** The row of [list] showing [text] (its first TextView), waited for. */
    private fun row(list: RecyclerView, text: String): View {
        // Unlike a substring match, text in texts(it) needs one of the row's texts to equal [text]
        // exactly.
        var found: View? = null
        waitFor("row \"$text\"") {
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
            found != null
        }
        return found!!
    }

    /**
     * Compares the app's toast view text; a test that expects the same message twice must clear it
     * in between.
     */
    private fun MainActivity.waitForToast(text: String) =
        waitFor("toast \"$text\"") { findViewById<TextView>(R.id.tvToastMessage)!!.text.toString() == text }

    /**
     * Each message is deep-copied under the lock, so the list is a snapshot that later server
     * changes do not alter.
     */
    private fun chatMessages(): List<JsonObject> = synchronized(server.state()) {
        server.state().seed.getAsJsonArray("chat_messages").map { it.asJsonObject.deepCopy() }
    }

    /**
     * The unread badge inside the settings tab's view.
     */
    private fun settingsBadge(activity: MainActivity): TextView =
        activity.findViewById<View>(R.id.settings)!!.findViewById(R.id.tvNotification_Badge)!!

    /** Picks "Take Photo" or "Choose from Gallery" in the photo dialog and hands back [result]. */
    private fun MainActivity.pickPhoto(camera: View, option: Int, result: Intent) {
        // Opens the photo dialog, chooses item [option] of its list and then answers the activity
        // that choice started with RESULT_OK and [result].
        camera.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, option, 0L)
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, result)
    }

    /**
     * Registers [bytes] under a fixed content URI, so the app reading the picked URI through the
     * content resolver gets exactly these bytes.
     */
    private fun galleryResult(bytes: ByteArray): Intent {
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        return Intent().setData(uri)
    }

    @Test
    fun help_showsTopicsAndUnreadCounts_andReadingTheSupportChatClearsItsCount() {
        signIn()
        val activity = openHelp()
        val help = activity.screen<HelpMain>().viewDataBinding!!
        val contact = row(help.rvHelp, "Contact Alrovik")
        // Each chat row is followed by its unread count: one for the order chat and one for the
        // support chat.
        assertEquals(listOf("Orders and delivery", "My account", "Chat", "1", "Contact Alrovik", "1"), texts(help.rvHelp))
        assertEquals(View.GONE, help.lodingView.visibility)
        // The badge shows the sum of unread counts: 1 + 1 = 2.
        waitFor("chat badge") { settingsBadge(activity).isShown && settingsBadge(activity).text.toString() == "2" }

        contact.performClick()
        waitForDestination(R.id.alrovik_chat)
        // Waiting for the greeting means the chat has loaded its messages, which marks them read.
        row(activity.screen<AlrovikChat>().viewDataBinding!!.rvMessages, "Hi Anna, how can we help?")
        activity.onBackPressed()
        waitForDestination(R.id.main_help)
        val helpAgain = activity.screen<HelpMain>().viewDataBinding!!
        // The support row has lost its count while the order chat keeps its 1.
        waitFor("support count cleared") {
            texts(helpAgain.rvHelp) == listOf("Orders and delivery", "My account", "Chat", "1", "Contact Alrovik")
        }
        // Only the order chat's unread message is left: 2 − 1 = 1.
        waitFor("badge of the order chat only") { settingsBadge(activity).text.toString() == "1" }
    }

    @Test
    fun topic_opensItsQuestions_andAQuestionItsAnswer() {
        val activity = openHelp()
        row(activity.screen<HelpMain>().viewDataBinding!!.rvHelp, "Orders and delivery").performClick()
        waitForDestination(R.id.help_faq)
        val root = activity.findViewById<View>(R.id.llAnswers)!!
        // Collapsed, the screen shows only the questions.
        assertEquals(listOf("How do I track my order?", "Can I change my order?"), texts(root))
        // findViewById returns the first question, which expands to show its answer right after
        // it.
        root.findViewById<View>(R.id.tvQuestion)!!.performClick()
        assertEquals("Open the order from Home to follow each step until it reaches you.", texts(root)[1])
    }

    @Test
    fun chatHeader_whileSignedOut_opensLogin() {
        // Not signed in here.
        val activity = openHelp()
        row(activity.screen<HelpMain>().viewDataBinding!!.rvHelp, "Contact Alrovik").performClick()
        waitForDestination(R.id.login)
    }

    @Test
    fun supportChat_fromItsDeepLink_quickRepliesAndRecentOrdersGetAnswers() {
        signIn()
        // The "destination" extra makes MainActivity open the support chat directly.
        val activity = launch(Intent(context, MainActivity::class.java).putExtra("destination", "alrovik_chat_window")).get()
        waitForDestination(R.id.alrovik_chat)
        // The deep link opens the chat with its order_place argument set.
        assertTrue(MainActivity.navController.currentBackStackEntry!!.arguments!!.getBoolean("order_place"))
        val list = activity.screen<AlrovikChat>().viewDataBinding!!.rvMessages
        row(list, "Hi Anna, how can we help?")
        // A quick reply is tapped like any message row and is answered in the chat.
        row(list, "What are your opening hours?").performClick()
        row(list, "We are open every day from 11:00 to 22:00.")

        row(list, "I need help with an order").performClick()
        row(list, "Please pick the order you need help with.")
        // The user's recent orders are offered as rows; picking one asks what help is needed for
        // that order.
        row(list, "Order #ORD005001: accepted, £12.00")
        row(list, "Order #ORD005000: delivered, £18.50").performClick()
        row(list, "Where is my order?").performClick()
        // The chosen question is sent prefixed with the order number.
        row(list, "Order #ORD005000: Where is my order?")
        row(list, "Your order is on its way; the tracking screen shows each step.")
    }

    @Test
    fun supportChat_deepLinkWhileSignedOut_givesWayToTheStartUpPath() {
        // No user is stored, so the deep link cannot open the chat.
        prefs.isWelcomed = true
        launch(Intent(context, MainActivity::class.java).putExtra("destination", "alrovik_chat_window"))
        waitForDestination(R.id.login)
    }

    @Test
    fun supportChat_sendsTextPhotoAndVoiceNote() {
        signIn()
        val activity = openHelp()
        MainActivity.navController.navigate(R.id.alrovik_chat)
        val chat = activity.screen<AlrovikChat>().viewDataBinding!!
        row(chat.rvMessages, "Hi Anna, how can we help?")
        // Sending with an empty field shows a message and sends nothing.
        chat.ivSend.performClick()
        activity.waitForToast("Please enter message")
        chat.etMessage.setText("Do you cater for parties?")
        chat.ivSend.performClick()
        row(chat.rvMessages, "Do you cater for parties?")
        // The field is cleared once the message is sent.
        assertEquals("", chat.etMessage.text.toString())

        // The camera result carries its picture as a Bitmap in the "data" extra, as the standard
        // image capture intent does.
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        activity.pickPhoto(chat.ivCamera, 0, Intent().putExtra("data", photo))
        row(chat.rvMessages, "Photo")
        val sent = chatMessages().last()
        assertEquals("image", sent.get("attach_type").asString)

        // Both events share one down time; the release is stamped two seconds later to match the
        // clock advanced in between.
        val down = SystemClock.uptimeMillis()
        chat.recordButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Holding the button swaps the input row for the recording view.
        assertTrue(chat.llRecordingView.isShown)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        chat.recordButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertTrue(chat.llInputMain.isShown)
        row(chat.rvMessages, "Voice note")
        val note = chatMessages().last()
        assertEquals("audio", note.get("attach_type").asString)
        // The stored upload is looked up by the last path part of the attachment link.
        val name = note.get("attach").asString.substringAfterLast('/')
        // Two seconds held: 8000 one-byte samples a second after the 44-byte header.
        assertTrue(synchronized(server.state()) { server.state().uploads[name]!!.size } >= 44 + 16000)
    }

    @Test
    fun supportChat_refusedAttachment_showsTheServersReason() {
        signIn()
        val activity = openHelp()
        MainActivity.navController.navigate(R.id.alrovik_chat)
        val chat = activity.screen<AlrovikChat>().viewDataBinding!!
        row(chat.rvMessages, "Hi Anna, how can we help?")
        // Option 1 picks from the gallery, here with bytes that are not an image.
        activity.pickPhoto(chat.ivCamera, 1, galleryResult("not a picture".toByteArray()))
        activity.waitForToast("The attachment must be a photo or a voice note.")
        // Still the seed's two messages: the refused photo added none.
        assertEquals(2, chatMessages().size)
    }

    @Test
    fun restaurantChat_fromItsDeepLink_readsTheOrdersMessages_andSendsTextAndPhoto() {
        signIn()
        val intent = Intent(context, MainActivity::class.java).putExtra("destination", "restaurant_chat")
            .putExtra("order_id", "5000").putExtra("restaurant_id", "1")
        val activity = launch(intent).get()
        waitForDestination(R.id.restaurant_chat)
        val chat = activity.screen<RestaurantChat>().viewDataBinding!!
        row(chat.rvMessages, "Your order is on its way.")
        // Opening the order's chat changed the second seeded message's status to "1".
        assertEquals("1", chatMessages()[1].get("status").asString)

        chat.etMessage.setText("Please ring the bell")
        chat.ivSend.performClick()
        row(chat.rvMessages, "Please ring the bell")
        // A real PNG, so the same gallery path that refused plain text accepts it.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        activity.pickPhoto(chat.ivCamera, 1, galleryResult(png))
        row(chat.rvMessages, "Photo")
        val sent = chatMessages().last()
        // Messages sent from this chat carry the order id from the intent.
        assertEquals("5000", sent.get("order_id").asString)
        assertEquals("image", sent.get("attach_type").asString)
    }

    @Test
    fun restaurantChat_aboutAnotherCustomersOrder_isRefused() {
        signIn()
        val intent = Intent(context, MainActivity::class.java).putExtra("destination", "restaurant_chat")
            .putExtra("order_id", "999").putExtra("restaurant_id", "1")
        val activity = launch(intent).get()
        waitForDestination(R.id.restaurant_chat)
        activity.waitForToast("Order not found")
        // Cleared so the second wait below needs a new toast rather than the one already showing.
        activity.findViewById<TextView>(R.id.tvToastMessage)!!.text = ""
        val chat = activity.screen<RestaurantChat>().viewDataBinding!!
        chat.etMessage.setText("Hello?")
        chat.ivSend.performClick()
        activity.waitForToast("Order not found")
        // A refused send keeps the typed text in the field.
        assertEquals("Hello?", chat.etMessage.text.toString())
        // Neither the opening nor the send added any message to the seed.
        assertEquals(2, chatMessages().size)
    }
}
