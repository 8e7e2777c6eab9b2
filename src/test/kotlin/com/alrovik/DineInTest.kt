/*
 * Drives the app's dine-in flow end to end under Robolectric against the test server inherited
 * from AppTest: scanning a table's QR code, browsing its menu, filling the dine-in basket, sending
 * and growing the table's order, paying by card or wallet, and rating the visit. Each test seeds
 * server state or the local dine-in table first, then reaches its screen through atScan, atTable
 * or atBasket, which build on one another in that order. Assertions read both the visible views
 * and the server's seed JSON, always under a lock on server.state(). The static
 * Stripe.approvePayments flag is shared across tests and is reset after each one.
 */
package com.alrovik

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.db.AppDatabase
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.databinding.FragmentDineinHomeBinding
import com.alrovik.di.AppModule
import com.alrovik.stub.qrscan.QrScanner
import com.alrovik.ui.base.Application
import com.alrovik.ui.dinein_cart.DineInCartCheckout
import com.alrovik.ui.dinein_home.DineInHome
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailBottomsheetFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.stripe.android.Stripe
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Dine-in against the stand-in server: the table's code, its menu, the basket, the order, paying and rating. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class DineInTest : AppTest() {

    /**
     * Application context, so the preferences below are the same store the launched activity
     * reads.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Writes made here before launch decide the activity's start-up path: welcomed, postcode and
     * signed-in user.
     */
    private val prefs = AppModule.providePreferences(context)
    /**
     * Set only by atScan, so every helper that reads it needs atScan to have run first.
     */
    private lateinit var activity: MainActivity

    /** What the QR code on table 2 says. */
    private val tableTwo = "https://www.foodapp.example/dinein?restaurant_id=1&businessid=1&table_id=2&qr_code=T2-7305"

    /**
     * Runs after every test so a test that approves payments cannot leak approval into the next
     * one; payments are declined until a test sets the flag, as the card test's first attempt
     * shows.
     */
    @After
    fun unpaid() {
        Stripe.approvePayments = false
    }

    /** Anna signed in at home, the camera allowed, then dine-in's scan screen. */
    private fun atScan() {
        // Skips the welcome path so launch lands on home.
        prefs.isWelcomed = true
        prefs.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 2AA"; street = "Downing Street"; post_town = "London" })
        // Every read or write of server state in these tests takes this lock, so it never
        // interleaves with the server's own handling of the app's requests.
        val stored = synchronized(server.state()) {
            val user = server.state().user(1)
            // Parses the server's record of user 1 into the app's model and gives it a freshly
            // issued token, so the app starts signed in without going through login.
            Gson().fromJson(user.data.toString(), UserDetails::class.java).also { it.api_token = server.state().issueToken(user) }
        }
        prefs.saveLoggedInUserDetails(stored)
        activity = launch().get()
        waitForDestination(R.id.home)
        val home = screen<HomeFragment>().viewDataBinding!!
        // Waits for more than ten home menu rows, so the dine-in tap happens only after home has
        // finished loading.
        waitFor("home's menu") { home.rvMenu.adapter!!.itemCount > 10 }
        // Granted before the tap, so the scan screen opens without a permission prompt.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        home.llDineIn.performClick()
        waitForDestination(R.id.dine_in_scan)
    }

    /** The camera reads [text], once the scan screen looks. */
    private fun scan(text: String) = waitFor("the camera") { QrScanner.scan(text) }

    /**
     * Builds on atScan: scans table 2's code and returns the dine-in home binding once the first
     * category's items are listed.
     */
    private fun atTable(): FragmentDineinHomeBinding {
        atScan()
        scan(tableTwo)
        waitForDestination(R.id.dine_in_home)
        val b = screen<DineInHome>().viewDataBinding!!
        waitFor("the starters") { texts(b.rvMenu).contains("Garlic Bread") }
        return b
    }

    /**
     * Builds on atTable and opens the dine-in basket through the basket bar.
     */
    private fun atBasket(): FragmentDineinCheckoutBinding {
        atTable().llBasket.performClick()
        waitForDestination(R.id.dine_in_cart)
        val basket = screen<DineInCartCheckout>()
        // As a user does, act once the screen's look-up of the table's order has answered.
        waitFor("the table's order looked up") { basket.getViewModel().lvDineInCreatedOrder.value?.peekContent()?.status.let { it != null && it != Status.LOADING } }
        return basket.viewDataBinding!!
    }

    /**
     * Finds the newest fragment of type F in the nav host's child fragment manager; the view !=
     * null filter skips back-stack entries whose views have been destroyed, and the wait repeats
     * until one appears.
     */
    private inline fun <reified F : Fragment> screen(): F {
        var found: F? = null
        waitFor("screen ${F::class.simpleName}") {
            found = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .fragments.filterIsInstance<F>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /**
     * Matches the whole text of the app's toast view; a toast still showing from an earlier step
     * with the same text would satisfy it at once.
     */
    private fun waitForToast(text: String) =
        waitFor("toast \"$text\"") { activity.findViewById<android.widget.TextView>(R.id.tvToastMessage)!!.text.toString() == text }

    /** The shown child of [list] that holds [text]. */
    private fun row(list: ViewGroup, text: String): View {
        // Looks only at laid-out children, so for a RecyclerView a row scrolled out of view is
        // never found.
        var found: View? = null
        waitFor("row \"$text\"") {
            // Matches when any text inside a child contains [text] as a substring, so "Cola" would
            // also match a longer name that contains it; the first such child wins.
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } }
            found != null
        }
        return found!!
    }

    /** Taps a menu row after the menu's one-second double-tap guard. */
    private fun RecyclerView.tap(text: String) {
        // 1100 ms clears the one-second guard with a 100 ms margin, even for the first tap after
        // the menu appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        row(this, text).performClick()
    }

    /**
     * Runs the query on a new thread and joins it, so the call is synchronous for the test while
     * the database work stays off the main thread; a query that returns null fails at result!!.
     */
    private fun <T> db(query: AppDatabase.() -> T): T {
        var result: T? = null
        Thread { result = Application.appDatabase!!.query() }.apply { start(); join() }
        return result!!
    }

    /**
     * The local dine-in basket rows, read straight from the database rather than from the screen.
     */
    private fun basket() = db { dineinCartItemDao()!!.getAll() }

    /**
     * Writes a basket row directly, as if the item had been added earlier; total is price ×
     * quantity, so putInBasket(101, 1011, "Tomato Soup", 4.5f, 2) stores 9.0.
     */
    private fun putInBasket(menuId: Int, sizeId: Int, name: String, price: Float, quantity: Int = 1) = db {
        dineinCartItemDao()!!.insertAll(DineInCartItem().also {
            it.menu_id = menuId; it.id = sizeId; it.menu_name = name; it.menu_size = ""; it.quantity = quantity; it.menu_price = price; it.total = price * quantity
        })
    }

    /**
     * Runs [read] on the live "dinein" object of the seed under the state lock; the object is not
     * copied, so edits made in [read] change what the server holds.
     */
    private fun <T> dineIn(read: JsonObject.() -> T): T = synchronized(server.state()) { server.state().seed.getAsJsonObject("dinein").read() }

    /** Anna's order of two soups at table 2, sent before. */
    private fun sentOrder(paid: Boolean = false) = dineIn {
        // Total 9.0 = 2 × 4.5 for the single item line, with no discount.
        add("orders", JsonParser.parseString("""[{"id": 1, "table_id": 2, "customer_id": 1, "payment_status": "${if (paid) "paid" else "unpaid"}",
            "rating": 0, "sub_total": 9.0, "discount": 0.0, "total": 9.0, "items": [{"menu_id": 101, "id": 1011, "menu_name": "Tomato Soup",
            "menu_size": "", "addon_name": "", "quantity": 2, "menu_price": 4.5, "addon_price": 0.0, "total": 9.0}]}]"""))
        // Index 1 is the second table in the seed's list; its status id is set to 2 to go with the
        // order sent from table_id 2.
        getAsJsonArray("tables")[1].asJsonObject.addProperty("table_status_id", 2)
    }

    /**
     * Takes order ids to start at 1 and follow array order, so order 1 is element 0.
     */
    private fun paymentOf(order: Int): String = dineIn { getAsJsonArray("orders")[order - 1].asJsonObject.get("payment_status").asString }

    @Test
    fun scan_aTablesCodeOpensItsMenu_anUnknownCodeShowsTheServersMessage() {
        // Stops at the scan screen, so each scan below is handled by that screen.
        atScan()
        scan("not a table")
        waitForToast("This is not a table's QR code")
        // A well-formed table link whose code is not table 2's, to reach the server's refusal
        // rather than the app's own format check.
        scan(tableTwo.replace("T2-7305", "T1-4821"))
        waitForToast("This code is not one of our tables. Please scan the code on your table.")
        // A refused code leaves the user on the scan screen, so the next scan can still open the
        // table.
        waitForDestination(R.id.dine_in_scan)
        scan(tableTwo)
        waitForDestination(R.id.dine_in_home)
        val b = screen<DineInHome>().viewDataBinding!!
        waitFor("the starters") { texts(b.rvMenu).contains("Garlic Bread") }
        assertEquals("Sample Kitchen", b.tvRestaurant.text.toString())
        assertEquals("Table 2", b.tvTable.text.toString())
        assertEquals(listOf("Starters", "Pizzas", "Drinks"), texts(b.rvCategories))
        assertTrue(texts(row(b.rvMenu, "Garlic Bread")).contains("£2.70"))
        // Dine-in mode is on once a table is open; it turns off again when the visit is left, as
        // the rating test checks.
        assertTrue(Application.isDineInOpen())
        // No order has been sent for this table yet, so the order panel is hidden.
        assertEquals(View.GONE, b.llOrder.visibility)
    }

    @Test
    fun aCategorysItem_withItsSizeAndAddOns_goesIntoTheDineInBasket() {
        val b = atTable()
        row(b.rvCategories, "Pizzas").performClick()
        waitFor("the pizzas") { texts(b.rvMenu).contains("Margherita") }
        b.rvMenu.tap("Margherita")
        waitForDestination(R.id.menuitem)
        // The item sheet's binding, not a nullable one here, so no !! is needed.
        val s = screen<MenuItemDetailBottomsheetFragment>().viewDataBinding
        waitFor("item details") { s.llData.visibility == View.VISIBLE }
        row(s.rvMenuVariants, "Large").performClick()
        // Opens the add-on group first; the olives row appears only inside it.
        row(s.rvAddons, "Toppings (required)").performClick()
        row(s.rvAddons, "Olives (£0.5)").performClick()
        s.llAddToBasket.performClick()
        waitFor("basket bar") { b.llBasket.visibility == View.VISIBLE }
        assertEquals("1 item(s) · £12.50 · View basket", b.tvBasket.text.toString())
        // single() fails if the add created more than one line.
        val line = basket().single()
        assertEquals(listOf("Margherita", "Large", "12.5"), listOf(line.menu_name, line.menu_size, line.total.toString()))
        assertTrue(line.addon_name!!.contains("Olives"))
        // The regular cart table stays empty: dine-in items go only to their own table.
        assertTrue(db { cartDao()!!.getAll() }.isEmpty())
    }

    @Test
    fun basket_quantitiesAndRemoval_andThePromoCodesMessages() {
        putInBasket(101, 1011, "Tomato Soup", 4.5f)
        putInBasket(301, 3011, "Cola", 1.5f)
        val c = atBasket()
        waitFor("two lines") { c.llItems.childCount == 2 }
        // 4.50 soup + 1.50 cola = 6.00.
        assertEquals("Subtotal: £6.00", c.tvSubtotal.text.toString())
        row(c.llItems, "Tomato Soup").findViewById<View>(R.id.tvPlus).performClick()
        // One more soup: 6.00 + 4.50 = 10.50.
        waitFor("two soups") { c.tvSubtotal.text.toString() == "Subtotal: £10.50" }
        // Minus on a line with quantity 1 removes the line instead of going to zero.
        row(c.llItems, "Cola").findViewById<View>(R.id.tvMinus).performClick()
        waitForToast("Item removed from basket")
        waitFor("the cola gone") { c.llItems.childCount == 1 }
        // Only the soup remains, at quantity 2.
        assertEquals(listOf(2), basket().map { it.quantity })
        // Each call waits for its own toast text, so the order of codes below checks each message
        // in turn.
        fun promo(code: String, message: String) {
            c.etPromo.setText(code)
            c.tvApply.performClick()
            waitForToast(message)
        }
        promo("NOPE", "Invalid promo code")
        // A known code meant only for delivery orders.
        promo("HOME5", "This promo code is not valid for dine-in")
        // The 9.00 subtotal is below the code's 30.00 minimum, so no discount is applied.
        promo("SAVE5", "Spend at least £30.00 to use this promo code")
        assertEquals(View.GONE, c.tvDiscount.visibility)
        // Lower case is accepted and shown upper case below.
        promo("table10", "Promo code applied successfully")
        // 10% of the 9.00 subtotal is 0.90.
        assertEquals("Discount (TABLE10): -£0.90", c.tvDiscount.text.toString())
        // 9.00 − 0.90 = 8.10.
        assertEquals("Total: £8.10", c.tvTotal.text.toString())
    }

    @Test
    fun sendingToTheTable_opensOneOrder_whichLaterLinesJoin_andDineInHomeShowsIt() {
        putInBasket(101, 1011, "Tomato Soup", 4.5f, 2)
        var c = atBasket()
        waitFor("the line") { c.llItems.childCount == 1 }
        assertEquals("Send to table", c.btnSendOrder.text.toString())
        c.btnSendOrder.performClick()
        waitForToast("Your order has been sent to the table")
        // The order text lists one line per item, quantity × name with its line total, then the
        // order total.
        waitFor("the order") { c.tvOrder.text.toString() == "Order #1 · Unpaid\n2 x Tomato Soup  £9.00\nTotal: £9.00" }
        waitFor("table ordered") { c.tvTableStatus.text.toString() == "Table 2: Ordered" }
        // Sending clears both the list on screen and the local basket table.
        waitFor("basket emptied") { c.llItems.childCount == 0 && basket().isEmpty() }
        // With an order open the same button adds to it instead of opening a new one.
        assertEquals("Add to order", c.btnSendOrder.text.toString())

        activity.onBackPressed()
        waitForDestination(R.id.dine_in_home)
        val b = screen<DineInHome>().viewDataBinding!!
        waitFor("the table's order") { b.llOrder.visibility == View.VISIBLE && b.tvOrder.text.startsWith("Order #1 · Unpaid") }
        // Rating is offered only for a paid order, and this one is unpaid.
        assertEquals(View.GONE, b.btnRate.visibility)
        putInBasket(101, 1011, "Tomato Soup", 4.5f)
        putInBasket(301, 3011, "Cola", 1.5f)
        b.llBasket.performClick()
        waitForDestination(R.id.dine_in_cart)
        c = screen<DineInCartCheckout>().viewDataBinding!!
        // The button reads "Add to order" again on this new basket screen, so the open order was
        // found from the server.
        waitFor("more lines for the open order") { c.llItems.childCount == 2 && c.btnSendOrder.text.toString() == "Add to order" }
        c.btnSendOrder.performClick()
        waitFor("the order grown") {
            // The extra soup joins the existing soup line: 2 + 1 = 3, 3 × 4.50 = 13.50, plus 1.50
            // cola = 15.00.
            c.tvOrder.text.toString() == "Order #1 · Unpaid\n3 x Tomato Soup  £13.50\n1 x Cola  £1.50\nTotal: £15.00"
        }
        // Still one order in the seed, so the second send joined order 1 rather than creating
        // another.
        assertEquals(1, dineIn { getAsJsonArray("orders").size() })
    }

    @Test
    fun payingByCard_aDeclinedCardLeavesTheOrderUnpaid_anApprovedOnePaysItAndTheTable() {
        // Saves one card for customer 1 on the server, so the card chooser has exactly one entry.
        synchronized(server.state()) {
            server.state().cards[1] = JsonParser.parseString("""{"id":1,"customer_id":"1","card_id":"tok_anna","stripe_customer_id":"cus_1",
                "brand":"Visa","last4":"4242","exp_month":"12","exp_year":"2030","card_holder":"Anna Baker"}""").asJsonObject
        }
        // Seeds the unpaid 9.00 order before launch, so the basket screen's look-up finds it.
        sentOrder()
        val c = atBasket()
        // Taps pay by card, waits until the chooser dialog with its list is showing, then picks
        // the first card.
        fun payByCard() {
            waitFor("the order to pay") { c.llOrder.visibility == View.VISIBLE && c.btnPayCard.visibility == View.VISIBLE }
            c.btnPayCard.performClick()
            waitFor("the cards") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.run { isShowing && listView != null } == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0L)
        }
        payByCard()
        waitForToast("Your card was declined.")
        // A declined card changes neither the order's payment status nor the table's status.
        assertEquals("unpaid", paymentOf(1))
        assertEquals("Table 2: Ordered", c.tvTableStatus.text.toString())

        Stripe.approvePayments = true
        payByCard()
        waitForToast("Payment successful")
        waitFor("the table paid") { c.tvTableStatus.text.toString() == "Table 2: Paid" }
        // Once paid, the card button is hidden, so a second payment cannot be started.
        waitFor("the order paid") { c.tvOrder.text.startsWith("Order #1 · Paid") && c.btnPayCard.visibility == View.GONE }
        assertEquals("paid", paymentOf(1))
    }

    @Test
    fun payingByWallet_takesTheTotalFromCredit_onlyWhenItIsEnough() {
        sentOrder()
        // 5.00 of credit is less than the 9.00 order total.
        synchronized(server.state()) { server.state().user(1).data.addProperty("wallet_amount", 5.0) }
        val c = atBasket()
        waitFor("the order to pay") { c.llOrder.visibility == View.VISIBLE }
        // The wallet button is shown even when credit is too low; the check happens on tapping it.
        assertEquals(View.VISIBLE, c.btnPayWallet.visibility)
        c.btnPayWallet.performClick()
        waitForToast("Your credit is not enough to pay this order")
        assertEquals("unpaid", paymentOf(1))
        // Raised on the server only; the tap below succeeds, so the credit is checked when paying,
        // not from a value held since launch.
        synchronized(server.state()) { server.state().user(1).data.addProperty("wallet_amount", 20.0) }
        c.btnPayWallet.performClick()
        waitFor("the table paid") { c.tvTableStatus.text.toString() == "Table 2: Paid" }
        // 20.00 − 9.00 = 11.00 left as credit.
        assertEquals("11.0", synchronized(server.state()) { server.state().user(1).get("wallet_amount") })
        assertEquals("paid", paymentOf(1))
    }

    @Test
    fun aPaidVisitIsRated_thenLeavingGoesBackToTheUsualHome() {
        // An already paid order, so dine-in home offers rating as soon as it loads.
        sentOrder(paid = true)
        val b = atTable()
        waitFor("the rating offered") { b.btnRate.visibility == View.VISIBLE }
        assertTrue(b.tvOrder.text.startsWith("Order #1 · Paid"))
        b.btnRate.performClick()
        // The latest dialog is taken without waiting, so the rate tap is expected to show it
        // straight away.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Flattens a view tree depth-first, parent before children, so the form's controls can be
        // found by type.
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val form = views(dialog.window!!.decorView)
        // single() makes the test fail if the form has no rating bar or more than one.
        form.filterIsInstance<RatingBar>().single().rating = 4f
        form.filterIsInstance<EditText>().single().setText("Lovely table service")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForToast("Review submitted successfully")
        waitFor("rated") { b.btnRate.visibility == View.GONE }
        // The newest review in the seed is taken as the one just submitted.
        val review = synchronized(server.state()) { server.state().seed.getAsJsonArray("reviews").last().asJsonObject }
        assertEquals(listOf("Anna B.", "4", "Lovely table service"), listOf("customer_name", "rating", "message").map { review.get(it).asString })

        // A leftover basket line, so leaving can be shown to clear it.
        putInBasket(301, 3011, "Cola", 1.5f)
        b.tvLeave.performClick()
        waitForDestination(R.id.home)
        assertFalse(Application.isDineInOpen())
        // Leaving empties the dine-in basket table, not just the screen.
        waitFor("the dine-in basket emptied") { basket().isEmpty() }
    }
}
