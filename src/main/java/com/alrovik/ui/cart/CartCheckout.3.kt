package com.alrovik.ui.cart

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.getCurrencySymbol
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding?, CartViewModel?>(),
    CartNavigator {
    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null

    private lateinit var surchangesAdapter: SurchargesAdapter
    private lateinit var defaultInstructionsAdapter: DefaultInstructionsAdapter
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var today_day = 0
    private var today_month = 0
    private var today_year = 0
    private var calendar: Calendar = Calendar.getInstance()
    private var defaultInstructions: ArrayList<DefaultInstructions> = arrayListOf()
    private val selectedDeliveryInstructions: ArrayList<DefaultInstructions> = ArrayList()
    private var surchargesItems: ArrayList<Surcharges> = arrayListOf()

    private fun manageViewsAndAdapters() {
        getViewDataBinding()!!.rb1.text = "${Application.getCurrencySymbol()}1.00"
        getViewDataBinding()!!.rb2.text = "${Application.getCurrencySymbol()}2.00"

        // The charity row appears only when the configured amount is positive; a zero or negative
        // amount hides it.
        if (myPreferences.siteSettings!!.charity_amount > 0.00) {
            getViewDataBinding()!!.tvCharityAmount.text = "${myPreferences.getCurrencySymbol()}${
                Application.format(myPreferences.siteSettings!!.charity_amount)
            }"
            getViewDataBinding()!!.cbCharity.text = myPreferences.siteSettings!!.charity_message
            getViewDataBinding()!!.llCharity.visibility = View.VISIBLE
        } else {
            getViewDataBinding()!!.llCharity.visibility = View.GONE
        }


        // KeyPath("**") matches every layer, so the whole animation is tinted with the restaurant
        // primary colour.
        getViewDataBinding()!!.loadingAnim.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.restaurant_primary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        getViewDataBinding()!!.animationRedeemLoading.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.restaurant_primary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        getViewDataBinding()!!.llPaymentMethod.visibility = View.GONE


        //delivery Instructions
        getViewDataBinding()!!.rvDeliveryInstructions.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        defaultInstructionsAdapter =
            DefaultInstructionsAdapter(defaultInstructions, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // The selection is rebuilt from the adapter's whole list on every tap, so the
                    // order of the selected items follows list order, not the order they were
                    // tapped. The remove branch is a no-op right after clear().
                    selectedDeliveryInstructions.clear()
                    val listItemCheckbox = data as ArrayList<DefaultInstructions>
                    listItemCheckbox.forEach {
                        if (it.isSelected) {
                            selectedDeliveryInstructions.add(it)
                        } else {
                            selectedDeliveryInstructions.remove(it)
                        }
                    }
                }
            })
        getViewDataBinding()!!.rvDeliveryInstructions.adapter = defaultInstructionsAdapter

        //cart items
        getViewDataBinding()!!.rvCartItems.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val itemClickListener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                try {
                    if (data is Menu) {
                        // Items with multiple price options or add-ons need a choice before they
                        // can be added, so they open the menu screen with the item passed as JSON.
                        // Simple items are added directly.
                        if (data.price_option.equals("multiple", true) || data.menu_addon.equals("yes", true)
                        ) {
                            try {
                                findNavController().navigate(
                                    CartCheckoutDirections.actionCartToMenu(
                                        Gson().toJson(data), false
                                    )
                                )

                            } catch (_: Exception) {

                            }

                        } else {

                            val bMap: Menu = (data as Menu)
                            addItemToCart(bMap)
                        }
                    } else if (data is CartItem) {
                        // The cart adapter sends a CartItem through the first listener for "plus"
                        // and through itemClickListener2 for "minus".
                        incrementQuantity(position, data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val itemClickListener2 = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                val item = data as? CartItem
                if (item != null) {
                    decrementQuantity(position, item)
                }
            }
        }
        cartBasketItemsAdapter = CartBasketItemsAdapter(feed, itemClickListener, itemClickListener2)
        // Disabling the item animator avoids change animations flickering on the
        // notifyDataSetChanged calls made after every quantity change.
        getViewDataBinding()!!.rvCartItems.itemAnimator = null
        getViewDataBinding()!!.rvCartItems.stopScroll()
        getViewDataBinding()!!.rvCartItems.adapter = cartBasketItemsAdapter


        //cart surchages
        surchangesAdapter = SurchargesAdapter(
            requireActivity(), 0, surchargesItems
        )
        getViewDataBinding()!!.rvSurchages.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        getViewDataBinding()!!.rvSurchages.adapter = surchangesAdapter


        today_day = calendar[Calendar.DATE]
        today_month = calendar[Calendar.MONTH]
        today_year = calendar[Calendar.YEAR]

        delivery_year = today_year
        // Calendar.MONTH is zero-based (January is 0), so one is added to get a 1–12 month; for
        // example, March gives 2 and becomes 3. The day and year need no shift.
        delivery_month = today_month + 1
        delivery_date = today_day
    }

    private fun addFreeItems(data: OfferCheckOrder, shouldNavigate: Boolean) {
        try {
            requireActivity().runOnUiThread {
                // Free-item work runs on the IO dispatcher; the surrounding runOnUiThread only
                // controls where the coroutine is launched from.
                CoroutineScope(Dispatchers.IO).launch {
                    addFreeItemsWork(data, this@CartCheckout, shouldNavigate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun incrementQuantity(i: Int, cartItem: CartItem) {
        try {
            Thread {
                var temp = false
                // This Room lookup runs on a plain background thread because a DAO call on the
                // main thread would be rejected. A null result means the row was deleted
                // elsewhere, so the stale feed entry is dropped instead of updated.
                if (Application.appDatabase!!.cartDao()!!.getCartItem(cartItem.cartItemId) == null) {
                    requireActivity().runOnUiThread {
                        showToast("Item already removed", requireActivity())
                    }
                    temp = true
                } else {
                    // The limit is 25 per cart line: a quantity of 24 becomes 25, and the next tap
                    // only shows a toast and leaves the row unchanged.
                    if (cartItem.quantity < 25) {
                        cartItem.quantity += 1
                        // Recomputes the line total from the unit prices rather than adding to the
                        // old total. For example, a menu price of 4.50 plus an add-on price of
                        // 0.50 at quantity 3 gives 15.00.
                        cartItem.total =
                            (cartItem.menu_price + cartItem.addon_price) * cartItem.quantity
                        Application.appDatabase!!.cartDao()!!.update(cartItem)
                    } else {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                showToast("You can't add more then 25 item!", requireActivity())
                            }
                        }
                    }
                }
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        if (temp) {
                            // Position i is the adapter position captured when the item was
                            // tapped; removing by it assumes feed has not shifted since then.
                            feed.removeAt(i)
                            cartBasketItemsAdapter!!.notifyItemRemoved(i)
                            if (feed.size == 0) {
                                showToast("Cart is empty", requireActivity())
                                showEmptyCartUi()
                            }
                        } else {
                            updateCartOnline(
                                loggedInUser!!.id.toString(), Gson().toJson(cartItem)
                            )
                            // The recycled views are cleared before notifyDataSetChanged so that
                            // no pooled row keeps showing an old quantity.
                            getViewDataBinding()!!.rvCartItems.recycledViewPool.clear()
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                            CoroutineScope(Dispatchers.IO).launch {
                                incrementQuantityRefresh(this@CartCheckout)
                            }
                        }
                    }
                }
                // This posts to the UI thread without checking activity, unlike the branches
                // above, so it runs after the fragment detaches only if requireActivity still
                // succeeds.
                requireActivity().runOnUiThread(CartCheckoutTask2(this))
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun decrementQuantity(i: Int, o: Any?) {
        try {
            val item: CartItem = o as CartItem
            Thread {
                var temp = false
                if (Application.appDatabase!!.cartDao()!!.getCartItem(item.cartItemId) == null) {
                    requireActivity().runOnUiThread {
                        showToast("Item already removed", requireActivity())
                    }
                    temp = true
                } else {
                    // At quantity 1 a decrement deletes the row instead of reaching zero, so a
                    // stored cart line always has a quantity of at least 1.
                    if (item.quantity > 1) {
                        item.quantity -= 1
                        item.total = (item.menu_price + item.addon_price) * item.quantity
                        Application.appDatabase!!.cartDao()!!.update(item)
                    } else {
                        Application.appDatabase!!.cartDao()!!.delete(item)
                        requireActivity().runOnUiThread {
                            showToast("Item removed", requireActivity())
                        }
                        temp = true
                    }
                }
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        if (temp) {
                            // After a deletion, both the list and the totals are rebuilt through
                            // updateCartAdapterAndAmount rather than by removing a single
                            // position.
                            updateCartAdapterAndAmount()
                        } else {
                            requireActivity().runOnUiThread(CartCheckoutTask1(this))
                            CoroutineScope(Dispatchers.IO).launch {
                                decrementQuantityRefresh(this@CartCheckout)
                            }
                        }
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The feed lives in the companion object, so it outlives the fragment instance and is
         * shared with the helper tasks that receive this fragment.
         */
        val feed: ArrayList<Any> = ArrayList()
        var loggedInUser: UserDetails? = null

    }
}
