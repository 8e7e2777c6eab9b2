/*
 * Tests the screens that follow an order against the server's seed data: tracking for orders and
 * bookings, reviews, order history and the receipt. Each test first adds orders to the seed. Then
 * start signs Anna in through preferences and launches MainActivity, with a deep-link intent when
 * one is given. Seed reads and edits go through state, which holds the server state's lock, and
 * waits go through waitUntil, which moves the main looper's clock on 100 ms per poll. screen,
 * page, rows and steps turn fragments, list rows and the stepper into strings that are compared
 * with expected values.
 */
package com.alrovik

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentTrackOrderBinding
import com.alrovik.di.AppModule
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.order_history_tabs.OrderHistoryTabs
import com.alrovik.ui.order_history_tabs.PreviousOrders
import com.alrovik.ui.order_history_tabs.UpcomingOrders
import com.alrovik.ui.order_receipt.OrderReceipt
import com.alrovik.ui.track_order.TrackOrder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** After the order: track order (orders and bookings), reviews, order history, the receipt, deep links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class OrderTest : AppTest() {

    private val prefs = AppModule.providePreferences(ApplicationProvider.getApplicationContext())
    private lateinit var activity: MainActivity

    /**
     * Runs change with State as receiver while holding its monitor, and returns the result, so
     * each read or edit of seed happens under the lock.
     */
    private fun <T> state(change: com.alrovik.stub.State.() -> T): T = synchronized(server.state()) { server.state().change() }

    /**
     * Finds the first seed order with that id and throws NoSuchElementException if there is none;
     * the object returned is the one in the seed, so addProperty on it edits the seed itself.
     */
    private fun order(id: Int): JsonObject = state { seed.getAsJsonArray("orders").map { it.asJsonObject }.first { it.get("id").asInt == id } }

    /** Adds Anna's order [id] as checkout stores it: two soups and a cola, cash, with its charges. */
    private fun addOrder(id: Int, type: String, status: String, created: String = "2026-12-12 12:00:00", extra: String = "") = state {
        // The totals agree: 9.00 for the soups plus 1.50 for the cola gives the 10.5 subtotal, and
        // 10.5 + 0.5 service + 2.5 delivery + 0.1 bag charge = 13.6. extra starts with a comma and
        // comes last; when it repeats a key, Gson keeps the later value, so extra can override
        // order_grand_total, payment_method or delivery_charge.
        seed.getAsJsonArray("orders").add(JsonParser.parseString("""{"id": $id, "restaurant_id": 1, "customer_id": 1,
            "order_type": "$type", "status": "$status", "total": 13.6, "order_grand_total": 13.6, "created_at": "$created",
            "reviews": null, "order_sub_total": 10.5, "service_charge": 0.5, "delivery_charge": 2.5, "payment_method": "cod",
            "cart_view": [{"menu_name": "Tomato Soup", "quantity": "2", "total_price": "9.0"}, {"menu_name": "Cola", "quantity": "1", "total_price": "1.5"}],
            "surcharges": [{"surcharge_name": "Bag charge", "surcharge_amount": 0.1}], "order_description": "No onions",
            "delivery_instruction": "Ring twice" $extra}"""))
    }

    /** Runs the main looper with its clock going on, so animations and delayed work happen. */
    private fun waitUntil(what: String, done: () -> Boolean) = waitFor(what) {
        // idleFor moves the main looper's clock on by 100 ms and runs every task due by then,
        // before done is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** Anna signed in, postcode stored; the app launched (with [intent], a deep link) and at [destination]. */
    private fun start(intent: Intent? = null, destination: Int = R.id.home) {
        // Marked as welcomed so that start-up is expected to go on to home, the default
        // destination waited for, rather than the welcome screen.
        prefs.isWelcomed = true
        prefs.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 2AA"; street = "Downing Street"; post_town = "London" })
        // Anna's stored JSON becomes the signed-in user, carrying a token freshly issued by the
        // server state.
        prefs.saveLoggedInUserDetails(state {
            val anna = userByUsername("anna@example.com")
            Gson().fromJson(anna.data, UserDetails::class.java).also { it.api_token = issueToken(anna) }
        })
        activity = launch(intent).get()
        waitUntil("destination ${name(destination)}") { destination() == destination }
    }

    private fun navigate(destination: Int, vararg args: Pair<String, Any?>) {
        // bundleOf spreads the pairs into one Bundle that becomes the destination's arguments.
        MainActivity.navController.navigate(destination, bundleOf(*args))
        waitUntil("destination ${name(destination)}") { destination() == destination }
    }

    private inline fun <reified F : Fragment> screen(): F {
        var found: F? = null
        waitUntil("screen ${F::class.simpleName}") {
            // Takes the last fragment of type F whose view exists, so a fragment whose view is
            // gone is passed over.
            found = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .fragments.filterIsInstance<F>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /** A page of order history, [F]. */
    private inline fun <reified F : Fragment> page(): F {
        val tabs = screen<OrderHistoryTabs>()
        var found: F? = null
        waitUntil("page ${F::class.simpleName}") {
            // The order-history pages are child fragments of the tabs screen, not of the nav host.
            found = tabs.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    private fun tracked(): FragmentTrackOrderBinding = screen<TrackOrder>().viewDataBinding!!

    /**
     * Only laid-out children count, not every adapter item, so rows off the screen are missing;
     * each row is its texts joined by spaces.
     */
    private fun RecyclerView.rows(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString(" ") }

    private fun RecyclerView.row(text: String): View {
        waitUntil("row \"$text\"") { rows().any { text in it } }
        // The index is recomputed after the wait and points at the first row that holds text.
        return getChildAt(rows().indexOfFirst { text in it })
    }

    /** The stepper's steps, the reached ones marked with a star. */
    private fun FragmentTrackOrderBinding.steps(): List<String> = (0 until stateProgressBar.childCount)
        .map { (stateProgressBar.getChildAt(it) as TextView).run { (if (isSelected) "*" else "") + text } }

    /**
     * Toasts show in the activity's own tvToastMessage banner, so the wait reads that view's text.
     */
    private fun toast(text: String) = waitUntil("toast \"$text\"") { activity.findViewById<TextView>(R.id.tvToastMessage).text.toString() == text }

    /**
     * Sends the local pushNotification broadcast with refresh set; the tracking tests use this
     * push path to move a status on.
     */
    private fun pushRefresh() = LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("pushNotification").putExtra("refresh", true))

    /** Waits for the review dialog, picks [stars] and writes [text], and submits. */
    private fun review(stars: Float, text: String) {
        // Waiting for a shown rating view picks out the review dialog from any other dialog that
        // was shown last.
        waitUntil("review dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rating)?.isShown == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // The rating is set straight on the bar, with no touch needed.
        dialog.findViewById<SimpleRatingBar>(R.id.rating).rating = stars
        dialog.findViewById<EditText>(R.id.et_Reviewtext).setText(text)
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
    }

    @Test
    fun trackOrder_byDeepLink_eachDeliveryStatus_movedOnByPushAndPull() {
        // The extra adds a 1.00 tip, so the grand total becomes 13.6 + 1.0 = 14.6.
        addOrder(6001, "delivery", "pending", extra = """, "driver_tip": 1.0, "order_grand_total": 14.6""")
        start(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "trackOrder").putExtra("order_id", "6001"), R.id.track_order)
        val b = tracked()
        waitUntil("the order") { b.tvTitle.text.toString() == "Your order has been placed" }
        // Order numbers are the id zero-padded to six digits after ORD, so 6001 gives ORD006001.
        assertEquals("Order #ORD006001", b.tvOrderTitle.text.toString())
        assertEquals("Thank you, your order has been successfully placed. Please wait for the restaurant to confirm your order and delivery time. ",
            b.tvOrderThankYouMessage.text.toString())
        // A pending delivery order has five steps, with only the first reached.
        assertEquals(listOf("*Order\nPlaced", "Order has\nbeen accepted", "Preparing", "On the way", "Delivered"), b.steps())
        assertEquals(listOf("2 x Tomato Soup £9.00", "1 x Cola £1.50"), b.rvCartItems.rows())
        assertEquals(listOf("Bag charge £0.10"), b.rvSurchages.rows())
        // A pending cash order shows Unpaid under the method; the check after the loop shows it
        // gone once the order is delivered.
        assertEquals(listOf("£10.50", "£0.50", "£1.00", "£2.50", "£14.60", "Cash Payment\nUnpaid", "No onions", "Ring twice"),
            listOf(b.tvSubtotal, b.tvServiceFee, b.tvTipAmount, b.tvDeliveryFee, b.tvTotal, b.tvPaymentMethodName, b.tvInstructions,
                b.tvDeliveryInstructions).map { it.text.toString() })
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(b.llDiscount, b.llRewardDiscount, b.llAddReview).map { it.visibility })

        val moves = listOf("accepted" to "Your order has been accepted", "driver accepted" to "Your order is getting prepared",
            "collected" to "Your order is on the way", "delivered" to "Your order has been delivered")
        // Steps 0 to 2 move on by push; the last one, delivered, moves on by a pull to refresh.
        for ((step, move) in moves.withIndex()) {
            state { order(6001).addProperty("status", move.first) }
            // The pull reads the layout's private mListener by reflection and calls onRefresh, as
            // a finished swipe would, without playing any gesture.
            if (step < 3) pushRefresh() else SwipeRefreshLayout::class.java.getDeclaredField("mListener")
                .apply { isAccessible = true }.get(b.swipeRefreshLayout).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
            waitUntil(move.first) { b.tvTitle.text.toString() == move.second }
            // Each move stars one more step: accepted (step 0) stars 2, and delivered (step 3)
            // stars all 5.
            assertEquals(step + 2, b.steps().count { it.startsWith("*") })
        }
        assertEquals("Cash Payment", b.tvPaymentMethodName.text.toString())
        // The add-review row shows only once the order is delivered.
        assertEquals(View.VISIBLE, b.llAddReview.visibility)
    }

    @Test
    fun trackCollection_fromHomeCard_threeSteps_cardPayment() {
        // A pickup order paid by card; delivery_charge 0 overrides the 2.5, while
        // order_grand_total stays 13.6.
        addOrder(6002, "pickup", "accepted", "2026-12-31 12:00:00",
            """, "payment_method": "stripe", "card_view": {"card_brand": "Visa", "card_number": "4242"}, "delivery_charge": 0""")
        start()
        // The home screen lists this order as a card, and clicking the card opens tracking.
        screen<HomeFragment>().viewDataBinding!!.rvSnippetItems.row("#6002").performClick()
        val b = tracked()
        waitUntil("the order") { b.tvTitle.text.toString() == "Your order has been accepted" }
        // Pickup orders have three steps, with Collected last.
        assertEquals(listOf("*Order\nPlaced", "*Order has\nbeen accepted", "Collected"), b.steps())
        assertEquals("£13.60 Paid via Credit/Debit card", b.tvPaymentMethodName.text.toString())
        assertEquals("**** 4242", b.tvCardDetails.text.toString())
        // A pickup shows no tip row and no delivery row.
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.llTipAmount, b.llDelivery).map { it.visibility })
        state { order(6002).addProperty("status", "delivered") }
        pushRefresh()
        waitUntil("collected") { b.tvTitle.text.toString() == "Your order has been collected" }
        assertEquals(listOf("*Order\nPlaced", "*Order has\nbeen accepted", "*Collected"), b.steps())
        // On cancel, the stepper collapses to one starred message naming the restaurant, and the
        // thank-you text hides.
        state { order(6002).addProperty("status", "cancel") }
        pushRefresh()
        waitUntil("cancelled") { b.tvTitle.text.toString() == "We are sorry but, your order has been rejected" }
        assertEquals(listOf("*Sorry, but your order from Sample Kitchen\n cannot be accepted at the moment"), b.steps())
        assertEquals(View.GONE, b.tvOrderThankYouMessage.visibility)
    }

    @Test
    fun trackBooking_detailsStatusAndTwoSteps() {
        start()
        // reservation_id 1 with booking_id BK-0001 tracks a booking rather than an order.
        navigate(R.id.track_order, "reservation_id" to "1", "booking_id" to "BK-0001")
        val b = tracked()
        waitUntil("the booking") { b.tvTitle.text.toString() == "Your reservation has been placed" }
        assertEquals(listOf("BK-0001", "Name: Anna Baker", "Email: anna@example.com", "Phone number: 07700900001", "Guest count: 4",
            "Date and time: 24 Dec 2026 at 07:30 PM", "Booking instructions: A table by the window"),
            listOf(b.tvOrderTitle, b.tvReservationName, b.tvReservationEmail, b.tvReservationPhone, b.tvReservationGuest,
                b.tvReservationDateTime, b.tvReservationInstructions).map { it.text.toString() })
        // Bookings show the reservation block in place of the order details, and have two steps.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.llReservationDetails, b.llOrderDetails).map { it.visibility })
        assertEquals(listOf("*Reservation Placed", "Reservation Accepted"), b.steps())
        state { seed.getAsJsonArray("bookings")[0].asJsonObject.addProperty("status", "approved") }
        pushRefresh()
        waitUntil("approved") { b.tvTitle.text.toString() == "Your reservation has been approved" }
        assertEquals(listOf("*Reservation Placed", "*Reservation Accepted"), b.steps())
    }

    @Test
    fun rateDeliveredOrder_asksByItself_sendsTheReview_countedIntoTheRating() {
        // A delivered order with no review: opening it from home raises the review dialog without
        // a click.
        addOrder(6003, "delivery", "delivered", "2026-12-31 12:00:00")
        start()
        screen<HomeFragment>().viewDataBinding!!.rvSnippetItems.row("#6003").performClick()
        waitUntil("review dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirming with no stars is refused with a toast, and the dialog stays open for the real
        // review.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        toast("Please enter rating")
        review(4f, "Hot and quick")
        waitUntil("thanks") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMessage)?.text.toString() == "Review submitted successfully" }
        val b = tracked()
        waitUntil("the review row gone") { b.llAddReview.visibility == View.GONE && !ShadowDialog.getLatestDialog().isShowing }
        // The review is stored on the order on the server as well as in the reviews list.
        assertEquals(4, order(6003).getAsJsonObject("reviews").get("rating").asInt)
        val reviews = state { seed.getAsJsonArray("reviews").map { it.asJsonObject } }
        assertEquals("Anna B.: Hot and quick", reviews.last().let { it.get("customer_name").asString + ": " + it.get("message").asString })
        // The new review is appended last, under Anna's first name and last initial; the count of
        // 4 includes the reviews already in the seed.
        assertEquals(4, reviews.size)

        // Reviewed meanwhile elsewhere: the server refuses a second review.
        addOrder(6004, "delivery", "delivered")
        navigate(R.id.track_order, "orderId" to "6004")
        val again = tracked()
        waitUntil("review row") { again.llAddReview.visibility == View.VISIBLE }
        // The review is added only after the screen has loaded, so the row still shows and the
        // refusal comes from the server.
        state { order(6004).add("reviews", JsonParser.parseString("""{"customer_id": 1, "rating": 5}""")) }
        again.llAddReview.performClick()
        review(5f, "")
        toast("You have already reviewed this order")
    }

    @Test
    fun back_afterPaymentGoesHome_elseBack_andBackHomeButton() {
        addOrder(6005, "delivery", "pending")
        start()
        navigate(R.id.profile)
        // With fromPayment true, the back arrow goes home and leaves nothing behind it, instead of
        // going back to profile.
        navigate(R.id.track_order, "orderId" to "6005", "fromPayment" to true)
        tracked().included.llBackArrow.performClick()
        waitUntil("home, alone") { destination() == R.id.home && MainActivity.navController.previousBackStackEntry == null }
        navigate(R.id.profile)
        // Without the flag, the arrow simply pops back to profile.
        navigate(R.id.track_order, "orderId" to "6005")
        tracked().included.llBackArrow.performClick()
        waitUntil("back") { destination() == R.id.profile }
        navigate(R.id.track_order, "orderId" to "6005")
        tracked().llHome.performClick()
        waitUntil("home") { destination() == R.id.home }
    }

    @Test
    fun orderHistory_upcomingAndPrevious_pageByPage_openRows_rateFromTheList() {
        // Adds twelve delivered orders, 6100 to 6111, an hour apart; with the seed's one previous
        // order, the list holds 12 + 1 = 13 items, loaded over two pages.
        for (i in 0 until 12) addOrder(6100 + i, "delivery", "delivered", "2026-12-01 ${10 + i}:00:00")
        start()
        navigate(R.id.order_history)
        assertEquals("Order History", screen<OrderHistoryTabs>().viewDataBinding!!.included.tvScreenTitle.text.toString())
        val upcoming = page<UpcomingOrders>().viewDataBinding!!.rvOrders
        val previous = page<PreviousOrders>().viewDataBinding!!.rvOrders
        // The seed's accepted order 5001 is the only upcoming one.
        waitUntil("upcoming") { upcoming.rows() == listOf("Order #ORD005001 accepted, £12.00") }
        waitUntil("two pages of previous orders") { previous.adapter!!.itemCount == 13 }
        assertEquals("Order #ORD005000 delivered, £18.50", previous.row("#ORD005000").let { texts(it).joinToString(" ") })

        // tvAction on a previous-order row opens the review dialog straight from the list.
        previous.row("#ORD006111").findViewById<View>(R.id.tvAction).performClick()
        review(3f, "Fine")
        toast("Review submitted successfully")
        // The order counts as rated only when the server order has a reviews object and the row's
        // action is hidden.
        waitUntil("rated") { order(6111).get("reviews").isJsonObject && previous.row("#ORD006111").findViewById<View>(R.id.tvAction).visibility == View.GONE }

        previous.row("#ORD006111").performClick()
        waitUntil("receipt") { destination() == R.id.order_receipt }
        // The receipt shows the rating that was given from the list.
        waitUntil("the receipt") { screen<OrderReceipt>().viewDataBinding!!.tvReview.text.toString() == "Your rating: 3 of 5, \"Fine\"" }
        // Back returns to the history tabs, whose upcoming page opens tracking with the id passed
        // as a string.
        activity.onBackPressed()
        page<UpcomingOrders>().viewDataBinding!!.rvOrders.row("#ORD005001").performClick()
        waitUntil("tracking") { destination() == R.id.track_order }
        assertEquals("5001", MainActivity.navController.currentBackStackEntry!!.arguments!!.getString("orderId"))
    }

    @Test
    fun dineInHistory_listsTheDineInOrdersOnly() {
        addOrder(6200, "", "pending")
        addOrder(6201, "", "delivered")
        start()
        // An empty order_type counts as dine-in here; with isDineIn, the history lists only these
        // orders, pending ones as upcoming and delivered ones as previous.
        navigate(R.id.order_history, "isDineIn" to true)
        val upcoming = page<UpcomingOrders>().viewDataBinding!!.rvOrders
        val previous = page<PreviousOrders>().viewDataBinding!!.rvOrders
        // Delivered rows with no review end in Rate.
        waitUntil("dine-in orders") { upcoming.rows() == listOf("Order #ORD006200 pending, £13.60") && previous.rows() == listOf("Order #ORD006201 delivered, £13.60 Rate") }
        upcoming.row("#ORD006200").performClick()
        waitUntil("tracking") { destination() == R.id.track_order }
        // isDineIn is passed on to the tracking screen.
        assertTrue(MainActivity.navController.currentBackStackEntry!!.arguments!!.getBoolean("isDineIn"))
    }

    @Test
    fun receipt_fromHomeCard_linesChargesTotals_andRatesByItself() {
        // A 1.00 voucher takes the grand total to 13.6 - 1.0 = 12.6, and the receipt lists it as
        // Discount -£1.00.
        addOrder(6300, "", "delivered", "2026-12-31 12:00:00", """, "voucher_amount": 1.0, "order_grand_total": 12.6""")
        start()
        screen<HomeFragment>().viewDataBinding!!.rvSnippetItems.row("#6300").performClick()
        // The receipt raises the review dialog by itself for a delivered order with no review.
        review(5f, "Lovely")
        val b = screen<OrderReceipt>().viewDataBinding!!
        toast("Review submitted successfully")
        waitUntil("rated") { b.tvReview.text.toString() == "Your rating: 5 of 5, \"Lovely\"" }
        assertEquals(listOf("Order #ORD006300", "2026-12-31 12:00:00, delivered", "£12.60", "Cash payment"),
            listOf(b.tvOrderTitle, b.tvStatus, b.tvTotal, b.tvPayment).map { it.text.toString() })
        assertEquals(listOf("2 x Tomato Soup £9.00", "1 x Cola £1.50"), b.rvCartItems.rows())
        assertEquals(listOf("Subtotal £10.50", "Bag charge £0.10", "Service fee £0.50", "Delivery fee £2.50", "Discount -£1.00"),
            (0 until b.llCharges.childCount).map { texts(b.llCharges.getChildAt(it)).joinToString(" ") })
        // Once the order is rated, the receipt's Rate action hides.
        assertEquals(View.GONE, b.tvRate.visibility)
        // The stored review carries Anna's customer id; asString turns the number 1 into "1".
        assertEquals("1", order(6300).getAsJsonObject("reviews").get("customer_id").asString)
    }

    @Test
    fun orderViewDeepLink_opensTheReceipt() {
        addOrder(6400, "pickup", "delivered")
        // The orderView deep link with order_id opens the receipt instead of tracking.
        start(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "orderView").putExtra("order_id", "6400"), R.id.order_receipt)
        val b = screen<OrderReceipt>().viewDataBinding!!
        waitUntil("the receipt") { b.tvOrderTitle.text.toString() == "Order #ORD006400" }
        // With no review yet, the receipt still offers Rate.
        assertEquals(listOf("2026-12-12 12:00:00, delivered", "£13.60", View.VISIBLE),
            listOf(b.tvStatus.text.toString(), b.tvTotal.text.toString(), b.tvRate.visibility))
    }
}
