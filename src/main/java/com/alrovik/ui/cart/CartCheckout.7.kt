package com.alrovik.ui.cart

import android.view.View
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Surcharges
import com.alrovik.databinding.FragmentCartCheckoutBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var voucherApplied : Boolean = false

    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var deliverableAddress: Address? = null
    private var restaurant: BusinessRestaurant? = null
    private val restaurant_menu = ArrayList<Menu>()
    private var cartDeliveryFee: Float = 0f
    private var cartServiceFee: Float = 0f

    private var multiplePriceOfferApplied = false

    private fun cartCalculations() {

        try {
            if (orderType == 1){

                if (restaurant!!.servicecharge_delivery){
                    if (restaurant!!.service_charge_type == 0) {
                        // Service charge type 0 is a percentage of the subtotal. For example, a
                        // subtotal of 20.0 with service_charge 10.0 gives a fee of 2.0. Any other
                        // type charges service_charge as a flat amount.
                        cartServiceFee = (cartSubtotal * (restaurant!!.service_charge/100))
                    }
                    else{
                        cartServiceFee = restaurant!!.service_charge

                    }
                } else {
                    cartServiceFee = 0.0f

                }
                if (!freeDelivery) {
                    // The delivery fee comes only from the chosen address, and only when it is
                    // positive. With no address, or a charge of zero or less, the fee is 0.
                    cartDeliveryFee = if (deliverableAddress != null && deliverableAddress!!.deliveryCharge > 0) deliverableAddress!!.deliveryCharge else 0.0f

                } else {
                    cartDeliveryFee = 0.0f
                }

            } else if (orderType == 2){
                if (restaurant!!.servicecharge_picked){
                    if (restaurant!!.service_charge_type == 0) {
                        cartServiceFee = (cartSubtotal * (restaurant!!.service_charge/100))
                    }
                    else{
                        cartServiceFee = restaurant!!.service_charge

                    }
                    if (activity != null) {
                        requireActivity().runOnUiThread { getViewDataBinding()!!.llServiceCharge.visibility = View.VISIBLE }
                    }

                }
                else{
                    cartServiceFee = 0.0f
                    if (activity != null) {
                        requireActivity().runOnUiThread { getViewDataBinding()!!.llServiceCharge.visibility = View.GONE }
                    }

                }
                cartDeliveryFee = 0.0f
            }

            // If surchargesItems is null this throws, and the outer catch swallows it, so the
            // offer steps below are skipped for that pass.
            if (surchargesItems!!.size > 0){
                getViewDataBinding()!!.llSurcharges.visibility = View.VISIBLE
            } else getViewDataBinding()!!.llSurcharges.visibility = View.GONE

            if (restaurant_menu.size > 0){
                if (voucherApplied) {
                    offerApplied = true
                    multiplePriceOfferApplied = true
                    multiplPriceOfferApplicable = false
                    // This runs on a background coroutine while feed is also changed on the UI
                    // thread. That is why the ConcurrentModificationException is caught instead of
                    // aborting the calculation.
                    CoroutineScope(Dispatchers.IO).launch {
                        freeItems.clear()
                        try {
                            // Drop previously added free offer items from the basket feed
                            var tempFeed = ArrayList<Any>()
                            // The basket is copied and the copy is filtered, because removing from
                            // feed while iterating it would throw ConcurrentModificationException.
                            tempFeed.addAll(feed)
                            for (item in feed) {
                                if (item is CartItem) {
                                    if (item.addon_name.equals("offer", true)){
                                        tempFeed.remove(item)
                                    }
                                }
                            }

                            // feed is only replaced when something survives the filter. A basket
                            // made only of "offer" rows keeps those rows.
                            if (tempFeed.size > 0) {
                                feed.clear()
                                feed.addAll(tempFeed)
                            }
                        } catch (e: ConcurrentModificationException) {
                            e.printStackTrace()
                        }
                        offerApplied = false
                        if (activity != null) {

                            requireActivity().runOnUiThread {
                                getViewDataBinding()!!.llSelectProducts.visibility = View.GONE
                                getViewDataBinding()!!.rvCartItems.recycledViewPool.clear()
                                cartBasketItemsAdapter!!.notifyDataSetChanged()
                            }
                        }
                        cartOffer = 0.0f
                        showCalculatedAmountsAndMoveNext()

                    }
                }
                else {
                    try {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                // ApplyOffers runs off the main thread. Every view change inside
                                // it is posted back with runOnUiThread.
                                CoroutineScope(Dispatchers.IO).launch {
                                    ApplyOffers()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun ApplyOffers() {
        cartOffer = 0.0f
        if (offerApplied) {
            freeItems.clear()
            try{
                var tempFeed = ArrayList<Any>()
                tempFeed.addAll(feed)
                for (item in feed) {
                    if (item is CartItem) {
                        if (item.addon_name.equals("offer", true)){
                            tempFeed.remove(item)
                        }
                    }
                }

                if (tempFeed.size > 0) {
                    feed.clear()
                    feed.addAll(tempFeed)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            offerApplied = false
        }
        if (offerCheckOrder != null) {
            if ((offerCheckOrder!!.eligible_offers != null && offerCheckOrder!!.eligible_offers!!.size > 0)) {
                    multiplePriceOfferApplied = false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        getViewDataBinding()!!.llSelectProducts.visibility = View.VISIBLE
                        getViewDataBinding()!!.llSelectProducts.isEnabled = true
                        getViewDataBinding()!!.tvSelectProducts.text = "Claim your free product(s)"
                    }
                }
                    // The price offer only counts when it matches the current order type
                    var canKeepPriceOffer = false
                    // orderType 1 is delivery and 2 is pickup. The offer's order_type text must
                    // match the current order type, ignoring case, for the price offer to be kept.
                    if (orderType == 1 && offerCheckOrder!!.order_type.equals("delivery", true)) canKeepPriceOffer = true
                    if (orderType == 2 && offerCheckOrder!!.order_type.equals("pickup", true)) canKeepPriceOffer = true
                    if (canKeepPriceOffer) {
                        offerApplied = true
                        multiplePriceOfferApplied = true
                        multiplPriceOfferApplicable = false
                        // A price offer the user picked (priceOffer) wins over the server's offer
                        // check. Only when there is none does the check result itself supply the
                        // products.
                        appliedPriceOffer = priceOffer ?: offerCheckOrder
                        offerPercentage = 0f
                        cartOffer = 0f

                        // Only products that are checked and have a positive quantity become free
                        // basket rows. Each row has zero price and the "Offer" addon name, so the
                        // filtering above can find it later.
                        for (offer in appliedPriceOffer!!.products!!){
                            if (offer.checked && offer.quantity > 0){
                                var item = CartItem()
                                item.menu_price = 0.0f
                                item.menu_id = 0
                                item.id = 0
                                item.menu_name = offer.name
                                item.menu_size = ""
                                item.res_id = res_id
                                item.menu_type = ""
                                item.quantity = offer.quantity
                                item.addon_name = "Offer"
                                item.addon_price = 0.0f
                                item.total = 0.0f

                                freeItems.add(item)

                                if (activity != null) {
                                    activity?.runOnUiThread {
                                        getViewDataBinding()!!.tvSelectProducts.text = "Free product(s) selected, Click to view/change"
                                    }
                                }

                            }
                        }
                        // Returning here skips the applied_offers and discount-amount steps. A
                        // kept price offer therefore never adds a monetary discount on the same
                        // pass.
                        updateUI()
                        return
                    } else if (canKeepPriceOffer) {
                        offerApplied = true
                        multiplePriceOfferApplied = true
                        multiplPriceOfferApplicable = true
                        moveToNext = false
                        updateUI()
                        return
                    }
            }
            multiplePriceOfferApplied = false
            appliedPriceOffer = null
            activity?.runOnUiThread {
                getViewDataBinding()!!.llSelectProducts.visibility = View.GONE
                getViewDataBinding()!!.llSelectProducts.isEnabled = false
            }
            if (offerCheckOrder!!.applied_offers != null && offerCheckOrder!!.applied_offers!!.size > 0) {

                for (offer in offerCheckOrder!!.applied_offers!!){
                    // This is a positional destructuring, so it depends on the component order of
                    // the applied-offer type. The third component is taken as menu_id, the fifth
                    // as menu_name and the eleventh as quantity.
                    val (_, _, menu_id, _, menu_name, _, _, _, _, _, quantity) = offer
                    var item = CartItem()
                    item.menu_price = 0.0f
                    item.menu_id = menu_id
                    item.menu_name = menu_name
                    item.menu_size = ""
                    // restaurant_id must be present and numeric. A null id or a non-numeric string
                    // throws here.
                    item.res_id = offerCheckOrder!!.restaurant_id!!.toInt()
                    item.menu_type = ""
                    item.quantity = quantity
                    item.addon_name = "Offer"
                    item.addon_price = 0.0f
                    item.total = 0.0f

                    freeItems.add(item)

                    // An item-based offer resets the amount and percentage, so free items and a
                    // cash discount from earlier passes do not stack.
                    offerApplied = true
                    offerAmount = 0.0f
                    offerPercentage = 0.0f
                    cartOffer = 0.0f

                }
            }
            // The discount applies only when it is positive and strictly below the subtotal. For
            // example, a subtotal of 30.0 with offer_amount 5.0 gives cartOffer 5.0, while a
            // subtotal of 5.0 gets nothing.
            if (offerCheckOrder!!.offer_amount > 0 && cartSubtotal > offerCheckOrder!!.offer_amount){
                cartOffer = offerCheckOrder!!.offer_amount
                if (offerCheckOrder!!.offer_percentage > 0 && offerCheckOrder!!.offer_amount > 0){
                    offerPercentage = offerCheckOrder!!.offer_percentage
                    flatOfferMode = false
                    offerApplied = true
                    updateUI()
                    return
                } else if (offerCheckOrder!!.offer_amount > 0){
                    // In flat mode the fixed amount is kept in offerPercentage, and flatOfferMode
                    // marks that the value is money rather than a percent.
                    offerPercentage = offerCheckOrder!!.offer_amount
                    flatOfferMode = true
                    offerApplied = true
                }
            }

        }
        updateUI()

    }

    private fun updateUI(){
        if (activity != null) {

            requireActivity().runOnUiThread {
                // Free items are appended on the UI thread, so the adapter sees the change
                // together with notifyDataSetChanged. Old "Offer" rows are stripped only when
                // offerApplied was set, so repeated calls without it would add the free rows
                // again.
                feed.addAll(freeItems)
                // The recycled view pool is cleared so that reused row views do not keep stale
                // bindings after the whole list changes.
                getViewDataBinding()!!.rvCartItems.recycledViewPool.clear()
                cartBasketItemsAdapter!!.notifyDataSetChanged()

            }
        }
        showCalculatedAmountsAndMoveNext()
    }

    private var freeDelivery : Boolean = false

    private var surchargesItems : ArrayList<Surcharges>? = ArrayList()

    /**
     * This state lives in the companion object, so it is shared by every CartCheckout instance and
     * outlives the fragment's view. Anything that starts a new cart has to reset it explicitly.
     */
    companion object {
        // The adapter and the offer logic both read these same lists. Changes to them should
        // happen on the main thread, or be guarded as in cartCalculations.
        internal val freeItems = ArrayList<CartItem>()
        internal val feed = ArrayList<Any>()

        private var offerCheckOrder : OfferCheckOrder? = null
        private var cartOffer: Float = 0f

        private var cartSubtotal: Float = 0f

        private var orderType : Int = 0

        internal var appliedPriceOffer : OfferCheckOrder? = null
        internal var priceOffer : OfferCheckOrder? = null

        internal var offerApplied: Boolean = false
        internal var res_id: Int = -1

        private var moveToNext = false
        private var offerPercentage : Float = 0.0f
        private var offerAmount : Float = 0.0f
        private var flatOfferMode : Boolean = false
        private var multiplPriceOfferApplicable = false
    }


}
