/*
 * Drives the app's basket screen end to end under Robolectric against the in-process server. Each
 * test seeds the cart database, the preferences and at times the server's shared state, then
 * launches the main activity signed in. It works the screens by clicks and asserts on the texts
 * they show and on the orders and users the server recorded. Helpers run database calls on a
 * separate thread and take the server state's lock for most reads and changes. They wait by
 * running the main looper with its clock moving. atHome (or launch) must run before any screen
 * lookup, since find searches the activity it sets.
 */
package com.alrovik

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.address_dialog.AddressDialog
import com.alrovik.ui.address_dialog.DeliverableAddresses
import com.alrovik.ui.address_dialog.NewAddress
import com.alrovik.ui.base.Application
import com.alrovik.ui.cart.CartCheckout
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.login.Login
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailBottomsheetFragment
import com.alrovik.ui.multiple_free_item.MultipleFreeItemsOffer
import com.alrovik.ui.payment.Payment
import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedDialogFragment
import com.alrovik.ui.timeslot.TimeSlotsBottomsheet
import com.alrovik.ui.voucher_list.VoucherListBottomsheet
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.stripe.android.Stripe
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The basket, its checkout and payment against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CheckoutTest : AppTest() {

    /**
     * Application context shared by the preferences and the broadcast in placeOrder_refused…;
     * Robolectric gives each test a fresh one.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Same preferences the app reads at start-up, so values saved here before launch (welcome
     * flag, postcode, user, address) shape what the screens show.
     */
    private val prefs = AppModule.providePreferences(context)
    /**
     * Set by atHome or directly by a test from launch(); find, toast and the bottom-bar clicks all
     * read this activity, so it must be assigned before them.
     */
    private lateinit var activity: MainActivity

    /**
     * The server answers on its own threads from the same state object, so changes made under its
     * monitor are not seen half-done by a request in flight.
     */
    private fun state(change: com.alrovik.stub.State.() -> Unit) = synchronized(server.state()) { server.state().change() }

    /**
     * Runs [block] on a new thread and joins it, keeping database work off the main thread; join
     * also makes the thread's write to result visible here.
     */
    private fun <T> db(block: () -> T): T {
        var result: T? = null
        Thread { result = block() }.apply { start(); join() }
        // If block throws, the exception stays on the worker thread and result stays null, so the
        // failure shows up here as a NullPointerException. The same happens when block itself
        // returns null.
        return result!!
    }

    private fun cart(): List<CartItem> = db { Application.appDatabase!!.cartDao()!!.getAll() }

    /** A basket row of menu item [menuId], [price] each. */
    private fun putInCart(menuId: Int, name: String, price: Float, quantity: Int = 1) = db {
        // Each call inserts one new row; the caller sets quantity and total itself, e.g. 2 soups
        // at 4.5 give total 9.0.
        Application.appDatabase!!.cartDao()!!.insertAll(CartItem().also {
            it.menu_id = menuId; it.menu_name = name; it.menu_size = ""; it.quantity = quantity; it.res_id = 1
            it.menu_price = price; it.addon_name = ""; it.total = price * quantity
        })
    }

    /** Tomato soup twice and a cola: £10.50, just above the delivery minimum. */
    private fun soupAndCola(soups: Int = 2, colas: Int = 1) {
        // 2 × £4.50 + 1 × £1.50 = £10.50 subtotal; with the £0.50 service fee and £0.10 bag charge
        // the basket total becomes £11.10.
        putInCart(101, "Tomato Soup", 4.5f, soups)
        putInCart(301, "Cola", 1.5f, colas)
    }

    /** Anna's saved address in Downing Street, as the address list hands it to the basket. */
    private fun homeAddress() = Address().apply {
        // The id 1 and the "deliverable" status are what the app checks before allowing an order,
        // while deliveryCharge 2.5 adds £2.50 to a delivery total, e.g. £11.10 becomes £13.60.
        id = 1; flat_no = "10"; address = "Downing Street, Westminster, London"; zipcode = "SW1A 2AA"
        latitude = "51.5034"; longitude = "-0.1276"; status = "1"; delivery_status = "deliverable"; deliveryCharge = 2.5f
    }

    /** Runs the main looper with its clock going on, so delayed work (the screen's timers) happens. */
    private fun waitUntil(what: String, done: () -> Boolean) = waitFor(what) {
        // On top of the 20 ms idle inside waitFor, this moves the looper clock another 100 ms per
        // poll, so timers posted with a delay fire within a few polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** The shown screen (or a dialog's page) of type [F]. */
    private inline fun <reified F : Fragment> screen(): F = find(F::class.java)

    /**
     * Polls until a resumed fragment of [type] with a view exists anywhere in the tree, searching
     * each fragment's child manager too, so dialog and bottom-sheet pages are found.
     */
    private fun <F : Fragment> find(type: Class<F>): F {
        var found: F? = null
        fun search(manager: FragmentManager) {
            for (fragment in manager.fragments) {
                // The search resets found on each poll and keeps the last match in traversal
                // order; a fragment not yet resumed or without a view is skipped until it is.
                if (type.isInstance(fragment) && fragment.view != null && fragment.isResumed) found = type.cast(fragment)
                search(fragment.childFragmentManager)
            }
        }
        // Fails through waitFor's timeout with the type's simple name if no such screen turns up.
        waitUntil("screen ${type.simpleName}") { found = null; search(activity.supportFragmentManager); found != null }
        return found!!
    }

    /**
     * Waits for the app's in-layout toast text, then blanks it so a later call waiting on the same
     * message does not pass on the old text.
     */
    private fun toast(text: String) {
        waitUntil("toast \"$text\"") { activity.findViewById<TextView>(R.id.tvToastMessage)!!.text.toString() == text }
        activity.findViewById<TextView>(R.id.tvToastMessage)!!.text = ""
    }

    /** The shown view under [root] whose text is [text]. */
    private fun View.withText(text: String): View {
        // Depth-first: an invisible view hides its whole subtree, and the first visible TextView
        // whose full text equals [text] wins.
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var found: View? = null
        waitUntil("\"$text\"") { found = find(this); found != null }
        return found!!
    }

    /** The row of [list] showing [text]. */
    private fun RecyclerView.row(text: String): View {
        // Returns the first laid-out row whose texts contain [text] as a substring, e.g. "Garlic
        // Bread" matches a row reading "Garlic Bread Baked to order".
        var found: View? = null
        waitUntil("row \"$text\"") {
            // A list that has not been laid out yet has no child rows; measuring and laying it out
            // at a fixed 1080×4000 px makes the adapter bind rows so they can be searched.
            if (childCount == 0) {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 4000)
            }
            found = (0 until childCount).map { getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } }
            found != null
        }
        return found!!
    }

    /**
     * One string per laid-out row, its shown texts joined by spaces, e.g. "Tomato Soup − 2 +
     * £9.00"; rows beyond the laid-out height are not included.
     */
    private fun RecyclerView.rows(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString(" ") }

    /** Signs [email] in with postcode SW1A 2AA stored and opens home. */
    private fun atHome(email: String = "anna@example.com", allDay: Boolean = true) {
        // Opening both delivery and pickup rules from 00:00 to 23:59 keeps the basket's time
        // checks from depending on the hour the test runs; allDay = false leaves the seeded hours.
        if (allDay) state {
            for (type in listOf("delivery", "pickup")) seed.getAsJsonObject("time_slot_rules").getAsJsonObject(type).apply {
                addProperty("open", "00:00"); addProperty("close", "23:59")
            }
        }
        // The welcome flag and a stored postcode let start-up go on to home.
        prefs.isWelcomed = true
        prefs.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 2AA"; street = "Downing Street"; latitude = "51.5034"; longitude = "-0.1276" })
        // Reads the user and issues a token under the server's lock, so the saved user carries an
        // api_token the server will accept on later calls.
        val user = synchronized(server.state()) {
            val user = server.state().userByUsername(email)
            Gson().fromJson(user.data.toString(), UserDetails::class.java).also { it.api_token = server.state().issueToken(user) }
        }
        prefs.saveLoggedInUserDetails(user)
        // What start-up stores of the reward settings (when their answer comes before it moves on).
        prefs.saveRewardPoint(Gson().fromJson(server.state().rewardSettings, Rewards::class.java))
        // An earlier basket of the test ends first: the basket screen keeps its state in its class,
        // shared by its instances, as one screen at a time does on a device.
        closeActivities()
        // launch() registers the controller so the next closeActivities ends it; waiting for
        // R.id.home makes sure the navigation graph is ready before anything clicks.
        activity = launch().get()
        waitUntil("home") { destination() == R.id.home }
    }

    /** Home, then the basket through the bottom bar. */
    private fun openCheckout(email: String = "anna@example.com", allDay: Boolean = true): CartCheckout {
        // Clicks the bottom bar's basket entry; screen() then waits until the CartCheckout page is
        // resumed, whether or not its data has loaded.
        atHome(email, allDay)
        activity.findViewById<View>(R.id.cart_checkout).performClick()
        return screen()
    }

    /**
     * Waits further until the data panel is shown and a total is drawn; an empty basket never
     * passes this, so basket_signedOut… uses openCheckout instead.
     */
    private fun atCheckout(email: String = "anna@example.com", allDay: Boolean = true): CartCheckout =
        openCheckout(email, allDay).also { c ->
            waitUntil("checkout") { c.viewDataBinding!!.llData.visibility == View.VISIBLE && c.viewDataBinding!!.tvTotal.text.isNotEmpty() }
        }

    /** As a user does, waits for the restaurant's settings and then its time slots, which the delivery and collection choices follow. */
    private fun CartCheckout.slotsIn() = waitUntil("time slots") { getViewModel().lvGetTimeSlots.value?.peekContent()?.status == Status.SUCCESS }

    /**
     * Exact string match, so the amount must include the currency sign and two decimals, e.g.
     * "£11.10".
     */
    private fun CartCheckout.total(amount: String) = waitUntil("total $amount") { viewDataBinding!!.tvTotal.text.toString() == amount }
    /** Each amount's label (the first view of its row) is drawn beside it. */
    private fun labelsDrawn(vararg amounts: TextView) = waitUntil("labels drawn") { amounts.all { (it.parent as ViewGroup).getChildAt(0).width > 0 } }

    /** Lets the screen's calls under way (the offer check, rewards) answer, a second of real time. */
    private fun settle() {
        // Measured in wall time, not looper time, so threads answering network calls get a full
        // second while the looper keeps running.
        val end = System.currentTimeMillis() + 1000
        waitUntil("a second") { System.currentTimeMillis() > end }
    }

    /** Places the order from the basket and picks the payment choice labelled [method]. */
    private fun CartCheckout.pay(method: String): Payment {
        // Settling first lets the basket's pending calls answer, so the order is placed from a
        // fully priced basket.
        settle()
        viewDataBinding!!.llPlaceOrder.performClick()
        val payment = screen<Payment>()
        // The label match is exact, e.g. "Credit (£12.50 available)", and checking the button
        // selects that method in its group.
        payment.viewDataBinding!!.rgPaymentMethods.withText(method).let { (it as RadioButton).isChecked = true }
        // Returns the payment page so a test can press place order again after a refusal.
        payment.viewDataBinding!!.btnPlaceOrder.performClick()
        return payment
    }

    /**
     * Copied under the lock, so the server threads' later changes to the stored order do not
     * affect assertions made outside it.
     */
    private fun lastOrder(): JsonObject = synchronized(server.state()) { server.state().seed.getAsJsonArray("orders").last().asJsonObject.deepCopy() }

    /**
     * Reads a field of user 1 as a string, e.g. the wallet amount after a credit payment.
     */
    private fun anna(field: String) = synchronized(server.state()) { server.state().user(1).data.get(field).asString }

    // ---------------------------------------------------------------- opening the basket

    @Test
    fun basket_signedOutGoesToLogin_anEmptyOneShowsItsView() {
        // No user is saved here, so the app starts signed out and shows the login page first.
        prefs.isWelcomed = true
        prefs.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 2AA"; street = "Downing Street" })
        activity = launch().get()
        // Skipping sign-in reaches home as a guest; the basket entry then sends a guest to login
        // instead.
        screen<Login>().viewDataBinding!!.tvSkip.performClick()
        waitUntil("home") { destination() == R.id.home }
        activity.findViewById<View>(R.id.cart_checkout).performClick()
        waitUntil("login") { destination() == R.id.login }

        // openCheckout signs in with the cart database still empty, so the page shows its empty
        // view and keeps the data panel gone.
        val empty = openCheckout().viewDataBinding!!
        waitUntil("empty basket") { empty.llNoData.visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.llData.visibility)
    }

    @Test
    fun basket_showsItsRowsSuggestionsAddressMapAndTotals_andTheGreetingOpensProfile() {
        // Expected total £10.50 + £0.50 service fee + £0.10 bag charge = £11.10.
        soupAndCola()
        val checkout = atCheckout()
        val b = checkout.viewDataBinding!!
        checkout.total("£11.10")
        assertEquals("Hi, Anna", b.tvUserName.text.toString())
        assertEquals(listOf("Tomato Soup − 2 + £9.00", "Cola − 1 + £1.50", "You may also like",
            "Garlic Bread Baked to order + £3.00", "Lemonade Made in house + £1.80"), b.rvCartItems.rows())
        assertEquals(listOf("Anna Baker", "Downing Street", "SW1A 2AA"), texts(b.llAddress))
        assertEquals("ASAP", b.tvDeliveryDate.text.toString())
        assertEquals(listOf("£10.50", "£0.50", "Bag charge", "£0.10", "£11.10"), listOf(b.tvSubtotal.text, b.tvServiceFee.text) .map { it.toString() } +
            texts(b.rvSurchages) + b.tvTotal.text.toString())
        // Checks that the labels next to the amounts are laid out with a width, not only that the
        // amounts are set.
        labelsDrawn(b.tvSubtotal, b.tvServiceFee, b.tvTotal)
        // The map is Google Maps' own fragment; without Google Play services it shows its notice.
        assertTrue(checkout.childFragmentManager.fragments.any { it is SupportMapFragment })
        assertTrue(texts(b.map).any { "Google Play services" in it })
        // Tapping the greeting is expected to navigate to the profile destination.
        b.tvUserName.performClick()
        waitUntil("profile") { destination() == R.id.profile }
    }

    @Test
    fun deliveryOrCollection_followTheRestaurant_withTheirInstructionsTipAndCharges() {
        soupAndCola()
        var checkout = atCheckout()
        var b = checkout.viewDataBinding!!
        // Waiting for the time slots first matters because the delivery and collection controls
        // follow the restaurant's settings, and a click before they arrive could be overridden.
        checkout.slotsIn()
        checkout.total("£11.10")
        assertEquals("Delivery date & time", b.tvOrderDateLabel.text.toString())
        waitUntil("instructions") { texts(b.rvDeliveryInstructions) == listOf("Leave at the door", "Ring the bell", "No cutlery, please") }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(b.llTip, b.llDeliveryInstructions, b.tvChangeLocation).map { it.visibility })

        // Collection drops the £0.50 service fee: £10.50 + £0.10 = £10.60. Tip, instructions,
        // change of location and service row all hide.
        b.llTopCustomPickup.performClick()
        checkout.total("£10.60")
        assertEquals("Collection date & time", b.tvOrderDateLabel.text.toString())
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE),
            listOf(b.llTip, b.llDeliveryInstructions, b.tvChangeLocation, b.llServiceCharge).map { it.visibility })

        // The change is made on the server; a fresh atCheckout reopens the app so the basket loads
        // the new restaurant settings, and choosing collection then shows the refusal dialog.
        state { restaurant.addProperty("restaurant_pickup", "no") }
        checkout = atCheckout()
        checkout.slotsIn()
        checkout.viewDataBinding!!.llTopCustomPickup.performClick()
        assertEquals("Sample Kitchen is not providing collections at the moment",
            screen<RestaurantClosedDialogFragment>().viewDataBinding!!.tvMessage.text.toString())
    }

    @Test
    fun timeSlot_chosenInTheSheet_andTheAddressAskedFor_makeTheOrder() {
        soupAndCola()
        // Keeping the seeded opening hours is what makes the sheet offer a "Tomorrow" slot.
        val checkout = atCheckout(allDay = false)
        checkout.viewDataBinding!!.tvDeliveryDate.performClick()
        (screen<TimeSlotsBottomsheet>().requireView().withText("Tomorrow: 11:30").parent.parent as View).performClick()
        // The slot row is the label's grandparent; after the click the basket shows the chosen
        // slot as its date text.
        waitUntil("slot") { checkout.viewDataBinding!!.tvDeliveryDate.text.toString() == "Tomorrow: 11:30" }
        settle()
        // No address has been saved in this test, so placing the order opens the saved-address
        // list instead of payment.
        checkout.viewDataBinding!!.llPlaceOrder.performClick()
        // No address yet: the list opens, and the one picked takes the order on to payment.
        screen<DeliverableAddresses>().viewDataBinding!!.rvAddress.row("Home").performClick()
        // The payment page's arguments carry the order being placed under "place_order_data".
        val order = screen<Payment>().requireArguments().getBundle("place_order_data")!!
        val tomorrow = LocalDate.now().plusDays(1)
        // Date parts are not zero-padded, e.g. a 5 March tomorrow gives "2…-3-5"; a chosen slot
        // sends assoonas "later".
        assertEquals(listOf("${tomorrow.year}-${tomorrow.monthValue}-${tomorrow.dayOfMonth}", "11:30 AM", "later"),
            listOf("delivery_date", "delivery_time", "assoonas").map { order.getString(it) })
    }

    // ---------------------------------------------------------------- address

    @Test
    fun address_pickedFromTheList_orAddedByPostcode_andAnUndeliverableNewOneIsRefused() {
        soupAndCola()
        val checkout = atCheckout()
        val b = checkout.viewDataBinding!!
        // Opens the saved-address list; picking "Home" sets the address and its £2.50 delivery
        // fee.
        b.tvChangeLocation.performClick()
        screen<DeliverableAddresses>().viewDataBinding!!.rvAddress.row("Home").performClick()
        waitUntil("address") { b.tvAddress.text.toString() == "10, Downing Street, Westminster, London" }
        // £11.10 + £2.50 delivery = £13.60.
        checkout.total("£13.60")
        assertEquals("£2.50", b.tvDeliveryFee.text.toString())
        labelsDrawn(b.tvDeliveryFee)

        fun addNew(postcode: String, flat: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            b.tvChangeLocation.performClick()
            screen<AddressDialog>()
            // Page 1 of the dialog's pager holds the new-address form; screen<NewAddress>() then
            // waits for it to be resumed.
            AddressDialog.viewPager!!.currentItem = 1
            val form = screen<NewAddress>().viewDataBinding!!
            form.etPostcode.setText(postcode)
            form.btnSearch.performClick()
            // The search fills the address field from the postcode; the flat number is typed only
            // after that answer arrives.
            waitUntil("postcode found") { form.etAddress.text.isNotEmpty() }
            form.etFlatNo.setText(flat)
            form.tvConfirm.performClick()
        }
        addNew("E20 1EJ", "1")
        toast("Sorry, entered address is not deliverable")
        // Returns to the basket without removing it (inclusive = false); the refused address must
        // not have replaced the current one.
        MainActivity.navController.popBackStack(R.id.cart_checkout, false)
        assertEquals("10, Downing Street, Westminster, London", b.tvAddress.text.toString())

        // A deliverable postcode is accepted and becomes the basket's address, shown in the
        // zipcode field.
        addNew("WC2N 5DU", "2")
        waitUntil("new address") { b.tvZipcode.text.toString() == "WC2N 5DU" }
    }

    // ---------------------------------------------------------------- basket rows

    @Test
    fun quantities_plusUpTo25_minusRemoves_theServerCopyFollows_andASuggestionIsAdded() {
        // Starting at 24 soups means one plus reaches the 25 limit and a second plus is refused.
        soupAndCola(soups = 24)
        val checkout = atCheckout()
        val list = checkout.viewDataBinding!!.rvCartItems
        list.row("Tomato Soup").findViewById<View>(R.id.tvPlus).performClick()
        waitUntil("25 soups") { cart().first { it.menu_id == 101 }.quantity == 25 }
        // Pairs of name and quantity from the server's copy of user 1's cart, in the server's
        // order, so the comparison also checks row order.
        fun serverCart() = synchronized(server.state()) { server.state().cart(1).map { it.asJsonObject.let { r -> r.get("menu_name").asString to r.get("quantity").asString } } }
        waitUntil("server copy") { serverCart() == listOf("Tomato Soup" to "25", "Cola" to "1") }
        list.row("Tomato Soup").findViewById<View>(R.id.tvPlus).performClick()
        toast("You can't add more then 25 item!")
        assertEquals(25, cart().first { it.menu_id == 101 }.quantity)

        // Cola has quantity 1, so minus removes the row both here and on the server.
        list.row("Cola").findViewById<View>(R.id.tvMinus).performClick()
        toast("Item removed")
        waitUntil("cola gone") { serverCart() == listOf("Tomato Soup" to "25") && list.rows().none { it.startsWith("Cola") } }

        // Adding a suggestion moves it into the basket at quantity 1: 25 × £4.50 + £2.70 =
        // £115.20.
        list.row("Garlic Bread").findViewById<View>(R.id.tvPlus).performClick()
        waitUntil("garlic bread in") { list.rows().any { it == "Garlic Bread − 1 + £2.70" } }
        waitUntil("subtotal") { checkout.viewDataBinding!!.tvSubtotal.text.toString() == "£115.20" }
    }

    // ---------------------------------------------------------------- tip, charity, promo codes, rewards

    @Test
    fun tip_customAmountIsChecked_andCharityAdds() {
        soupAndCola()
        val checkout = atCheckout()
        val b = checkout.viewDataBinding!!
        // The first preset tip is £1.00: £11.10 + £1.00 = £12.10.
        b.rb1.isChecked = true
        checkout.total("£12.10")
        assertEquals("£1.00", b.tvDriverTipAmount.text.toString())

        // Choosing the edit option opens a dialog to enter an amount; ShadowDialog returns the
        // latest one shown.
        b.rbEdit.isChecked = true
        val dialog = ShadowDialog.getLatestDialog()
        val amount = dialog.findViewById<EditText>(R.id.etFundAmount)
        // Zero is refused with a toast and the dialog stays open for another try.
        amount.setText("0")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        toast("Please enter valid amount")
        // The field formats its own text with a thousands separator as the user types.
        amount.setText("1250.5")
        assertEquals("1,250.5", amount.text.toString())
        amount.setText("3.50")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // The custom £3.50 replaces the £1.00 tip: £11.10 + £3.50 = £14.60, and it shows as the
        // custom button's label too.
        checkout.total("£14.60")
        assertEquals(listOf("£3.50", "£3.50"), listOf(b.rbCustom.text.toString(), b.tvDriverTipAmount.text.toString()))

        // The charity box adds £0.50: £14.60 + £0.50 = £15.10.
        b.cbCharity.isChecked = true
        checkout.total("£15.10")
        assertEquals(listOf("Add 0.50 for the local food bank", "£0.50"), texts(b.llCharityTitle))
    }

    @Test
    fun promoCode_eachMessage_appliedThenRemoved_andOnePickedFromTheVoucherList() {
        // 3 × £4.50 + 5 × £1.50 = £21.00; with fees £0.60 and delivery £2.50 the total is £24.10,
        // above the £20 minimum SAVE5 needs.
        soupAndCola(soups = 3, colas = 5)
        prefs.saveCurrentAddress(homeAddress())
        val checkout = atCheckout()
        val b = checkout.viewDataBinding!!
        checkout.total("£24.10")
        b.btnApplyPromocode.performClick()
        toast("Please enter promo code first")
        // Each wrong code gets its own message; TENOFF exists but is refused for delivery orders.
        for ((code, message) in listOf("NOPE" to "Invalid promo code", "TENOFF" to "This promo code is not valid for delivery orders now")) {
            b.etPromocode.setText(code)
            b.btnApplyPromocode.performClick()
            toast(message)
        }
        // Entered in lower case, yet it is applied; it takes £5.00 off (£19.10), turns the button
        // into "Remove" and locks the field.
        b.etPromocode.setText("save5")
        b.btnApplyPromocode.performClick()
        toast("Promo code applied successfully")
        checkout.total("£19.10")
        assertEquals(listOf("Remove", "-£5.00", "false"), listOf(b.btnApplyPromocode.text, b.tvDiscount.text, b.etPromocode.isEnabled).map { it.toString() })
        // Pressing again while applied removes the code and the total returns to £24.10.
        b.btnApplyPromocode.performClick()
        toast("Promo code removed")
        checkout.total("£24.10")

        b.tvVoucherLists.performClick()
        val vouchers = screen<VoucherListBottomsheet>().viewDataBinding.llVouchers
        // The voucher list is filled after its call answers, so the wait is for both rows to
        // exist.
        waitUntil("vouchers") { vouchers.childCount == 2 }
        assertEquals(listOf("SAVE5", "FREEDEL"), (0 until 2).map { texts(vouchers.getChildAt(it)).first() })
        (vouchers.withText("FREEDEL").parent.parent as View).performClick()
        toast("Promo code applied successfully")
        // FREEDEL removes the £2.50 delivery fee: £24.10 − £2.50 = £21.60, and the fee row hides.
        checkout.total("£21.60")
        assertEquals(View.GONE, b.llDeliveryFee.visibility)
    }

    @Test
    fun promoCode_belowItsMinimum_isDropped() {
        soupAndCola()
        val checkout = atCheckout()
        // The basket here is £10.50, below SAVE5's £20 minimum, so the code is refused and the
        // total stays at £11.10.
        checkout.viewDataBinding!!.etPromocode.setText("SAVE5")
        checkout.viewDataBinding!!.btnApplyPromocode.performClick()
        toast("Minimum order value is £20.0")
        checkout.total("£11.10")
    }

    @Test
    fun rewards_earnedAndRedeemed_areTheOrdersPoints() {
        soupAndCola(soups = 3, colas = 5)
        prefs.saveCurrentAddress(homeAddress())
        val checkout = atCheckout()
        val b = checkout.viewDataBinding!!
        // The redeem row shows only after the rewards answer arrives.
        waitUntil("rewards") { b.llRedeem.visibility == View.VISIBLE }
        assertEquals(listOf("You will earn 2.00 points", "Redeem amount (10%)", "£2.00"),
            listOf(b.tvEarn, b.cbRedeem, b.tvRedeemPoints).map { it.text.toString() })
        // Redeeming takes £2.00 off: £24.10 − £2.00 = £22.10.
        b.cbRedeem.isChecked = true
        checkout.total("£22.10")
        assertEquals("-£2.00", b.tvRewardDiscount.text.toString())
        labelsDrawn(b.tvRewardDiscount)
        checkout.pay("Cash")
        waitUntil("tracking") { destination() == R.id.track_order }
        // The server's stored order must record the redemption and that same total.
        assertEquals(listOf("yes", "2.0", "22.1"), listOf("reward_used", "reward_offer", "total").map { lastOrder().get(it).asString })
        assertEquals("40", anna("total_earn_point"))
    }

    // ---------------------------------------------------------------- offers

    @Test
    fun offers_aFirstOrderDiscount_andAFreeItemForTwoPepperoni() {
        soupAndCola()
        // This second user gets a first-order discount of 20% of £10.50 = £2.10, so £11.10 − £2.10
        // = £9.00.
        var checkout = atCheckout("ben@example.com")
        var b = checkout.viewDataBinding!!
        checkout.total("£9.00")
        assertEquals(listOf("Discount (20.0%)", "-£2.10"), listOf(b.tvDiscountTitle.text, b.tvDiscount.text).map { it.toString() })

        // Empties the basket before refilling it; atCheckout() then signs in the default user
        // again.
        db { Application.appDatabase!!.cartDao()!!.nukeTable() }
        putInCart(202, "Pepperoni", 11f, 2)
        checkout = atCheckout()
        b = checkout.viewDataBinding!!
        // Two Pepperoni earn one free soup, shown as its own row; it adds nothing: 2 × £11 + £0.60
        // = £22.60.
        waitUntil("free soup") { b.rvCartItems.rows().contains("Tomato Soup Offer 1 Free") }
        checkout.total("£22.60")
    }

    @Test
    fun freeProducts_claimedInTheSheet_orAskedForBeforePaying_thenOrdered() {
        putInCart(202, "Pepperoni", 11f, 3)
        prefs.saveCurrentAddress(homeAddress())
        val checkout = atCheckout()
        val b = checkout.viewDataBinding!!
        // Three Pepperoni make the order eligible for a free product; the claim row appears once
        // the offer check answers.
        waitUntil("claim") { b.llSelectProducts.visibility == View.VISIBLE }
        assertEquals("Claim your free product(s)", b.tvSelectProducts.text.toString())
        settle()
        // Placing the order without a choice opens the free-item sheet, and Done with nothing
        // picked is refused.
        b.llPlaceOrder.performClick()
        screen<MultipleFreeItemsOffer>().requireView().withText("Done").performClick()
        toast("Please choose 1 free item(s)")
        // Pops the sheet so the basket is shown again.
        MainActivity.navController.popBackStack()

        b.llSelectProducts.performClick()
        val sheet = screen<MultipleFreeItemsOffer>().requireView()
        (sheet.withText("Garlic Bread").parent.parent as View).findViewById<View>(R.id.tvPlus).performClick()
        sheet.withText("Done").performClick()
        waitUntil("free row") { b.rvCartItems.rows().contains("Garlic Bread Offer 1 Free") }
        assertEquals("Free product(s) selected, Click to view/change", b.tvSelectProducts.text.toString())
        settle()
        b.llPlaceOrder.performClick()
        val payment = screen<Payment>()
        assertTrue("Garlic Bread" in payment.requireArguments().getBundle("place_order_data")!!.getString("carts")!!)
        (payment.viewDataBinding!!.rgPaymentMethods.withText("Cash") as RadioButton).isChecked = true
        // The offer is switched off on the server after the basket was built, so the server
        // rejects the free item at payment.
        state { seed.getAsJsonObject("offers").getAsJsonArray("price_offers")[0].asJsonObject.addProperty("status", false) }
        payment.viewDataBinding!!.btnPlaceOrder.performClick()
        toast("Garlic Bread is not free with this order")
        // With the offer back on, the same payment page goes through and the stored order lists
        // both the bought and the free item.
        state { seed.getAsJsonObject("offers").getAsJsonArray("price_offers")[0].asJsonObject.addProperty("status", true) }
        payment.viewDataBinding!!.btnPlaceOrder.performClick()
        waitUntil("tracking") { destination() == R.id.track_order }
        assertEquals(listOf("Pepperoni", "Garlic Bread"), lastOrder().getAsJsonArray("cart_view").map { it.asJsonObject.get("menu_name").asString })
    }

    // ---------------------------------------------------------------- leaving the basket

    @Test
    fun editOrder_goesHome_andAClosedRestaurantSendsTheCustomerBack() {
        soupAndCola()
        // Edit order leaves the basket and returns to home.
        atCheckout().viewDataBinding!!.tvEditOrder.performClick()
        waitUntil("home") { destination() == R.id.home }

        // With the restaurant closed on the server, the basket entry shows the closed dialog
        // instead of the basket, and OK goes back home.
        state { restaurant.addProperty("status", false) }
        activity.findViewById<View>(R.id.cart_checkout).performClick()
        val closed = screen<RestaurantClosedDialogFragment>().viewDataBinding!!
        assertEquals("Unfortunately, Sample Kitchen is currently closed", closed.tvMessage.text.toString())
        closed.btnOk.performClick()
        waitUntil("back home") { destination() == R.id.home }
    }

    // ---------------------------------------------------------------- placing the order

    @Test
    fun placeOrder_refusedBelowTheMinimum_onAWrongDeviceDate_andToAnUndeliverableAddress() {
        // One cola at £1.50 is below the £10.00 minimum, so the first attempt is refused.
        putInCart(301, "Cola", 1.5f)
        prefs.saveCurrentAddress(homeAddress())
        val checkout = atCheckout()
        val b = checkout.viewDataBinding!!
        settle()
        b.llPlaceOrder.performClick()
        toast("Minimum order value is £10.00")
        // Six more colas make 7 × £1.50 = £10.50; each wait confirms the database row before the
        // next click.
        for (i in 1..6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            b.rvCartItems.row("Cola").findViewById<View>(R.id.tvPlus).performClick()
            waitUntil("colas") { cart().single().quantity == 1 + i }
        }
        // £10.50 + £0.60 fees + £2.50 delivery = £13.60.
        checkout.total("£13.60")
        val settings = prefs.siteSettings!!
        // Moves the stored site date two days (86,400 s each) away from the device's, so placing
        // the order is refused; the next line moves it back.
        prefs.saveSiteSettings(settings.apply { today += 2 * 86_400 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle()
        b.llPlaceOrder.performClick()
        toast("Please check device date")
        prefs.saveSiteSettings(settings.apply { today -= 2 * 86_400 })

        val work = homeAddress().apply { id = 2; flat_no = "Unit 4"; zipcode = "E20 1EJ"; delivery_status = "out_of_delivery" }
        // Sends the basket an address through the same local broadcast it listens on, marked
        // out_of_delivery, to make it the current one.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("cart_address").putExtra("address", Gson().toJson(work)).putExtra("cancellable", true))
        waitUntil("work address") { b.tvZipcode.text.toString() == "E20 1EJ" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle()
        b.llPlaceOrder.performClick()
        // An undeliverable address is refused, and the address dialog is opened for another
        // choice.
        toast("Please select other address,Could not deliver to this address")
        waitUntil("address dialog") { destination() == R.id.address_dialog }
    }

    @Test
    fun payByCash_forABasketFilledOnHome_placesThePricedOrder_emptiesTheBasket_andOpensTracking() {
        prefs.saveCurrentAddress(homeAddress())
        atHome()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Builds the basket from home: Pepperoni £11 plus the optional garlic dip £0.60.
        screen<HomeFragment>().viewDataBinding!!.rvMenu.row("Pepperoni").performClick()
        val item = screen<MenuItemDetailBottomsheetFragment>().viewDataBinding
        item.rvAddons.row("Dips (optional)").performClick()
        item.rvAddons.row("Garlic dip (£0.6)").performClick()
        item.llAddToBasket.performClick()
        waitUntil("home") { destination() == R.id.home }
        activity.findViewById<View>(R.id.cart_checkout).performClick()
        val checkout = screen<CartCheckout>()
        // £11.60 + £0.50 service + £2.50 delivery + £0.10 bag = £14.70.
        checkout.total("£14.70")
        // Raising the service charge on the server after the basket was priced makes the server
        // refuse the order as changed; it is set back before the second attempt.
        state { restaurant.addProperty("service_charge", 0.75) }
        checkout.pay("Cash")
        toast("The order total has changed, please check your basket")
        state { restaurant.addProperty("service_charge", 0.5) }
        screen<Payment>().viewDataBinding!!.btnPlaceOrder.performClick()
        waitUntil("tracking") { destination() == R.id.track_order }
        // Tracking opens with fromPayment true and the new order's id, checked against the stored
        // order below.
        assertEquals("true", MainActivity.navController.currentBackStackEntry!!.arguments!!.getBoolean("fromPayment").toString())
        val order = lastOrder()
        assertEquals(listOf("delivery", "14.7", "11.6", "0.5", "2.5", "0.1", "cod", "NP", "pending", "SW1A 2AA"),
            listOf("order_type", "order_grand_total", "order_sub_total", "service_charge", "delivery_charge", "surcharge_amount",
                "payment_method", "payment_status", "status", "zipcode").map { order.get(it).asString })
        assertEquals(order.get("id").asString, MainActivity.navController.currentBackStackEntry!!.arguments!!.getString("orderId"))
        // The basket is emptied after the order is placed, observed through the cart database.
        waitUntil("basket emptied") { cart().isEmpty() }
    }

    @Test
    fun payByCredit_refusedWhenShort_thenTakenForACollection() {
        soupAndCola()
        prefs.saveCurrentAddress(homeAddress())
        val checkout = atCheckout()
        checkout.total("£13.60")
        // A delivery total of £13.60 is above the £12.50 credit, so credit is refused.
        checkout.pay("Credit (£12.50 available)")
        toast("Not enough credit for this order")
        MainActivity.navController.popBackStack()
        val again = screen<CartCheckout>()
        again.total("£13.60")
        // Collection brings the total to £10.60, within the credit; £12.50 − £10.60 leaves 1.9 in
        // the wallet.
        again.viewDataBinding!!.llTopCustomPickup.performClick()
        again.total("£10.60")
        again.pay("Credit (£12.50 available)")
        waitUntil("tracking") { destination() == R.id.track_order }
        assertEquals(listOf("pickup", "wallet", "P"), listOf("order_type", "payment_method", "payment_status").map { lastOrder().get(it).asString })
        assertEquals("1.9", anna("wallet_amount"))
    }

    @Test
    fun payByCard_declinedByTheCardStandIn_thenApproved() {
        state {
            // Seeds a saved Visa card for user 1 in the server state, so the payment page lists
            // it.
            cards[1] = JsonObject().apply {
                addProperty("id", 1); addProperty("customer_id", "1"); addProperty("card_id", "tok_anna")
                addProperty("stripe_customer_id", "cus_1"); addProperty("brand", "Visa"); addProperty("last4", "4242")
                addProperty("exp_month", "12"); addProperty("exp_year", "2030")
            }
        }
        soupAndCola()
        prefs.saveCurrentAddress(homeAddress())
        val checkout = atCheckout()
        checkout.total("£13.60")
        val orders = synchronized(server.state()) { server.state().seed.getAsJsonArray("orders").size() }
        // The first attempt is declined and no order is stored, as the unchanged count shows.
        val payment = checkout.pay("Visa •••• 4242")
        toast("Your card was declined.")
        assertEquals(orders, synchronized(server.state()) { server.state().seed.getAsJsonArray("orders").size() })
        try {
            // The flag is reset in finally, so later tests see declines again even if this wait
            // fails.
            Stripe.approvePayments = true
            payment.viewDataBinding!!.btnPlaceOrder.performClick()
            waitUntil("tracking") { destination() == R.id.track_order }
        } finally {
            Stripe.approvePayments = false
        }
        assertEquals(listOf("stripe", "P", "4242"), listOf(lastOrder().get("payment_method"), lastOrder().get("payment_status"),
            lastOrder().getAsJsonObject("card_view").get("card_number")).map { it.asString })
    }
}
