package com.alrovik.ui.cart

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ConcurrentModificationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout :
    Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {


    private var deliverableAddress: Address? = null
    private var restaurant: BusinessRestaurant? = null
    private var timeSlotsModel: TimeSlotResponce? = null
    private var selectedTimeSlot: String? = null
    private var isRewardsLoading = false

    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null


    private var multiplePriceOfferApplied = false
    private val restaurant_menu = ArrayList<Menu>()

    private val suggestedMenuItems = ArrayList<Menu>()


    fun isValidOrder():Boolean{
        try {
            disableButton()

            // orderType 0 means neither delivery nor collection is available, 1 is delivery and 2
            // is collection, as set in validateRestaurantOpeningAndClosing.
            if (orderType == 0) {
                showRestaurantIsClosed(
                    "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                    true
                )
                return false
            }

            if (orderType == 1) {
                // The minimum order applies only to delivery; collection orders skip this check.
                if (restaurant!!.minimum_order > cartSubtotal) {
                    showToast(
                        "Minimum order value is " + Application.currencySymbol + Application.format(
                            restaurant!!.minimum_order
                        ), requireActivity()
                    )
                    return false
                }

            }

            if (Validators.isNullOrEmpty(selectedTimeSlot)) {
                if (orderType == 1) {
                    showToast("Please select delivery slot", requireActivity())
                } else {
                    showToast("Please select collection slot", requireActivity())
                }
                return false
            }

            // Runs only when a multiple-price offer was applied but is not automatically
            // applicable; the chosen free items must add up exactly to offerQuantity, e.g. an
            // offer of 3 with quantities 1 and 1 reopens the dialog.
            if (multiplePriceOfferApplied && !multiplPriceOfferApplicable && appliedPriceOffer != null) {
                var itemsCount = 0
                for (product in appliedPriceOffer!!.products!!) {
                    itemsCount += product.quantity
                }
                if (itemsCount != appliedPriceOffer!!.offerQuantity) {
                    // Cleared so that closing the free-item dialog does not carry on to the next
                    // checkout step.
                    moveToNext = false
                    openFreeItemDialog(true)
                    return false
                }
            }

            // Checked after the slot and offer checks, so those messages take priority over the
            // rewards wait.
            if (isRewardsLoading) {
                showToast("Please wait rewards are loading", requireActivity())
                return false
            }

            if (orderType == 1 && deliverableAddress == null) {
                openDeliveryAddressDialog(false)
                return false
            }

            if (orderType == 1 && deliverableAddress != null) {
                if (!deliverableAddress!!.deliverable) {
                    showToast(
                        "Please select other address,Could not deliver to this address",
                        requireActivity()
                    )
                    openDeliveryAddressDialog(false)
                    return false
                }
            }

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val deviceDateStr = CommonFunctions.formatMili(
                System.currentTimeMillis(),
                "yyyy-MM-dd"
            )
            val serverDateStr = CommonFunctions.formatMili(
                myPreferences.siteSettings!!.today * 1000L,
                "yyyy-MM-dd"
            )
            val serverDate = simpleDateFormat.parse(serverDateStr)
            val prevDate = simpleDateFormat.parse(deviceDateStr)
            // The server date is compared against the device date at day granularity, so a device
            // clock set to any earlier calendar day blocks the order; a device clock ahead of the
            // server is not rejected here.
            if (serverDate!!.compareTo(prevDate) > 0) {
                showToast("Please check device date", requireActivity())
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }


    private fun openDeliveryAddressDialog(cancellable: Boolean) {
        viewDataBinding!!.tvChangeLocation.isEnabled = false
        val bundle = Bundle()
        bundle.putString("res_id", res_id.toString())
        bundle.putBoolean("cancellable", cancellable)
        MainActivity.navController.navigate(com.alrovik.R.id.address_dialog, bundle)
        // Re-enable the change location button after a short delay
        lifecycleScope.launch {
            // The button stays disabled for two seconds so repeated taps cannot open the address
            // dialog more than once.
            delay(2000)
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }
    }

    var isSuggestionInProgress = false

    fun showSuggestions() {
        try {
            lifecycleScope.launch(Dispatchers.IO) { //launch a new coroutine in background and continue
                if (feed.size > 0) {
                    suggestedMenuItems.clear()
                    try {
                        // Header and Menu entries from an earlier suggestion pass are stripped out
                        // of a copy, so the loop never removes from the list it is iterating.
                        val feedWithoutSuggestions: MutableList<Any?> = ArrayList<Any?>()
                        feedWithoutSuggestions.addAll(feed)
                        for (item in feed) {
                            if (item is Header) {
                                feedWithoutSuggestions.remove(item)
                            } else if (item is Menu) {
                                feedWithoutSuggestions.remove(item)
                            }
                            isSuggestionInProgress = true
                        }
                        // If stripping leaves nothing, the feed is kept as it was rather than
                        // emptied.
                        if (feedWithoutSuggestions.size > 0) {
                            feed.clear()
                            feed.addAll(feedWithoutSuggestions)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                try {
                    for (menu in restaurant_menu) {
                        // Only menu items flagged as suggestions that are not already in the cart
                        // are offered.
                        if (menu.is_suggest == 1
                            && Application.appDatabase!!.cartDao()!!
                                .getMenuItemCartCounts(menu.id) == 0
                        ) {
                            suggestedMenuItems.add(menu)
                        }
                    }

                    if (suggestedMenuItems.size > 0) {
                        val tempItems = ArrayList<Any>()
                        // The Header goes in first so the suggested items appear beneath it.
                        tempItems.add(Header())
                        tempItems.addAll(suggestedMenuItems)
                        feed.addAll(tempItems)
                        isSuggestionInProgress = false
                        requireActivity().runOnUiThread { cartBasketItemsAdapter!!.notifyDataSetChanged() }
                    }
                } catch (e: ConcurrentModificationException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Suggestion error", "exception", e)
        }
    }

    private fun validateRestaurantOpeningAndClosing() {

        // Kotlin gives && higher precedence than ||, so the restaurant counts as closed when its
        // status is off, online ordering is "no", or both delivery and pickup are "no".
        if (!restaurant!!.status || restaurant!!.online_order.equals(
                "no",
                ignoreCase = true
            ) || restaurant!!.restaurant_delivery.equals(
                "no",
                ignoreCase = true
            ) && restaurant!!.restaurant_pickup.equals("no", ignoreCase = true)
        ) {
            showRestaurantIsClosed(
                "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                true
            )
            deliveryType(0)
            pickupType(0)
            orderType = 0
            viewDataBinding!!.llDeliveryDate.visibility = View.GONE
        } else {
            // Delivery is preferred: when it is enabled and has any slot, it is selected even if
            // pickup is also available.
            if (restaurant!!.restaurant_delivery.equals(
                    "yes",
                    ignoreCase = true
                ) && isSlotsAvailable(timeSlotsModel!!.delivery!!)
            ) {
                if (restaurant!!.restaurant_pickup.equals(
                        "no",
                        ignoreCase = true
                    ) || !isSlotsAvailable(timeSlotsModel!!.pickup!!)
                ) {
                    // Pickup is greyed out only when delivery was chosen and pickup has no usable
                    // slots.
                    pickupType(0)
                    viewDataBinding!!.llCustomPickup.isEnabled = false
                }
                deliveryType(1)
                orderType = 1
                viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery!!)
                // The programmatic click runs the same handler as a user tap so the delivery
                // selection is applied consistently.
                viewDataBinding!!.llTopCustomDelivery.performClick()
            } else {
                deliveryType(0)
                orderType = 0
                if (restaurant!!.restaurant_pickup.equals(
                        "yes",
                        ignoreCase = true
                    ) && isSlotsAvailable(timeSlotsModel!!.pickup!!)
                ) {
                    pickupType(1)
                    viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup!!)
                    orderType = 2
                    viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                    viewDataBinding!!.llTopCustomPickup.performClick()
                } else {
                    pickupType(0)
                    orderType = 0
                    viewDataBinding!!.llDeliveryDate.visibility = View.GONE
                }
            }
        }

        // Runs for every outcome, including closed, so the address, cart and tip views are always
        // refreshed.
        continueSetupCheckoutScreen()

        // Shown a second time after setup because the earlier branches can end with orderType 0
        // without the first closed message.
        if (orderType == 0) {

            showRestaurantIsClosed(
                "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                true
            )
        }
    }

    /**
     * A mode counts as available if any of today, tomorrow or the day after tomorrow has slots.
     */
    private fun isSlotsAvailable(timeSlots: TimeSlots): Boolean {
        return !Validators.isNullOrEmpty(timeSlots.today) ||
                !Validators.isNullOrEmpty(timeSlots.tomorrow) ||
                !Validators.isNullOrEmpty(timeSlots.dayaftertomorrow)
    }

    private fun continueSetupCheckoutScreen() {
        // The fragment may already be detached when this is reached, and requireActivity would
        // then throw.
        if (activity != null) {
            requireActivity().runOnUiThread { //continue setup checkout screen
                updateAddress()
                updateCartAdapterAndAmount()
                updateTipLayoutVisibility()
            }
        }
    }

    private fun updateCartAdapterAndAmount() {
        try {
            // The database reads run on a plain thread to keep them off the main thread; the
            // adapter and totals are then applied back on the UI thread.
            Thread {
                //Update Feed

                suggestedMenuItems.clear()
                // The shared feed is rebuilt from scratch: offer items flagged true first, then
                // those flagged false, then the ordinary cart items, and this order sets the list
                // order.
                feed.clear()
                restaurant_menu.clear()
                restaurant_menu.addAll(
                    Application.appDatabase!!.restaurantDao()!!
                        .getAllMenuItemsByRestaurant(res_id)!!
                )



                feed.addAll(
                    Application.appDatabase!!.cartDao()!!.getAllOfferItems(res_id, true)
                )

                feed.addAll(
                    Application.appDatabase!!.cartDao()!!.getAllOfferItems(res_id, false)
                )

                feed.addAll(Application.appDatabase!!.cartDao()!!.getAllItems(res_id))
                requireActivity().runOnUiThread {
                    viewDataBinding!!.rvCart.setHasFixedSize(true)
                    viewDataBinding!!.rvCart.setItemViewCacheSize(20)
                    cartBasketItemsAdapter = CartBasketItemsAdapter(
                        feed, requireActivity(), timeSlotsModel!!.today, restaurant
                    )

                    // Stable ids let the RecyclerView keep row state when notifyDataSetChanged is
                    // called after suggestions are appended.
                    cartBasketItemsAdapter!!.setHasStableIds(true)
                    viewDataBinding!!.rvCart.setAdapter(cartBasketItemsAdapter)
                    // The subtotal depends on orderType, so it must be read after the order type
                    // has been decided.
                    cartSubtotal = Application.appDatabase!!.cartDao()!!
                        .getCartSubtotal(orderType, res_id).toFloat()
                    viewModel!!.updateCartSubtotal(cartSubtotal)
                    val cartItemsCount = Application.appDatabase!!.cartDao()!!
                        .getCartQuantity(res_id)
                    updateCartItems(cartItemsCount)
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kept in the companion object, so this state is shared across instances and outlives the
     * view; feed is also handed to the adapter.
     */
    companion object {
        var res_id = -1
        private var orderType = 0
        private var moveToNext = false
        private var multiplPriceOfferApplicable = false
        var appliedPriceOffer: OfferCheckOrder? = null

        private var cartSubtotal = 0.0f
        val feed = ArrayList<Any>()

    }
}
