package com.alrovik.ui.cart

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

/**
 * Checkout screen that mirrors the local cart to the server and shows the delivery address on a
 * map.
 */
@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {
    /**
     * These fields live on the class, not the instance, so they are shared by every instance and
     * outlive a recreated fragment.
     */
    companion object {
        private var cartSubtotal: Float = 0f

        internal var loggedInUser: UserDetails? = null

        /**
         * Rebuilt from the local cart on each update and sent as JSON, so it must be cleared
         * before it is refilled.
         */
        internal var cartItemArrayList = ArrayList<UploadCartItems>()

        val feed = ArrayList<Any>()
    }

    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null

    private var cartSummary: CartSummary? = null

    var isSuggestionInProgress = false

    var markerOptions: MarkerOptions? = null

    var m: Marker? = null
    private var userMap: GoogleMap? = null

    private var sendToPayment: Boolean? = false

    private var cartItems = ArrayList<CartItem>()

    private var defaultAddress: Address? = null
    private var defaultPostcode: Postcode? = null
    private var deliverableAddress: Address? = null

    fun updateCartAdapterAndAmount() {
        // The database read runs on a background thread, so every view change below is posted back
        // with runOnUiThread.
        Thread {
            feed.clear()
            cartItems.clear()

            // This replaces the list object, so the clear above only empties the previous list.
            cartItems = Application.getAppDatabase()!!.cartDao()!!.getAll() as ArrayList<CartItem>
            cartItemArrayList.clear()
            try {
                // With an empty cart nothing is uploaded, but suggestions and the summary below
                // still refresh.
                if (cartItems.size == 0) {
                    showEmptyCartUi()
                } else {
                    feed.addAll(cartItems)

                    for (cartitem in cartItems) {
                        val cartItem = UploadCartItems()

                        //If choices not null then add choice name with addon name
                        if (!Validators.isNullOrEmpty(cartitem.choiceName)) {
                            var subaddOns = ""

                            if (!Validators.isNullOrEmpty(cartitem.addonName)) {
                                subaddOns = "${cartitem.addonName},"
                            }

                            subaddOns += cartitem.choiceName
                            cartItem.subaddons_name = subaddOns

                        } else {
                            if (!Validators.isNullOrEmpty(cartitem.addonName)) {
                                cartItem.subaddons_name = cartitem.addonName
                            } else {
                                // Reached only when the choice is empty too, so the value is
                                // whatever empty form choiceName holds.
                                cartItem.subaddons_name = cartitem.choiceName
                            }
                        }

                        cartItem.menu_price = cartitem.menuPrice
                        cartItem.menu_id = cartitem.menuId
                        cartItem.menu_name = cartitem.menuName
                        cartItem.quantity = cartitem.quantity
                        cartItem.restaurant_id = cartitem.restaurantId
                        cartItem.total_price = cartitem.totalPrice
                        // Needs a logged-in user. Without one, the exception is caught below and
                        // the upload is skipped for the whole cart.
                        cartItem.customer_id = loggedInUser!!.getId()

                        cartItemArrayList.add(cartItem)
                    }

                    // The full cart is sent on each call, not just a change, so the server copy
                    // matches the local rows.
                    updateCartOnline(
                        loggedInUser!!.getId().toString(),
                        Gson().toJson(cartItemArrayList)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Keeps a second suggestion load from starting while one is still running.
            if (!isSuggestionInProgress) {
                showSuggestions()
            }
            fetchCartSummary()

            // The thread can finish after the fragment has left its activity, and requireActivity
            // would throw then.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    //Reset Cart
                    getViewDataBinding()!!.rvCartItems.recycledViewPool.clear()
                    cartBasketItemsAdapter!!.notifyDataSetChanged()
                }
            }
        }.start()
    }

    /*
  Update cart online
   */
    fun updateCartOnline(customerId: String, cartItems: String) {
        getCartViewModel().executeUpdateCartOnline(customerId, cartItems)
    }

    fun fetchCartSummary() {
        Thread {
            cartSummary = Application.getAppDatabase()!!.cartDao()!!.getCartSummary()
            // Needs a summary row from the DAO. The subtotal is stored on the class, so other
            // instances see it too.
            cartSubtotal = cartSummary!!.total

            CommonFunctions.notifyCartCount(context)
            // Resets the payment flag before the offer check runs on the new totals.
            sendToPayment = false
            getOfferCheck()
        }.start()
    }

    private fun updateAddress() {
        // With no confirmed address yet, it falls back to the defaults. A saved address beats a
        // bare postcode.
        if (deliverableAddress == null) {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    getViewDataBinding()!!.tvAddressUsername.text =
                        loggedInUser!!.getFirst_name() + " " + loggedInUser!!.getLast_name()

                    // Only a saved address becomes the deliverable address. A postcode alone fills
                    // the text but leaves it null.
                    if (defaultPostcode != null && this.defaultAddress != null) {
                        deliverableAddress = defaultAddress
                        //Default address initialization
                        getViewDataBinding()!!.tvAddress.text =
                            defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                        getViewDataBinding()!!.tvZipcode.text =
                            defaultAddress!!.zipcode

                        getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                    } else if (defaultPostcode != null) {
                        getViewDataBinding()!!.tvAddress.text = defaultPostcode!!.street
                        getViewDataBinding()!!.tvZipcode.text = defaultPostcode!!.post_code

                        getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                    } else if (this.defaultAddress != null) {
                        getViewDataBinding()!!.tvAddress.text =
                            defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                        getViewDataBinding()!!.tvZipcode.text =
                            defaultAddress!!.zipcode

                        getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                        deliverableAddress = defaultAddress
                    } else {
                        // With no default of any kind, the fields are blanked and the loader and
                        // warning are hidden, so the user can pick an address.
                        getViewDataBinding()!!.tvAddressUsername.text =
                            loggedInUser!!.getFirst_name() + " " + loggedInUser!!.getLast_name()
                        getViewDataBinding()!!.tvAddress.text = ""
                        getViewDataBinding()!!.tvZipcode.text = ""

                        getViewDataBinding()!!.pbAddress.visibility = View.GONE
                        getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                        getViewDataBinding()!!.tvNotDeliverable.visibility = View.GONE
                    }

                    // The map centres on the postcode even when the saved address text is shown,
                    // and this needs both coordinates to be non-null.
                    if (defaultPostcode != null) {
                        if (userMap != null) {
                            val currentLatLng =
                                LatLng(
                                    defaultPostcode!!.latitude!!.toDouble(),
                                    defaultPostcode!!.longitude!!.toDouble()
                                )

                            // A single marker is kept and moved, so repeated updates never stack
                            // pins on the map.
                            if (m == null) {
                                markerOptions = MarkerOptions().position(currentLatLng).title(
                                    defaultPostcode!!.street + ", " + defaultPostcode!!.post_code
                                )

                                m = userMap!!.addMarker(markerOptions!!)
                            } else {
                                m!!.position = currentLatLng
                            }

                            userMap!!.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    currentLatLng,
                                    15f
                                )
                            )
                        }
                    }
                }
            }
        } else {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    getViewDataBinding()!!.tvAddressUsername.text =
                        loggedInUser!!.getFirst_name() + " " + loggedInUser!!.getLast_name()
                    getViewDataBinding()!!.tvAddress.text =
                        deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                    getViewDataBinding()!!.tvZipcode.text =
                        deliverableAddress!!.zipcode

                    if (userMap != null) {
                        val currentLatLng =
                            LatLng(
                                deliverableAddress!!.latitude!!.toDouble(),
                                deliverableAddress!!.longitude!!.toDouble()
                            )

                        if (m == null) {
                            markerOptions = MarkerOptions().position(currentLatLng).title(
                                deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                            )

                            m = userMap!!.addMarker(markerOptions!!)
                        } else {
                            m!!.position = currentLatLng
                        }

                        userMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                currentLatLng,
                                15f
                            )
                        )
                    }

                    // Totals are only recalculated once a deliverable address is known. The
                    // fallback path above never calls this.
                    cartCalculations()

                    getViewDataBinding()!!.pbAddress.visibility = View.GONE
                    getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                    getViewDataBinding()!!.tvNotDeliverable.visibility = View.GONE
                }
            }
        }
    }
}
