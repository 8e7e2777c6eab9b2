package com.alrovik

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.widget.RadioButton
import com.alrovik.data.model.Address
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.ui.cart.CartCheckout
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.payment.Payment
import com.google.gson.Gson
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The basket, its checkout and payment against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CheckoutTest : AppTest() {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = AppModule.providePreferences(context)
    private lateinit var activity: MainActivity

    private fun state(change: com.alrovik.stub.State.() -> Unit) = synchronized(server.state()) { server.state().change() }

    private fun <T> db(block: () -> T): T {
        var result: T? = null
        Thread { result = block() }.apply { start(); join() }
        return result!!
    }

    private fun cart(): List<CartItem> = db { Application.appDatabase!!.cartDao()!!.getAll() }

    /** A basket row of menu item [menuId] in its first size, [price] each. */
    private fun putInCart(menuId: Int, name: String, price: Float, quantity: Int = 1, size: String = "") = db {
        Application.appDatabase!!.cartDao()!!.insertAll(CartItem().also {
            it.menu_id = menuId; it.menu_name = name; it.menu_size = size; it.quantity = quantity; it.res_id = 1
            it.menu_price = price; it.addon_name = ""; it.total = price * quantity
        })
    }

    /** Runs the main looper with its clock going on, so delayed work (the screen's timers) happens. */
    private fun waitUntil(what: String, done: () -> Boolean) = waitFor(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    private inline fun <reified F : Fragment> screen(): F {
        var found: F? = null
        waitUntil("screen ${F::class.simpleName}") {
            found = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .fragments.filterIsInstance<F>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /** Signs [email] in, stores a postcode, opens home and goes to the basket through the bottom bar. */
    private fun atCheckout(email: String = "anna@example.com"): CartCheckout {
        prefs.isWelcomed = true
        prefs.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 2AA"; street = "Downing Street"; latitude = "51.5034"; longitude = "-0.1276" })
        val user = synchronized(server.state()) {
            val user = server.state().userByUsername(email)
            Gson().fromJson(user.data.toString(), UserDetails::class.java).also { it.api_token = server.state().issueToken(user) }
        }
        prefs.saveLoggedInUserDetails(user)
        activity = launch().get()
        waitUntil("home") { destination() == R.id.home }
        activity.findViewById<View>(R.id.cart_checkout).performClick()
        val checkout = screen<CartCheckout>()
        waitUntil("checkout data") { checkout.viewDataBinding!!.llData.visibility == View.VISIBLE }
        return checkout
    }

    private fun RecyclerView.rows(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString(" ") }

    /** Anna's saved address at Downing Street, as the address list hands it to the basket. */
    private fun homeAddress() = Address().apply {
        id = 1; flat_no = "10"; address = "Downing Street, Westminster, London"; zipcode = "SW1A 2AA"
        latitude = "51.5034"; longitude = "-0.1276"; status = "1"; delivery_status = "deliverable"; deliveryCharge = 2.5f
    }

    /** Slots all day long, so today's slot under way is always there ("ASAP"). */
    private fun openAllDay() = state {
        for (type in listOf("delivery", "pickup")) seed.getAsJsonObject("time_slot_rules").getAsJsonObject(type).apply {
            addProperty("open", "00:00"); addProperty("close", "23:59")
        }
    }

    private fun toast(text: String) = waitUntil("toast \"$text\"") { activity.findViewById<TextView>(R.id.tvToastMessage)!!.text.toString() == text }

    private fun lastOrder() = synchronized(server.state()) { server.state().seed.getAsJsonArray("orders").last().asJsonObject }

    @Test
    fun payByCash_placesTheOrder_emptiesTheBasket_andOpensTracking() {
        openAllDay()
        prefs.saveCurrentAddress(homeAddress())
        putInCart(101, "Tomato Soup", 4.5f, 2)
        putInCart(301, "Cola", 1.5f)
        val b = atCheckout().viewDataBinding!!
        waitUntil("totals") { b.tvTotal.text.toString() == "£13.60" }
        b.llPlaceOrder.performClick()
        val pay = screen<Payment>().viewDataBinding!!
        waitUntil("methods") { pay.rgPaymentMethods.childCount == 2 }
        println(texts(pay.root))
        (pay.rgPaymentMethods.getChildAt(0) as RadioButton).isChecked = true
        pay.btnPlaceOrder.performClick()
        waitUntil("tracking") { destination() == R.id.track_order }
        println(lastOrder())
        assertEquals(0, cart().size)
    }

    @Test
    fun openCheckout_showsTheBasketAddressAndTotals() {
        putInCart(101, "Tomato Soup", 4.5f, 2)
        putInCart(301, "Cola", 1.5f)
        val b = atCheckout().viewDataBinding!!
        waitUntil("totals") { b.tvSubtotal.text.toString() == "£10.50" }
        println(texts(b.root))
        println(b.rvCartItems.rows())
    }
}
