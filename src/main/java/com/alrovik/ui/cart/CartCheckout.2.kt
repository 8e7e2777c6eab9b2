package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class CartCheckout : MenuBaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator{

    companion object {
        /**
         * Held in the companion object, so the list is shared by every CartCheckout instance and
         * outlives any one fragment; setUpCartArray clears it before each rebuild.
         */
        private val CartArraylist: ArrayList<Cart> = ArrayList()
        internal var loggedInUser: UserDetails? = null
        var res_id = -1
        private var orderType = 0
        private var cartSubtotal = 0f
    }

    private var cartItems: ArrayList<CartItem> = ArrayList()
    private lateinit var freeItembroadcastReceiver: BroadcastReceiver
    private lateinit var broadcastReceiver: BroadcastReceiver
    private var defaultAddress: Address? = null
    private var deliverableAddress: Address? = null
    private var restaurant: BusinessRestaurant? = null
    private var sendToPayment: Boolean? = false
    private var pickupTimeSlot: String? = null
    private var deliveryTimeSlot: String? = null
    private var selectedTimeSlot: String? = null
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year= 0

    /**
     * Listeners are tied to viewLifecycleOwner, so this has to be called once a view exists, and
     * they stop when the view is destroyed.
     */
    private fun getDialogResults() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            val shouldGoBack = bundle.getBoolean("shouldGoBack")
            if (shouldGoBack)
                requireActivity().onBackPressed()

        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time_slots",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            val slot = Gson().fromJson(bundle.getString("data").toString(), TimeSlot::class.java)
            // The slot name is shown for both delivery and pickup. Which slot fields are set
            // depends on orderType; for any other value, only the date fields below change.
            viewDataBinding!!.tvDeliveryDate.text = slot.name
            // 1 = delivery, 2 = pickup
            if (orderType == 1) {
                selectedDeliveryTimeSlot = slot
                deliveryTimeSlot = slot.time
                selectedTimeSlot = deliveryTimeSlot
            }
            if (orderType == 2) {
                selectedPickupTimeSlot = slot
                pickupTimeSlot = slot.time
                selectedTimeSlot = pickupTimeSlot

            }

            val calendar = Calendar.getInstance()
            // plusDay counts days from today, so a slot with plusDay 1 taken on 31 December gives
            // delivery_date 1, delivery_month 1 and the next year; the Calendar rolls month and
            // year over.
            calendar.add(Calendar.DATE, slot.plusDay)
            delivery_date = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based, so one is added to get a month from 1 to 12 for the
            // "%d-%d-%d" date sent with the offer check.
            delivery_month = calendar.get(Calendar.MONTH) + 1
            delivery_year = calendar.get(Calendar.YEAR)
            // A new slot changes the order date and time, so payment is held back until the offer
            // check and totals below are run again.
            sendToPayment = false
            getOfferCheck()
            cartCalculations()
            getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            requireActivity().runOnUiThread { updateCartAdapterAndAmount() }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "multiple_price_offer",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            addFreeItems(
                Gson().fromJson(
                    bundle.getString("multiplePriceOffer"),
                    OfferCheckOrder::class.java
                ), bundle.getBoolean("navigate")
            )
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "restaurant_voucher",
            viewLifecycleOwner
        ) { _, bundle ->
            val restaurantVoucher = Gson().fromJson(
                bundle.getString("restaurantVoucher"),
                RestaurantVoucher::class.java
            )
            viewDataBinding!!.etPromocode.setText(restaurantVoucher.voucher_code)
            // The promo code field is always filled in, but the voucher is only applied when the
            // result also asks for the API call.
            if (bundle.getBoolean("callApi"))
                applyPromocode()

        }

        // Receives the chosen address. The address is saved as the current one first, then shown;
        // when the intent is not marked cancellable, a valid order is created straight away.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                deliverableAddress = Gson().fromJson(
                    intent.getStringExtra("address").toString(),
                    Address::class.java
                )
                getMyPreferences().saveCurrentAddress(deliverableAddress)
                defaultAddress = deliverableAddress
                val cancellable = intent.getBooleanExtra("cancellable", false)
                updateAddress()
                // The "cancellable" extra defaults to false, so an intent without it leads to
                // order creation whenever isValidOrder passes.
                if (!cancellable)
                    if (isValidOrder())
                        createOrder()

            }
        }

        freeItembroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val mulipleOfferData = Gson().fromJson(
                    intent.getStringExtra("multiplePriceOffer"),
                    OfferCheckOrder::class.java
                )
                Log.e(
                    "freeItemB:",
                    intent.getBooleanExtra(
                        "from_freeitem",
                        false
                    ).toString()
                )
                addFreeItems(
                    mulipleOfferData,
                    intent.getBooleanExtra("navigate", false)
                )
            }
        }

    }

    /**
     * Rebuilds CartArraylist from cartItems. The sub-addon name comes after the addon name, joined
     * by a comma: addon "Cheese" and sub-addon "Large" give "Cheese,Large"; with one of them
     * empty, only the other is kept.
     */
    private fun setUpCartArray() {
        CartArraylist.clear()
        var subaddonName: String? = ""
        var subaddonPrice = 0f
        for (cartItemList in cartItems) {
            val cart = Cart()
            val menu_id = cartItemList.menu_id
            val restaurant_id = cartItemList.restaurant_id
            val menu_name = cartItemList.menu_name
            // Despite its name, this holds the item's addon name, not a price.
            val menuPrice = cartItemList.addon_name
            val total_price = cartItemList.total_price
            val quantity = cartItemList.quantity
            subaddonName = cartItemList.sub_addon_name
            // The cart's menu_price is filled from the item's menu_price through this variable,
            // not from the sub-addon.
            subaddonPrice = cartItemList.menu_price
            if (!Validators.isNullOrEmpty(subaddonName)) {
                val sAddon = StringBuilder()
                if (!Validators.isNullOrEmpty(menuPrice)) {
                    sAddon.append(menuPrice).append(",")
                }
                sAddon.append(subaddonName)
                cart.subaddons_name = sAddon.toString()
            } else if (!Validators.isNullOrEmpty(menuPrice)) {
                cart.subaddons_name = menuPrice
            } else {
                cart.subaddons_name = subaddonName
            }
            cart.menu_price = subaddonPrice.toString()
            cart.menu_id = menu_id.toString() + ""
            cart.menu_name = menu_name
            cart.quantity = quantity.toString() + ""
            cart.restaurant_id = restaurant_id.toString() + ""
            cart.total_price = total_price.toString() + ""
            CartArraylist.add(cart)
        }
    }

    /**
     * Returns null when anything here throws, for example when loggedInUser, restaurant or one of
     * the forced fields is null; the caller then passes null on to executeOfferCheck.
     */
    private fun generateOfferCheckParams(): HashMap<String, String>? {
        try {
            // Must run first, because "carts" at the end of this method is serialised from
            // CartArraylist.
            setUpCartArray()
            val jsonParams = HashMap<String, String>()
            jsonParams["customer_id"] = loggedInUser!!.id.toString() + ""
            jsonParams["restaurant_id"] = res_id.toString() + ""
            jsonParams["customer_email"] = loggedInUser!!.username!!
            jsonParams["customer_phone"] = loggedInUser!!.phone_number!!
            jsonParams["customer_name"] =
                loggedInUser!!.first_name + " " + loggedInUser!!.last_name
            jsonParams["source_latitude"] = restaurant!!.sourcelatitude!!
            jsonParams["source_longitude"] = restaurant!!.sourcelongitude!!
            jsonParams["first_user"] = loggedInUser!!.first_user!!
            // Address, charges, tip, voucher, tax and payment fields go out empty or zero; only
            // the subtotal, grand total, date, order type and cart lines carry real values for the
            // offer check.
            jsonParams["destination_latitude"] = ""
            jsonParams["destination_longitude"] = ""
            jsonParams["flat_no"] = ""
            jsonParams["address"] = ""
            // For any orderType other than 1 or 2, no "order_type" key is sent at all.
            if (orderType == 1) {
                jsonParams["order_type"] = "delivery"
            } else if (orderType == 2) {
                jsonParams["order_type"] = "pickup"
            }
            jsonParams["delivery_charge"] = ""
            jsonParams["driver_tip"] = ""
            jsonParams["delivery_instruction"] = ""
            jsonParams["assoonas"] = ""
            // The time sent is the current clock time in 12-hour form, not the selected slot time.
            jsonParams["delivery_time"] =
                CommonFunctions.formatMili(System.currentTimeMillis(), "hh:mm a")!!
            jsonParams["order_description"] = ""
            // Day and month are not zero-padded, so 5 March 2024 is sent as "2024-3-5".
            jsonParams["delivery_date"] = String.format(
                "%d-%d-%d",
                delivery_year,
                delivery_month,
                delivery_date
            )
            jsonParams["offer_amount"] = "0"
            jsonParams["offer_percentage"] = "0"
            jsonParams["day_offer"] = ""
            jsonParams["tax_percentage"] = "0"
            jsonParams["tax_amount"] = "0"
            jsonParams["service_charge"] = ""
            jsonParams["voucher_code"] = ""
            jsonParams["voucher_amount"] = "0.0"
            jsonParams["voucher_percentage"] = "0.0"
            jsonParams["order_sub_total"] = Application.format(cartSubtotal)
            jsonParams["payment_status"] = "NP"
            jsonParams["payment_method"] = ""
            jsonParams["card_id"] = ""
            jsonParams["payment_wallet"] = "No"
            jsonParams["paid_full"] = "No"
            jsonParams["split_payment"] = "No"
            jsonParams["wallet_amount"] = ""
            jsonParams["transaction_id"] = ""
            jsonParams["paymentID"] = ""
            jsonParams["paymentToken"] = ""
            jsonParams["order_point"] = ""
            jsonParams["reward_used"] = "Y"
            jsonParams["spent_point"] = ""
            jsonParams["reward_offer"] = ""
            jsonParams["reward_offer_percentage"] = ""
            jsonParams["failed_reason"] = ""
            jsonParams["status"] = "Pending"
            jsonParams["type"] = "Android"
            jsonParams["preparation"] = ""
            jsonParams["dont_bell"] = "0"
            jsonParams["dont_cutlery"] = "0"
            jsonParams["is_favourite"] = "0"
            jsonParams["order_grand_total"] = Application.format(getCartTotal())
            jsonParams["charity_message"] = ""
            jsonParams["charity_amount"] = "0"
            jsonParams["carts"] = Gson().toJson(CartArraylist)
            return jsonParams
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getOfferCheck() {
        try {
            // Exceptions are swallowed here, so a failed offer check leaves the screen as it was
            // without any message.
            getCartViewModel().executeOfferCheck(generateOfferCheckParams())
        } catch (e: java.lang.Exception) {
        }
    }

}
