package com.alrovik.ui.cart

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {

    private var restaurant: BusinessRestaurant? = null
    private val restaurant_menu = ArrayList<Menu>()




    private var mapFragment: SupportMapFragment? = null
    private var userMap: GoogleMap? = null
    private var cartSurcharges: Float = 0f
    private var surchangesAdapter: SurchargesAdapter? = null
    private var surchargesItems = ArrayList<Surcharges>()

    private var defaultAddress: Address? = null
    private var defaultPostcode: Postcode? = null


    private var timeSlotsModel: TimeSlotResponce? = null




    // Adds the menu item's first variant to the cart, or bumps its quantity if it is already there
    private fun addItemToCart(menuItem: Menu) {
        try {
            // The cart DAO is queried and written on this background thread; UI refreshes are
            // posted back with runOnUiThread, and only while the fragment is still attached.
            Thread(Runnable {
                var size: String? = null
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    size = menuItem.variants!![0].sub_name
                }
                var item = Application.appDatabase?.cartDao()?.getCartMenuItem(menuItem.id, size)
                if (item == null) {
                    item = CartItem()
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variant = menuItem.variants!![0]
                        item.quantity = 1
                        val originalPrice = variant.orginal_price
                        val productPercentage = menuItem.productPercentage
                        // Discount is a percentage of the variant's original price. Example:
                        // orginal_price 10.00 with productPercentage 20 gives 2.00 off, so
                        // menu_price is 8.00.
                        val discountPercentage = (originalPrice * productPercentage) / 100
                        val finalPrice = originalPrice - discountPercentage
                        item.menu_price = finalPrice
                        item.menu_id = variant.menu_id
                        item.id = variant.id
                        item.menu_name = menuItem.menu_name
                        var sub_name = variant.sub_name
                        // When the variant name matches the menu name, case ignored, the size is
                        // stored blank so the same name is not shown twice.
                        if (menuItem.menu_name.equals(variant.sub_name, true)) {
                            sub_name = ""
                        }
                        item.menu_size = sub_name
                        item.res_id = menuItem.restaurant_id
                        item.menu_type = menuItem.menu_type
                        item.addon_name = ""
                        item.addon_price = 0f
                        // A new row always starts at quantity 1 with no addon, so total equals
                        // menu_price here.
                        val total = item.quantity * (item.menu_price + item.addon_price)
                        item.total = total
                        Application.appDatabase?.cartDao()?.insertAll(item)
                        if (activity != null) {
                            requireActivity().runOnUiThread { updateCartAdapterAndAmount() }
                        }
                    }
                } else {
                    // Items without variants are never added or incremented; the whole method does
                    // nothing for them.
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variant = menuItem.variants!![0]
                        val quantity = item.quantity + 1
                        item.quantity = quantity
                        // An existing row is repriced at the undiscounted orginal_price, not at
                        // the discounted price a new row gets. Example: quantity 2 at 10.00 with
                        // addon 0 gives total 20.00.
                        item.menu_price = variant.orginal_price
                        item.total = quantity * (item.menu_price + item.addon_price)
                        // A new row refreshes via updateCartAdapterAndAmount, while an incremented
                        // row refreshes via fetchCartSummary.
                        Application.appDatabase?.cartDao()?.update(item)
                        if (activity != null) {
                            requireActivity().runOnUiThread { fetchCartSummary() }
                        }
                    }
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    private fun setListeneres() {
        viewDataBinding!!.llTopCustomDelivery.setOnClickListener {
            // The top rows only forward taps to the inner delivery and pickup options, so enabled
            // state is decided on the inner views.
            if (viewDataBinding!!.llCustomDelivery.isEnabled) {
                viewDataBinding!!.llCustomDelivery.performClick()
            } else {
                showRestaurantIsClosed(
                    restaurant!!.restaurant_name + " is not providing delivery at the moment",
                    false
                )
            }
        }

        viewDataBinding!!.llTopCustomPickup.setOnClickListener {
            if (viewDataBinding!!.llCustomPickup.isEnabled) {
                viewDataBinding!!.llCustomPickup.performClick()
            } else {
                showRestaurantIsClosed(
                    restaurant!!.restaurant_name + " is not providing collections at the moment",
                    false
                )
            }
        }
    }

    private fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        // Navigation can throw if the fragment is detached or the destination is already on top;
        // the error is logged and ignored.
        try {
            val navController = findNavController()
            val action =
                CartCheckoutDirections.actionCartToResclose(
                    message,
                    shouldGoBack
                )

            navController.navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun firstMethod() {
        // The work is posted about 10 ms later on the handler's looper rather than run straight
        // away.
        var delay = 10
        var handler = Handler()
        handler.postDelayed({
            if (loggedInUser != null) {
                // Both 0 and -1 count as no restaurant, and the empty cart screen is shown
                // instead.
                if (res_id != 0 && res_id != -1) {
                    fetchRestaurantDetails()
                    loadGoogleMap()
                } else {
                    showEmptyCartUi()
                }
            }
        }, delay.toLong())
    }

    private fun loadGoogleMap() {
        try {
            // The map fragment is created and added once; later calls do nothing while mapFragment
            // is set.
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance()
                mapFragment!!.getMapAsync { googleMap ->
                    if (activity == null) {
                        return@getMapAsync
                    }
                    userMap = googleMap
                    // A marker is placed only when a default address exists; its latitude and
                    // longitude must then be non-null or the callback throws.
                    if (defaultAddress != null) {
                        val latLng = LatLng(
                            defaultAddress!!.latitude!!.toDouble(),
                            defaultAddress!!.longitude!!.toDouble()
                        )
                        googleMap.addMarker(
                            MarkerOptions().position(latLng).title(
                                (defaultAddress!!.flat_no) + ", " + (defaultAddress!!.address)
                            )
                        )
                        googleMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                latLng,
                                15.0f
                            )
                        )
                    }
                }
                val supportMapFragment = childFragmentManager.beginTransaction()
                supportMapFragment.add(R.id.map, mapFragment!!).commit()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showEmptyCartUi() {
        if (activity == null) return
        (activity)!!.runOnUiThread {
            viewDataBinding!!.llData.visibility = View.GONE
            viewDataBinding!!.llLoading.visibility = View.GONE
            viewDataBinding!!.llNoData.visibility = View.VISIBLE
            CommonFunctions.notifyCartCount(context)
        }
    }

    private fun fetchRestaurantDetails() {
        // With no postcode, or a blank one, the detail request is sent with an empty postcode.
        if (defaultPostcode != null) {
            cartViewModel.executeRestaurantDetail(
                Application.RESTAURANT_ID.toNonNullString(),
                (if (Validators.isNullOrEmpty(defaultPostcode!!.post_code)) "" else defaultPostcode!!.post_code)!!
            )
        } else {
            cartViewModel.executeRestaurantDetail(Application.RESTAURANT_ID.toNonNullString(), "")
        }
    }

    private fun fetchCategoryAndMenus() {
        // Menus are always requested for Application.RESTAURANT_ID, whatever res_id holds.
        cartViewModel.executeRestaurantMenu("1", Application.RESTAURANT_ID.toNonNullString(), "1")

    }

    override fun setupObserver() {
        cartViewModel.lvGetRestaurantDetail.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    restaurant = it.data as BusinessRestaurant?
                    myPreferences.saveCurrentRestaurant(it.data!! as BusinessRestaurant)

                    // Loading the restaurant starts a chain: details, then menus, then time slots,
                    // then the opening and closing check.
                    fetchCategoryAndMenus()

                    // The surcharge total is reset before summing so a repeated detail result does
                    // not add surcharges twice.
                    cartSurcharges =
                        0f
                    if ((restaurant!!.surcharges.size > 0)) {
                        surchargesItems.clear()
                        surchargesItems.addAll(restaurant!!.surcharges)
                        // surchangesAdapter must already be set before a restaurant with
                        // surcharges arrives, or this throws.
                        surchangesAdapter!!.notifyDataSetChanged()
                        restaurant!!.surcharges.forEach {
                            // Example: surcharges of 0.50 and 1.00 give cartSurcharges 1.50.
                            cartSurcharges += it.surcharge_amount
                        }

                    }


                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                }
                Status.LOADING -> {
                }
            }
        })
        cartViewModel.lvGetRestaurantMenu.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        restaurant_menu.clear()
                        // Menus arrive grouped by category and are flattened into restaurant_menu;
                        // the list is cleared first so repeated results do not duplicate items.
                        val menus = it.data!! as ArrayList<MenuItemNew>
                        for (menu in menus) {
                            for (item in menu.menu!!) {
                                restaurant_menu.add(item)
                            }
                        }
                        // Cart calculations need the menu, so they run only when at least one item
                        // was loaded.
                        if (restaurant_menu.size > 0 && activity != null) {
                            (activity)!!.runOnUiThread { cartCalculations() }
                        }
                        // Time slots are fetched even when the menu is empty.
                        fetchTimeSlots()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    Log.e("Menu Error:::", "" + it.message)
                }
                Status.LOADING -> {
                }
            }
        })

        cartViewModel.lvGetTimeSlots.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        timeSlotsModel = it.data!! as TimeSlotResponce
                        if (activity != null) {
                            validateRestaurantOpeningAndClosing()

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                }
                Status.LOADING -> {
                }
            }
        })

        cartViewModel.lvGetCheckoutList.observe(this, EventObserver {
            onCheckoutList(this@CartCheckout, it)
        })

        cartViewModel.lvGetUpdateCartOnline.observe(this, EventObserver {
            onUpdateCartOnline(it)
        })

        cartViewModel.lvOfferCheck.observe(this, EventObserver {
            onOfferCheck(this@CartCheckout, it)
        })

        cartViewModel.lvGetRewards.observe(this, EventObserver {
            onRewards(this@CartCheckout, it)
        })

        cartViewModel.lvApplyVoucherCode.observe(this, EventObserver {
            onVoucherCode(this@CartCheckout, it)
        })


    }

    companion object {
        /**
         * These are shared across instances through the companion object; -1 means no restaurant
         * has been chosen.
         */
        var res_id = -1
        var loggedInUser: UserDetails? = null

    }


}
