/*
 * Drives the home screen and the screens reached from it through Robolectric, against a server
 * whose seeded state a test may edit first. Each test stores preferences (welcome flag, postcode,
 * signed-in user), then launches MainActivity and polls with waitFor until the wanted destination,
 * fragment, row or toast appears. Cart lines are read and written through the Room database on a
 * worker thread. Server state is changed under a lock on the state object. Assertions then check
 * shown text, visibility, navigation arguments and what the app stored.
 */
package com.alrovik

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Referral
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.info.GalleryFragment
import com.alrovik.ui.info.Info
import com.alrovik.ui.info.RestaurantReviewsFragment
import com.alrovik.ui.login.Login
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailBottomsheetFragment
import com.alrovik.ui.postcode.EnterPostcode
import com.alrovik.ui.reservation.MakeReservation
import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog

/** Home, the menu-item sheet, postcode entry, Info and the closed dialog against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HomeTest : AppTest() {

    /**
     * Application context shared by the preferences, colour lookups and system services used
     * below.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built by the same provider the app uses, so what a test saves here before launch() decides
     * how the launched app starts.
     */
    private val prefs = AppModule.providePreferences(context)
    /**
     * Reassigned by every launch; screen, waitForToast and answerPermission all read whichever
     * activity was launched last.
     */
    private lateinit var activity: MainActivity

    /**
     * Looks up the seeded user by email and parses its JSON into UserDetails. It gives that user a
     * token the server state itself issued, all under the state's monitor. The result is saved as
     * the signed-in user.
     */
    private fun signedIn(email: String = "anna@example.com") {
        val stored = synchronized(server.state()) {
            val user = server.state().userByUsername(email)
            Gson().fromJson(user.data.toString(), UserDetails::class.java).also { it.api_token = server.state().issueToken(user) }
        }
        prefs.saveLoggedInUserDetails(stored)
    }

    /** Opens home (signed in unless [guest]) with postcode SW1A 2AA stored, and waits for the menu. */
    private fun atHome(guest: Boolean = false): HomeFragment {
        // A stored postcode is needed to reach home directly; the postcode-entry test launches
        // without one and lands on the postcode screen instead.
        prefs.isWelcomed = true
        prefs.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 2AA"; street = "Downing Street"; post_town = "London" })
        if (!guest) signedIn()
        // get() yields the launched MainActivity, kept for fragment lookups and shadow queries.
        activity = launch().get()
        // A guest starts on login, and its skip link is the guest's way onto home.
        if (guest) {
            waitForDestination(R.id.login)
            screen<Login>().viewDataBinding!!.tvSkip.performClick()
        }
        waitForDestination(R.id.home)
        val home = screen<HomeFragment>()
        // More than ten adapter rows means the menu response has been bound. The rows include
        // category titles as well as dishes.
        waitFor("menu") { home.viewDataBinding!!.rvMenu.adapter!!.itemCount > 10 }
        return home
    }

    /**
     * Polls the nav host's child fragment manager for a fragment of type F whose view exists,
     * which passes over instances whose view is gone. It takes the last match in the list. reified
     * is needed for both filterIsInstance and the class name in the wait label.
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
     * The toast is a view in the activity layout found by id, and it must match the whole text,
     * not part of it.
     */
    private fun waitForToast(text: String) =
        waitFor("toast \"$text\"") { activity.findViewById<TextView>(R.id.tvToastMessage)!!.text.toString() == text }

    /** The shown row of [list] that holds [text]. */
    private fun RecyclerView.row(text: String): View {
        // Searches only children currently laid out, so a scrolled-off row is never found. Any
        // text of the row may contain the argument, so row("basket") matches "2 item(s) in your
        // basket".
        var found: View? = null
        waitFor("row \"$text\"") {
            found = (0 until childCount).map { getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } }
            found != null
        }
        return found!!
    }

    /** Taps a row after the menu's one-second double-tap guard. */
    private fun RecyclerView.tap(text: String) {
        // Advancing the main looper's clock by 1.1 s before each tap keeps consecutive taps in one
        // test more than a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        row(text).performClick()
    }

    /** Answers the permission request the screen made last with [granted]. */
    private fun answerPermission(permission: String, granted: Boolean) {
        // Runs pending main-thread work so the permission request has been started and recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Also takes the same request off the plain started-activity queue, so a later
        // nextStartedActivity check meets what the screen starts afterwards.
        shadowOf(activity).nextStartedActivity
        // Only the first requested permission name is compared.
        assertEquals(permission, request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!![0])
        if (granted) shadowOf(activity).grantPermissions(permission)
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED. Granting in the
        // shadow first makes later permission checks agree with the answer delivered.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(permission), intArrayOf(if (granted) 0 else -1))
    }

    /**
     * Runs block on a new thread and joins it, since Room rejects queries on the main thread by
     * default. block must return non-null, or the !! fails.
     */
    private fun <T> db(block: () -> T): T {
        var result: T? = null
        Thread { result = block() }.apply { start(); join() }
        return result!!
    }

    private fun cart(): List<CartItem> = db { Application.appDatabase!!.cartDao()!!.getAll() }

    /**
     * Inserts one line for restaurant 1 at 4.5 per unit with total = 4.5 × quantity. For example,
     * quantity 2 gives 9.0, the £9.00 the checkout tests expect.
     */
    private fun putInCart(menuId: Int, size: String?, quantity: Int) = db {
        Application.appDatabase!!.cartDao()!!.insertAll(CartItem().also {
            it.menu_id = menuId; it.menu_size = size; it.quantity = quantity; it.res_id = 1; it.menu_price = 4.5f; it.total = 4.5f * quantity
        })
    }

    /**
     * Applies change to the server state under the same monitor signedIn takes.
     */
    private fun state(change: com.alrovik.stub.State.() -> Unit) = synchronized(server.state()) { server.state().change() }

    /**
     * The shown texts are filtered to the expected labels and de-duplicated, so the check is on
     * order alone. distinct keeps first appearances, so Pepperoni, listed under both Recommended
     * and Pizzas, counts at its Recommended place. The second launch runs after the menu is
     * removed from the seed and must show the no-data view.
     */
    @Test
    fun home_greetsAndShowsTheFeed_orTheNoDataViewWhenTheMenuFails() {
        val b = atHome().viewDataBinding!!
        assertEquals("Hi, Anna", b.tvUserName.text.toString())
        val shown = texts(b.rvMenu)
        val order = listOf("Halal", "Please contact the restaurant directly if you require further information about allergens",
            "Recommended", "Tomato Soup", "Pepperoni", "Starters", "Garlic Bread", "Pizzas", "Margherita", "Drinks", "Lemonade")
        assertEquals(order, shown.filter { it in order }.distinct())
        assertEquals(listOf("Recommended", "Starters", "Pizzas", "Drinks"), texts(b.rvMenuCategory))
        assertEquals("£2.70", b.rvMenu.row("Garlic Bread").findViewById<TextView>(R.id.tvMenuPrice).text.toString())

        state { seed.remove("menu") }
        activity = launch().get()
        waitForDestination(R.id.home)
        val again = screen<HomeFragment>().viewDataBinding!!
        waitFor("no-data view") { again.llNoData.visibility == View.VISIBLE }
        assertEquals(View.GONE, again.llMainData.visibility)
    }

    /**
     * A signed-in greeting leads to profile edit. After logout, atHome(guest = true) comes through
     * login's skip link and the same tap goes back to login.
     */
    @Test
    fun greeting_opensMyDetails_orLoginForAGuest() {
        atHome().viewDataBinding!!.tvUserName.performClick()
        waitForDestination(R.id.profile_edit)
        prefs.logout()
        atHome(guest = true).viewDataBinding!!.tvUserName.performClick()
        waitForDestination(R.id.login)
    }

    /**
     * Weekday names use the default locale, as SimpleDateFormat does. other is tomorrow's weekday.
     * day(n) formats today plus n × 86 400 000 ms as yyyy-MM-dd, so the day(-1)…day(3) offer
     * covers today while day(-9)…day(-2) ended two days ago.
     */
    @Test
    fun offers_inTheirOrder_filteredByWeekdayAndDate_andRecommendAFriendOpensRewards() {
        val today = SimpleDateFormat("EEEE").format(Date())
        val other = SimpleDateFormat("EEEE").format(Date(System.currentTimeMillis() + 86_400_000L))
        val day = "yyyy-MM-dd".let { f -> { days: Int -> SimpleDateFormat(f).format(Date(System.currentTimeMillis() + days * 86_400_000L)) } }
        state {
            seed.add("offers", JsonParser.parseString("""{
              "day_offers": [
                {"day": "$other", "status": true, "day_offer_type": "1", "offer_amount": "50", "purchase_price": 1},
                {"day": "$today", "status": false, "day_offer_type": "1", "offer_amount": "30", "purchase_price": 1},
                {"day": "$today", "status": true, "day_offer_type": "1", "offer_amount": "10", "purchase_price": 15, "delivery_type": true}],
              "day_price_offers": [{"day": "$today", "status": true, "offer_id": 999, "offer_qty": 1, "purchase_price": 20}],
              "offers": [
                {"offer_from": "${day(-9)}", "offer_to": "${day(-2)}", "normal": "y", "normal_percentage": 40, "normal_price": 5},
                {"offer_from": "${day(-1)}", "offer_to": "${day(3)}", "normal": "y", "normal_percentage": 5, "normal_price": 30}]
            }"""))
        }
        // A referral with option "yes" is stored before launch; the second card expected below is
        // the Recommend a friend one.
        prefs.saveReferral(Referral().apply { referral_option = "yes"; invite_amount = "50" })
        val b = atHome().viewDataBinding!!
        waitFor("offers") { b.llOffers.visibility == View.VISIBLE }
        // Each position is scrolled to and the looper idled first, because
        // findViewHolderForAdapterPosition returns only holders that are laid out.
        val titles = (0 until b.rvOffers.adapter!!.itemCount).map {
            b.rvOffers.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle()
            texts(b.rvOffers.findViewHolderForAdapterPosition(it)!!.itemView)[0]
        }
        // Fixed loyalty and referral cards come first. Then comes today's active 10% day offer,
        // then the 5% date offer. Today's inactive 30%, tomorrow's 50%, the expired 40% and the
        // price offer add no card.
        assertEquals(listOf("Earn loyalty points", "Recommend a friend", "Earn 10% OFF on your next purchase",
            "Get 5% OFF  on your next purchase"), titles)
        // Position 1 is the referral card, whose tap opens rewards.
        b.rvOffers.scrollToPosition(1); shadowOf(Looper.getMainLooper()).idle()
        b.rvOffers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitForDestination(R.id.rewards)
    }

    /**
     * The shorter 700dp screen makes the menu overflow, so a category tap must really scroll.
     * Scrolling the menu by adapter position should then recolour the strip label of the category
     * at the top. Positions 5 and 9 count the leading non-dish rows too.
     */
    @Test
    @Config(qualifiers = "w411dp-h700dp")
    fun categoryStrip_scrollsTheMenu_andTheMenuHighlightsItsCategory() {
        val b = atHome().viewDataBinding!!
        val menu = b.rvMenu.layoutManager as LinearLayoutManager
        b.rvMenuCategory.row("Drinks").performClick()
        // Two seconds on the looper clock lets the smooth scroll settle before the last-visible
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The menu has reached Drinks once its last adapter row is visible, the list having ended.
        waitFor("menu at Drinks") { menu.findLastVisibleItemPosition() == b.rvMenu.adapter!!.itemCount - 1 }
        b.rvMenu.row("Lemonade")
        menu.scrollToPositionWithOffset(5, 0)  // Starters
        val starters = b.rvMenuCategory.row("Starters").findViewById<TextView>(R.id.tvCategory)
        waitFor("Starters highlighted") { starters.currentTextColor == context.getColor(R.color.restaurant_primary) }
        menu.scrollToPositionWithOffset(9, 0)  // Margherita, the first Pizzas item, at the top
        val pizzas = b.rvMenuCategory.row("Pizzas").findViewById<TextView>(R.id.tvCategory)
        waitFor("Pizzas highlighted") { pizzas.currentTextColor == context.getColor(R.color.restaurant_primary) }
    }

    /**
     * "PEP" in capitals must still match Pepperoni. That leaves exactly four rows: Recommended,
     * Pepperoni, Pizzas, Pepperoni. An unmatched word shows the no-data view, and the close icon
     * restores the whole menu and the main data.
     */
    @Test
    fun search_matchesNamesIgnoringCase_showsNoData_andClears() {
        val b = atHome().viewDataBinding!!
        b.etSearch.setText("PEP")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Recommended", "Pepperoni", "Pizzas", "Pepperoni"), texts(b.rvMenu).filter { it in setOf("Recommended", "Pepperoni", "Pizzas") })
        assertEquals(4, b.rvMenu.adapter!!.itemCount)
        b.etSearch.setText("sushi")
        assertEquals(View.VISIBLE, b.llNoData.visibility)
        b.ivCloseMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(b.rvMenu.adapter!!.itemCount > 10)
        assertTrue(texts(b.rvMenu).containsAll(listOf("Tomato Soup", "Drinks", "Lemonade")))
        assertEquals(View.VISIBLE, b.llMainData.visibility)
    }

    /**
     * The first menu row holds an allergy grid. Collapsed, it has seven cells, six allergies and
     * More. Expanded, it has ten, ending with Less.
     */
    @Test
    fun allergyRow_showsSixAndMore_thenAllAndLess() {
        val b = atHome().viewDataBinding!!
        // A lambda, so each call finds the grid again after a tap has rebound the row.
        val grid = { b.rvMenu.getChildAt(0).findViewById<RecyclerView>(R.id.rvAllergies) }
        assertEquals(7, grid().adapter!!.itemCount)
        grid().row("More").performClick()
        waitFor("all allergies") { grid().adapter!!.itemCount == 10 }
        grid().row("Less").performClick()
        waitFor("six again") { grid().adapter!!.itemCount == 7 }
    }

    /**
     * Margherita starts at £8.00. Large with olives is £12.50, and Large needs a topping before
     * the basket button enables. Two identical Large adds merge into one line of quantity 2, total
     * 2 × 12.50 = 25. A third add at the default size, raised to 2, makes a second line, so the
     * row badge reads 4 = 2 + 2.
     */
    @Test
    fun itemSheet_sizesAddOnsWithinTheirLimits_quantity_andBasketLinesMerged() {
        val home = atHome()
        val menu = home.viewDataBinding!!.rvMenu
        fun openMargherita(): com.alrovik.databinding.FragmentMenuitemViewBinding {
            menu.tap("Margherita")
            waitForDestination(R.id.menuitem)
            val s = screen<MenuItemDetailBottomsheetFragment>().viewDataBinding
            waitFor("item details") { s.llData.visibility == View.VISIBLE }
            return s
        }
        fun addLargeWithOlives() {
            val s = openMargherita()
            assertEquals("Margherita", s.tvMenuTitle.text.toString())
            assertEquals("£8.00", s.tvAddOnTotal.text.toString())
            s.rvMenuVariants.row("Large").performClick()
            assertFalse(s.llAddToBasket.isEnabled)  // Toppings: at least 1
            s.rvAddons.row("Toppings (required)").performClick()
            // Looking the hint row up doubles as a wait until the expanded group shows its
            // minimum.
            s.rvAddons.row("Toppings Choose at least 1 add on(s)")
            assertFalse(s.llAddToBasket.isEnabled)
            s.rvAddons.row("Olives (£0.5)").performClick()
            assertTrue(s.llAddToBasket.isEnabled)
            waitFor("price with olives") { s.tvAddOnTotal.text.toString() == "£12.50" }
            s.llAddToBasket.performClick()
            waitForDestination(R.id.home)
        }
        addLargeWithOlives()
        addLargeWithOlives()
        val s = openMargherita()
        s.ivMinus.performClick()
        waitFor("minus hidden at 1") { s.ivMinus.visibility == View.INVISIBLE }
        s.ivPlus.performClick()
        waitFor("quantity 2") { s.tvQuantity.text.toString() == "2" }
        s.llAddToBasket.performClick()
        waitForDestination(R.id.home)
        val lines = cart().sortedBy { it.menu_size }
        assertEquals(listOf("Large", "Small"), lines.map { it.menu_size })
        assertEquals("Toppings(Olives(£0.5))", lines[0].addon_name)
        assertEquals(listOf(2, 2), lines.map { it.quantity })
        assertEquals(25f, lines[0].total)
        waitFor("cart badge on the row") { texts(menu.row("Margherita")).contains("4") }
    }

    /**
     * The offers layout manager is swapped for one that only records the thread of each
     * smoothScrollToPosition. The first turn must come on the test thread, which is Robolectric's
     * main thread. Leaving home must then end one java.util.Timer thread, counted by the default
     * "Timer-" thread names.
     */
    @Test
    fun offersCarousel_turnsOnTheMainThread_andItsTimerEndsWithTheView() {
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        val home = atHome()
        val turns = java.util.Collections.synchronizedList(ArrayList<Thread>())
        home.offerLayoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                turns.add(Thread.currentThread())
            }
        }
        waitFor("the carousel's next turn") { turns.isNotEmpty() }
        assertEquals(Thread.currentThread(), turns[0])
        // Counted while home is showing, so a lower count after navigating away shows the
        // carousel's timer thread ended.
        val before = timers()
        home.viewDataBinding!!.tvUserName.performClick()
        waitForDestination(R.id.profile_edit)
        waitFor("the carousel's timer ended") { timers() < before }
    }

    /**
     * menu[1] is the Pizzas category, items[0] Margherita and items[1] Pepperoni. The dips group
     * is copied into the second variant's add-ons, and that whole list is then copied into the
     * first variant. deepCopy keeps each variant owning separate JSON objects. Two Large adds must
     * merge into one line of quantity 2, with the Small add as its own line.
     */
    @Test
    fun itemSheet_twoAddOnsAddedAgain_countOnce_andEachSizeKeepsItsLine() {
        state {
            // Both sizes of Margherita take the toppings and Pepperoni's dips.
            val pizzas = seed.getAsJsonArray("menu")[1].asJsonObject.getAsJsonArray("items")
            val variants = pizzas[0].asJsonObject.getAsJsonArray("variants")
            val dips = pizzas[1].asJsonObject.getAsJsonArray("variants")[0].asJsonObject.getAsJsonArray("main_addons")[0]
            variants[1].asJsonObject.getAsJsonArray("main_addons").add(dips.deepCopy())
            variants[0].asJsonObject.add("main_addons", variants[1].asJsonObject.get("main_addons").deepCopy())
        }
        val menu = atHome().viewDataBinding!!.rvMenu
        fun addWithOlivesAndGarlicDip(size: String) {
            menu.tap("Margherita")
            val s = screen<MenuItemDetailBottomsheetFragment>().viewDataBinding
            waitFor("item details") { s.llData.visibility == View.VISIBLE }
            s.rvMenuVariants.row(size).performClick()
            s.rvAddons.row("Toppings (required)").performClick()
            s.rvAddons.row("Olives (£0.5)").performClick()
            s.rvAddons.row("Dips (optional)").performClick()
            s.rvAddons.row("Garlic dip (£0.6)").performClick()
            s.llAddToBasket.performClick()
            waitForDestination(R.id.home)
        }
        addWithOlivesAndGarlicDip("Large")
        addWithOlivesAndGarlicDip("Large")
        addWithOlivesAndGarlicDip("Small")
        val lines = cart().sortedBy { it.menu_size }
        // menu_price stays the size price, 12 and 8, without the 0.5 + 0.6 of the chosen add-ons.
        assertEquals(listOf(Triple("Large", 2, 12f), Triple("Small", 1, 8f)), lines.map { Triple(it.menu_size, it.quantity, it.menu_price) })
    }

    /**
     * Pepperoni's only group, Dips, is optional with a maximum of one. Adding the 0.6 dip takes
     * the price to £11.60 and names it in addon_name. A Large Margherita without a topping is
     * refused with a toast, and no second line is written.
     */
    @Test
    fun addOnLimits_upToAGroupsMaximum_andAtLeastItsMinimum() {
        val menu = atHome().viewDataBinding!!.rvMenu
        menu.tap("Pepperoni")
        val s = screen<MenuItemDetailBottomsheetFragment>().viewDataBinding
        waitFor("item details") { s.llData.visibility == View.VISIBLE }
        assertTrue(s.llAddToBasket.isEnabled)  // Dips: none needed
        s.rvAddons.row("Dips (optional)").performClick()
        s.rvAddons.row("Dips Choose up to 1 add on(s)")
        s.rvAddons.row("Garlic dip (£0.6)").performClick()
        waitFor("price with the dip") { s.tvAddOnTotal.text.toString() == "£11.60" }
        s.llAddToBasket.performClick()
        waitForDestination(R.id.home)
        assertEquals("Dips(Garlic dip(£0.6))", cart().single().addon_name)
        menu.tap("Margherita")
        val m = screen<MenuItemDetailBottomsheetFragment>().viewDataBinding
        waitFor("item details") { m.llData.visibility == View.VISIBLE }
        m.rvMenuVariants.row("Large").performClick()
        m.llAddToBasket.performClick()
        waitForToast("Please select at least 1 Toppings")
        assertEquals(1, cart().size)
    }

    /**
     * As a guest, a single-price item goes into the basket without opening the item sheet. Two
     * taps give quantity 2 and total 2 × 4.50 = 9. With 25 more units inserted, the cart holds 27,
     * and a Margherita tap is refused by toast while home stays current. Checkout as a guest leads
     * to login.
     */
    @Test
    fun singlePriceItem_goesStraightToTheBasket_withTheOrderRestaurant_andTheCap() {
        val b = atHome(guest = true).viewDataBinding!!
        b.rvMenu.tap("Tomato Soup")
        waitFor("one soup") { cart().singleOrNull()?.quantity == 1 }
        b.rvMenu.tap("Tomato Soup")
        waitFor("two soups") { cart().single().quantity == 2 }
        assertEquals("", cart().single().menu_size)
        assertEquals(9f, cart().single().total)
        // Reads the app's preference file by name; the order_restaurant entry must name the menu's
        // restaurant.
        assertTrue(context.getSharedPreferences("alrovik_preferences", 0).getString("order_restaurant", "")!!.contains("Sample Kitchen"))
        waitFor("checkout bar") { b.llCheckout.visibility == View.VISIBLE && b.tvTotal.text.toString() == "Total: £9.00" }
        putInCart(201, "Small", 25)
        b.rvMenu.tap("Margherita")
        waitForToast("You can't add more then 25 item!")
        assertEquals(R.id.home, destination())
        b.llCheckout.performClick()
        waitForDestination(R.id.login)
    }

    /**
     * With online_order "no", tapping an item opens the closed dialog with the restaurant's name.
     * Its OK returns home and leaves the cart empty. Opened with shouldGoBack = true, the same OK
     * must finish the activity.
     */
    @Test
    fun onlineOrderingOff_opensTheClosedDialog_whoseOkReturnsRes_close() {
        state { restaurant.addProperty("online_order", "no") }
        val b = atHome().viewDataBinding!!
        b.rvMenu.tap("Tomato Soup")
        waitForDestination(R.id.resclose)
        val dialog = screen<RestaurantClosedDialogFragment>().viewDataBinding!!
        assertEquals("Unfortunately, Sample Kitchen is currently not accepting online orders", dialog.tvMessage.text.toString())
        dialog.btnOk.performClick()
        waitForDestination(R.id.home)
        assertTrue(cart().isEmpty())
        MainActivity.navController.navigate(R.id.action_home_to_resclose, bundleOf("message" to "Closed", "shouldGoBack" to true))
        screen<RestaurantClosedDialogFragment>().viewDataBinding!!.btnOk.performClick()
        waitFor("went back") { activity.isFinishing }
    }

    /**
     * Two cart units stored before launch give a snippet of two rows: the basket banner and the
     * last order card. Two quick updateMiniView calls, then a one-second real-time wait, must
     * still leave two rows. The order card opens tracking with orderId and shouldRate false, and
     * the banner opens checkout.
     */
    @Test
    fun checkoutAndMiniSnippet_basketBanner_lastOrderCard_andTheirWays() {
        putInCart(101, "", 2)
        val home = atHome()
        val b = home.viewDataBinding!!
        waitFor("snippet") { b.rvSnippetItems.adapter!!.itemCount == 2 }
        home.updateMiniView()
        home.updateMiniView()
        // waitFor here is only a pause of one second of wall-clock time, letting both refreshes
        // finish.
        val end = System.currentTimeMillis() + 1000
        waitFor("two refreshes close together") { System.currentTimeMillis() > end }
        assertEquals(2, b.rvSnippetItems.adapter!!.itemCount)
        assertEquals(listOf("2 item(s) in your basket", "Total: £9.00"), texts(b.rvSnippetItems.row("basket")))
        assertEquals("2", MainActivity.tvCartItemsCountBadge!!.text.toString())
        b.rvSnippetItems.row("#5001").performClick()
        waitForDestination(R.id.track_order)
        assertEquals("5001", MainActivity.navController.currentBackStackEntry!!.arguments!!.getString("orderId"))
        assertFalse(MainActivity.navController.currentBackStackEntry!!.arguments!!.getBoolean("shouldRate"))
        activity.onBackPressed()
        waitForDestination(R.id.home)
        screen<HomeFragment>().viewDataBinding!!.rvSnippetItems.row("basket").performClick()
        waitForDestination(R.id.cart_checkout)

        // Blanking the second seeded order's order_type makes the card open the receipt. Closing
        // delivery, pickup and the restaurant makes checkoutClick open the closed dialog.
        state { seed.getAsJsonArray("orders")[1].asJsonObject.addProperty("order_type", "") }
        state { restaurant.addProperty("restaurant_delivery", "no"); restaurant.addProperty("restaurant_pickup", "no"); restaurant.addProperty("restaurant_status", "close") }
        val again = atHome().viewDataBinding!!
        again.rvSnippetItems.row("#5001").performClick()
        waitForDestination(R.id.order_receipt)
        activity.onBackPressed()
        waitForDestination(R.id.home)
        screen<HomeFragment>().checkoutClick()
        waitForDestination(R.id.resclose)
    }

    /**
     * The location line joins street, town and postcode with bare commas. A three-character entry
     * fails the length rule before any lookup, and an unknown postcode is answered with a
     * not-found toast. A lower-case known one is stored upper-cased and shown with its street and
     * town.
     */
    @Test
    fun changePostcode_lengthRule_unknownPostcode_thenStoredAndShown() {
        val b = atHome().viewDataBinding!!
        assertEquals("Downing Street,London,SW1A 2AA", b.tvLocation.text.toString())
        b.tvChangeLocation.performClick()
        assertEquals(View.VISIBLE, b.llPostcode.visibility)
        b.etPostcode.setText("a b")
        b.ivSearch.performClick()
        waitForToast("Please valid postcode")
        b.etPostcode.setText("ZZ1 1ZZ")
        b.ivSearch.performClick()
        waitForToast("Postcode not found")
        b.etPostcode.setText("wc2n 5du")
        b.ivSearch.performClick()
        waitFor("new address") { b.tvLocation.text.toString() == "Trafalgar Square,London,WC2N 5DU" }
        assertEquals("WC2N 5DU", prefs.currentPostcode!!.post_code)
        assertEquals(View.VISIBLE, b.llLocation.visibility)
    }

    /** The device's reverse geocoding: answers the address a test sets. */
    @Implements(Geocoder::class)
    class FixedGeocoder {
        /**
         * Static, because Robolectric creates the shadow instance itself; tests set it here. null
         * makes every lookup answer an empty list.
         */
        companion object {
            var address: Address? = null
        }

        /**
         * Only the three-argument overload is replaced; it returns at most one address.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(address)
    }

    /**
     * With a rationale due, the first tap shows the explanation dialog, and its positive button
     * leads to the permission request, granted here. GPS is then enabled with a last-known
     * location stamped now. The geocoder answers only a postal code, so the street and town
     * expected come from the postcode look-up.
     */
    @Test
    @Config(shadows = [FixedGeocoder::class])
    fun currentLocation_rationale_permission_fix_geocoding_thenTheLookUp() {
        val b = atHome().viewDataBinding!!
        b.tvChangeLocation.performClick()
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        b.ivCurrentLocation.performClick()
        val rationale = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Location permission required", shadowOf(rationale).title.toString())
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        answerPermission(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5072; longitude = -0.1276; time = System.currentTimeMillis() })
        FixedGeocoder.address = Address(java.util.Locale.UK).apply { postalCode = "WC2N 5DU" }
        b.ivCurrentLocation.performClick()
        waitFor("address from the fix") { b.tvLocation.text.toString() == "Trafalgar Square,London,WC2N 5DU" && b.llLocation.visibility == View.VISIBLE }
    }

    /**
     * Dine-in and booking both show for this restaurant. A denied camera request leads to a dialog
     * whose positive button opens the app's details settings. Once granted, dine-in opens the
     * scanner. Booking passes rest_id "1". With dine-in off and booktable "no", a guest sees
     * neither control.
     */
    @Test
    fun dineInAndBooking_visibility_cameraPermission_andTheirWays() {
        val home = atHome()
        val b = home.viewDataBinding!!
        assertEquals(View.VISIBLE, b.llDineIn.visibility)
        assertEquals(View.VISIBLE, b.ivReservation.visibility)
        b.llDineIn.performClick()
        answerPermission(Manifest.permission.CAMERA, false)
        val settings = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        b.llDineIn.performClick()
        waitForDestination(R.id.dine_in_scan)
        activity.onBackPressed()
        waitForDestination(R.id.home)
        screen<HomeFragment>().viewDataBinding!!.ivReservation.performClick()
        waitForDestination(R.id.reservation)
        assertEquals("1", MainActivity.navController.currentBackStackEntry!!.arguments!!.getString("rest_id"))
        // The booking screen stores the user its request brings back: as a user does, wait for that answer before leaving.
        val booking = screen<MakeReservation>()
        waitFor("the booking screen's user") { booking.getViewModel().lvGetUserDetails.value?.status == Status.SUCCESS }

        state { restaurant.addProperty("dine_in", false); restaurant.addProperty("restaurant_booktable", "no") }
        prefs.logout()
        val again = atHome(guest = true).viewDataBinding!!
        assertEquals(View.GONE, again.llDineIn.visibility)
        assertEquals(View.GONE, again.ivReservation.visibility)
    }

    /**
     * A guest's booking tap leads to login. Share starts a chooser wrapping a send intent whose
     * text opens with the app's blurb.
     */
    @Test
    fun bookingAsGuest_opensLogin_andShareOffersTheApp() {
        val b = atHome(guest = true).viewDataBinding!!
        b.ivReservation.performClick()
        waitForDestination(R.id.login)
        activity.onBackPressed()
        waitForDestination(R.id.home)
        screen<HomeFragment>().viewDataBinding!!.ivShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Checkout Alrovik App."))
    }

    /**
     * Each trigger refreshes the checkout bar from the cart: the local "pushNotification"
     * broadcast with refresh = true, and a "menu_item_add" fragment result on the activity's
     * manager. At 4.5 per unit, that is £4.50 after one line and £9.00 after two.
     */
    @Test
    fun refreshes_pushNotificationBroadcast_andMenuItemAddResult() {
        val home = atHome(guest = true)
        val b = home.viewDataBinding!!
        putInCart(101, "", 1)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("pushNotification").putExtra("refresh", true))
        waitFor("bar after push") { b.llCheckout.visibility == View.VISIBLE && b.tvTotal.text.toString() == "Total: £4.50" }
        putInCart(102, "", 1)
        activity.supportFragmentManager.setFragmentResult("menu_item_add", bundleOf())
        waitFor("bar after an added item") { b.tvTotal.text.toString() == "Total: £9.00" }
    }

    /**
     * Without a stored postcode, launch stops at postcode entry. Empty input and an unknown
     * postcode each get a toast. A known lower-case one is stored upper-cased and leads home.
     * After clearing the postcode, skip leads home and records isPostcodeSkipped.
     */
    @Test
    fun enterPostcode_refusesUnknown_storesKnown_orSkips_thenHome() {
        prefs.isWelcomed = true
        signedIn()
        activity = launch().get()
        waitForDestination(R.id.postcode)
        val p = screen<EnterPostcode>().viewDataBinding!!
        p.btnSearch.performClick()
        waitForToast("Please enter postcode")
        p.etPostcode.setText("QQ1 1QQ")
        p.btnSearch.performClick()
        waitForToast("Postcode not found")
        p.etPostcode.setText("sw1p 3bu")
        p.btnSearch.performClick()
        waitForDestination(R.id.home)
        assertEquals("SW1P 3BU", prefs.currentPostcode!!.post_code)

        prefs.saveCurrentPostcode(null)
        activity = launch().get()
        waitForDestination(R.id.postcode)
        screen<EnterPostcode>().viewDataBinding!!.tvSkip.performClick()
        waitForDestination(R.id.home)
        assertTrue(prefs.isPostcodeSkipped)
    }

    /**
     * The ratings page shows 4.5/5 from three entries. The gallery lists as many images as the
     * stored gallery. After a new entry is seeded, leaving for about and coming back fetches the
     * list again: the newest first, four rows, none repeated. With the restaurant id changed,
     * opening info ends in a not-found toast.
     */
    @Test
    fun info_reviewsWithTheirSummary_andTheStoredGallery() {
        atHome()
        MainActivity.navController.navigate(R.id.info)
        val info = screen<Info>().viewDataBinding!!
        // Waits until the pager has a page, then takes the one ratings fragment among Info's
        // children.
        val reviews = info.viewPager.let { waitFor("reviews page") { it.childCount > 0 }; screen<Info>().childFragmentManager.fragments.filterIsInstance<RestaurantReviewsFragment>().single() }
        val r = reviews.viewDataBinding!!
        assertEquals("4.5/5", r.tvAverageRating.text.toString())
        assertEquals("Based on 3 reviews from customers", r.tvRatingInfo.text.toString())
        waitFor("reviews") { r.rvReviews.adapter!!.itemCount == 3 }
        assertEquals("Dan E.", texts(r.rvReviews)[0])
        info.viewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val gallery = screen<Info>().childFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        assertEquals(prefs.getGallery!!.size, gallery.requireView().findViewById<RecyclerView>(R.id.rvGallery).adapter!!.itemCount)

        // back from another screen the reviews are fetched again, and each shows once
        state { seed.getAsJsonArray("reviews").add(JsonParser.parseString("""{"id": 9, "customer_name": "Eve F.", "rating": 4, "created_at": "2026-12-31"}""")) }
        MainActivity.navController.navigate(R.id.about)
        waitForDestination(R.id.about)
        MainActivity.navController.popBackStack()
        waitForDestination(R.id.info)
        val again = screen<Info>().viewDataBinding!!.viewPager.let { waitFor("reviews page") { it.childCount > 0 }
            screen<Info>().childFragmentManager.fragments.filterIsInstance<RestaurantReviewsFragment>().single() }.viewDataBinding!!
        waitFor("reviews again") { again.rvReviews.childCount > 0 && texts(again.rvReviews)[0] == "Eve F." }
        assertEquals(4, again.rvReviews.adapter!!.itemCount)

        // The restaurant record now carries id 2.
        state { restaurant.addProperty("id", 2) }
        MainActivity.navController.navigate(R.id.info)
        waitForToast("Restaurant not found")
    }
}
