package com.alrovik.ui.cart

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {
    /**
     * These fields live in the companion, so they are shared by every instance of this screen and
     * keep their values after it is destroyed.
     */
    companion object {
        private var orderType: Int = 0
        internal var res_id = -1
        internal val feed: ArrayList<Any> = ArrayList()
        private var cartSubtotal = 0f
        private var cartOffer = 0f
        internal var offerApplied = false
        private var offerPercentage = 0f
        internal var loggedInUser: UserDetails? = null
        private var offerCheckOrder: OfferCheckOrder? = null
        internal var appliedPriceOffer: OfferCheckOrder? = null
    }

    private var cartTip = 0f
    private var cartDeliveryFee = 0f
    private var cartServiceFee = 0f
    private var cartSurcharges = 0f
    private var cartCharity = 0f
    private var cartRewardDiscount = 0f
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var voucherDiscount = 0f
    private var paidFull = true
    private var split = false
    private var voucherApplied = false
    private var appliedVoucher: RestaurantVoucher? = null
    private var appliedRewards: Rewards? = null
    private var selectedTime: String? = null
    private var restaurant: BusinessRestaurant? = null
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()
    private var deliverableAddress: Address? = null
    private var surchargesItems = ArrayList<Surcharges>()

    private fun applyPromocode() {
        // orderType 1 means delivery. Every other value is sent to the voucher check as pickup.
        val order_type = if (orderType == 1) "delivery" else "pickup"
        getCartViewModel().executeApplyVoucherCode(getViewDataBinding()!!.etPromocode.text.toString(), res_id.toString(), order_type)
    }

    override fun voucherListClick() {
        // Navigation errors are ignored here, for example a repeat tap after the destination has
        // already changed.
        try {
            findNavController().navigate(CartCheckoutDirections.actionCartToVoucherList(orderType))
        } catch (e: Exception) {
        }
    }

    override fun editOrderClick() {
        try {
            findNavController().navigate(CartCheckoutDirections.actionCartToHome(res_id.toString(), restaurant!!.restaurant_name!!))
        } catch (e: Exception) {
        }
    }

    override fun selectProductsClick() {
        openFreeItemDialog(false)
    }

    /**
     * Both paths dereference appliedPriceOffer for the navigation argument, so a missing price
     * offer throws here. The items list falls back to offerCheckOrder's eligible_offers only when
     * no price offer is applied.
     */
    private fun openFreeItemDialog(free_product_allowed: Boolean) {
        val items: String = if (appliedPriceOffer != null) {
            Gson().toJson(appliedPriceOffer!!.products)
        } else {
            Gson().toJson(offerCheckOrder!!.eligible_offers)
        }
        try {
            findNavController().navigate(CartCheckoutDirections.actionCartToFreeItem(Gson().toJson(appliedPriceOffer!!), items, free_product_allowed))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects every order field as strings in one Bundle for the payment screen. Any failed !! on
     * restaurant, loggedInUser, offerCheckOrder or the binding throws inside the try, so nothing
     * is sent and navigation does not happen.
     */
    private fun selectPaymentMethod() {
        try {
            val carts: MutableList<Cart> = ArrayList()
            val map = Bundle()
            map.putString("restaurant", Gson().toJson(restaurant!!.business))
            map.putString("restaurant_payment_methods", Gson().toJson(restaurant!!.payment_methods))
            map.putBoolean("dineIn", false)
            map.putString("wallet_payment", restaurant!!.wallet_payment)
            map.putString("dinein_wallet_payment", restaurant!!.dinein_wallet_payment)
            map.putString("customer_id", loggedInUser!!.id.toString())
            map.putString("restaurant_id", res_id.toString())
            map.putString("customer_email", loggedInUser!!.username)
            map.putString("customer_phone", loggedInUser!!.phone_number)
            map.putString("customer_name", loggedInUser!!.first_name + " " + loggedInUser!!.last_name)
            map.putString("source_latitude", restaurant!!.sourcelatitude)
            map.putString("source_longitude", restaurant!!.sourcelongitude)
            // Blank destination fields are sent only when there is no address and the order is not
            // delivery. A delivery order with no deliverableAddress throws here and stops
            // checkout.
            if (deliverableAddress == null && orderType != 1) {
                //Pickup selected
                map.putString("destination_latitude", "")
                map.putString("destination_longitude", "")
                map.putString("flat_no", "")
                map.putString("address", "")
            } else {
                map.putString("destination_latitude", deliverableAddress!!.latitude)
                map.putString("destination_longitude", deliverableAddress!!.longitude)
                map.putString("flat_no", deliverableAddress!!.flat_no)
                map.putString("address", deliverableAddress!!.address)
            }
            // Only orderType 1 and 2 are handled. Any other value leaves order_type,
            // delivery_charge, driver_tip and delivery_instruction out of the bundle.
            when (orderType) {
                1 -> {
                    map.putString("order_type", "delivery")
                    map.putString("delivery_charge", cartDeliveryFee.toString())
                    map.putString("driver_tip", cartTip.toString())
                    map.putString("delivery_instruction", getViewDataBinding()!!.etDeliveryInstructions.text.toString())
                }
                2 -> {
                    map.putString("order_type", "pickup")
                    map.putString("delivery_charge", "")
                    map.putString("driver_tip", "")
                    map.putString("delivery_instruction", "")
                }
            }
            // "asap" is matched without regard to case and sends the current clock time. Any other
            // value must parse as 24-hour "HH:mm" and is resent as "hh:mm a" in Locale.US, for
            // example "18:30" becomes "06:30 PM".
            if ("asap".equals(selectedTime, ignoreCase = true)) {
                map.putString("assoonas", "now")
                val now = System.currentTimeMillis()
                map.putString("delivery_time", CommonFunctions.formatMiliWithCaps(now, "hh:mm a"))
            } else {
                map.putString("assoonas", "later")
                // This parser uses the default locale, while the output formatter fixes Locale.US.
                val sdf = SimpleDateFormat("HH:mm")
                var date: Date? = null
                try {
                    date = sdf.parse(selectedTime!!)
                    map.putString("delivery_time", SimpleDateFormat("hh:mm a", Locale.US).format(date!!))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Each selected instruction is followed by ", ", so the text always ends with a
            // trailing separator when at least one is selected.
            val SelectedString = StringBuilder()
            if (selectedDeliveryInstructions.size > 0) {
                for (defaultInstructions in selectedDeliveryInstructions) {
                    if (defaultInstructions.isSelected) {
                        SelectedString.append(defaultInstructions.message).append(", ")
                    }
                }
            }
            // Typed order text goes first, then the selected default instructions, joined by ", ".
            if (getViewDataBinding()!!.etOrderInstruction.text.toString().length == 0) {
                map.putString("order_description", SelectedString.toString())
            } else {
                map.putString("order_description", getViewDataBinding()!!.etOrderInstruction.text.toString() + ", " + SelectedString.toString())
            }
            val format = "%d-%d-%d"
            // delivery_date is built with %d and no zero padding, so year 2024, month 3, day 7 is
            // sent as "2024-3-7".
            map.putString("delivery_date", String.format(format, delivery_year, delivery_month, delivery_date))
            if (offerApplied) {
                map.putString("offer_amount", Application.format(cartOffer))
                map.putString("offer_percentage", Application.format(offerPercentage))
            } else {
                map.putString("offer_amount", "0")
                map.putString("offer_percentage", "0")
            }
            map.putString("day_offer", "")
            map.putString("tax_percentage", "0")
            map.putString("tax_amount", "0")
            map.putString("service_charge", Application.format(cartServiceFee))
            // voucher_percentage carries offer_value only for "percentage" vouchers. Other modes
            // send "0" and rely on voucher_amount alone.
            if (voucherApplied) {
                map.putString("voucher_code", appliedVoucher!!.voucher_code)
                map.putString("voucher_amount", voucherDiscount.toString())
                map.putString("voucher_percentage", if ("percentage".equals(appliedVoucher!!.offer_mode, ignoreCase = true)) appliedVoucher!!.offer_value.toString() else "0")
            } else {
                map.putString("voucher_code", "")
                map.putString("voucher_amount", "0.0")
                map.putString("voucher_percentage", "0.0")
            }
            map.putString("order_sub_total", Application.format(cartSubtotal))
            map.putString("paid_full", if (paidFull) "Yes" else "No")
            map.putString("split_payment", if (split) "Yes" else "No")
            map.putString("order_point", Application.format(offerCheckOrder!!.order_point))
            // Reward fields are filled only when the redeem box is ticked and a reward is loaded.
            // Otherwise reward_used is "N" and the rest are blank.
            if (getViewDataBinding()!!.cbRedeem.isChecked() && appliedRewards != null) {
                map.putString("spent_point", appliedRewards!!.reward_point.toString())
                map.putString("reward_offer", cartRewardDiscount.toString())
                map.putString("reward_offer_percentage", appliedRewards!!.reward_percentage.toString())
                map.putString("reward_used", "Y")
            } else {
                map.putString("reward_used", "N")
                map.putString("spent_point", "")
                map.putString("reward_offer", "")
                map.putString("reward_offer_percentage", "")
            }
            map.putString("failed_reason", "")
            map.putString("status", "Pending")
            map.putString("type", "Android")
            map.putString("preparation", "")
            map.putString("dont_bell", "0")
            map.putString("dont_cutlery", "0")
            map.putString("is_favourite", "0")
            if (getViewDataBinding()!!.cbCharity.isChecked()) {
                map.putString("charity_message", getViewDataBinding()!!.cbCharity.text.toString())
                map.putString("charity_amount", Application.format(cartCharity))
                // When charity is ticked, the charity amount is taken out of getCartTotal() for
                // order_grand_total, while order_total below still gets the full getCartTotal().
                map.putString("order_grand_total", Application.format(getCartTotal() - cartCharity))
            } else {
                map.putString("order_grand_total", Application.format(getCartTotal()))
                map.putString("charity_message", "")
                map.putString("charity_amount", "0")
            }
            map.putFloat("paypal_minimum_order", restaurant!!.paypal_minimum_order)
            map.putFloat("card_minimum_order", restaurant!!.card_minimum_order)
            carts.clear()
            // Only CartItem entries in feed become Cart rows, and other feed entries are skipped.
            // The rows are read by position through componentN() calls, so reordering CartItem's
            // constructor parameters changes these values.
            if (feed.size > 0) {
                for (`object` in feed) {
                    if (`object` is CartItem) {
                        val menuId = `object`.component3()
                        val restaurantId = `object`.component4()
                        val menuName = `object`.component5()
                        val fallbackSubaddonsName = `object`.component7()
                        val menuPrice = `object`.component8()
                        val subaddonsName = `object`.component9()
                        val quantity = `object`.component11()
                        val totalPrice = `object`.component12()
                        val menuDescription = `object`.component13()
                        val cart = Cart()
                        cart.restaurant_id = restaurantId.toString()
                        cart.menu_id = menuId.toString()
                        cart.menu_name = menuName
                        cart.menu_price = menuPrice.toString()
                        cart.total_price = totalPrice.toString()
                        cart.quantity = quantity.toString()
                        cart.menu_description = menuDescription
                        cart.subaddons_name = subaddonsName
                        // The line above already assigns subaddons_name. This branch replaces it
                        // with the fallback when the value is null or empty.
                        if (!Validators.isNullOrEmpty(subaddonsName)) {
                            cart.subaddons_name = subaddonsName
                        } else {
                            cart.subaddons_name = fallbackSubaddonsName
                        }
                        carts.add(cart)
                    }
                }
            }
            map.putString("carts", Gson().toJson(carts))
            map.putString("surcharges", Gson().toJson(surchargesItems))
            map.putFloat("surcharge_amount", cartSurcharges)
            map.putFloat("order_total", getCartTotal())
            Log.e("Sent_restuarnt::", Gson().toJson(restaurant!!.business))
            findNavController().navigate(CartCheckoutDirections.actionCartToPayment(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no offer check result yet, the order is validated and getOfferCheck() is called with
     * sendToPayment set, so payment is reached later through that path. Once offerCheckOrder is
     * set, payment opens directly.
     */
    internal fun createOrder() {
        try {
            if (offerCheckOrder != null) {
                selectPaymentMethod()
            } else {
                if (isValidOrder()) {
                    sendToPayment = true
                    getOfferCheck()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var sendToPayment: Boolean? = false

    /**
     * Turns the place-order button off for two seconds to block repeat taps. The coroutine is
     * bound to lifecycleScope and ends when that scope is cancelled.
     */
    private fun disableButton() {
        getViewDataBinding()!!.llPlaceOrder.setEnabled(false)
        lifecycleScope.launch {
            delay(2000)
            getViewDataBinding()!!.llPlaceOrder.setEnabled(true)
        }
    }

}
