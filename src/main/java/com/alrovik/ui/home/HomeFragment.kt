/*
 * Drives the home screen, which shows one restaurant's menu, offers, cart total and latest order;
 * data comes through HomeViewModel and is drawn by several RecyclerViews. setupUI builds the
 * adapters over lists kept as fields, then asks for restaurant details. The details observer
 * stores the restaurant and asks for the menu. The menu observer builds the allergy chips, the
 * flattened item lists and the feed of headers and items, then asks for offers. The menu
 * RecyclerView always shows `filtered`, a copy of `feed` narrowed by the search box, and the
 * category chips follow the menu's scroll through index lookups into `feed` and `categories`. Cart
 * writes run on worker threads against the app database and post back to the UI thread, where the
 * checkout bar and the mini snippet row are refreshed; a dine-in flag on Application, set in
 * onResume, picks which cart table and menu copy are read.
 */
package com.alrovik.ui.home

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.MyLocation
import com.alrovik.data.adapter.OffersAdapter
import com.alrovik.data.adapter.RestaurantMenuAdapter
import com.alrovik.data.adapter.RestaurantMenuCategoryAdapter
import com.alrovik.data.adapter.SnippetAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.Allergy
import com.alrovik.data.model.AllergyCaution
import com.alrovik.data.model.AllergyItem
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Category
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferSimplify
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantMiniSnippet
import com.alrovik.databinding.FragmentHomeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.transport.TransportActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import com.alrovik.utils.Validators

import dagger.hilt.android.AndroidEntryPoint

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

/**
 * Hilt injects myPreferences before setupUI runs, and setupUI reads the cached postcode,
 * restaurant and user from it first. getViewModel registers this fragment as the view model's
 * navigator; the overridden HomeNavigator methods further down are the callbacks of that
 * interface.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding, HomeViewModel>(), HomeNavigator {

    /* Intialized by Dagger */
    @Inject
    override lateinit var myPreferences: MyPreferences

    /* Member Variables */
    private var restaurant: BusinessRestaurant? = null
    /**
     * Latest offers response. It stays null until lvGetAllOffer first succeeds, and setUpOffers
     * reads it right after it is set.
     */
    private var allOffers: AllOffers? = null
    /**
     * Postcode shown in the address row. It is seeded from preferences in setupUI and replaced
     * when a postcode search succeeds; fetchRestaurantDetails sends its post_code.
     */
    private var currentPostcode: Postcode? = null
    /**
     * Chips for the horizontal category bar, rebuilt by setUpAdapters. When any item is featured,
     * a "Recommended" entry with id 0 comes first. The menu scroll listener turns feed rows into
     * indexes in this list to highlight a chip.
     */
    private val categories = ArrayList<Category>()
    /**
     * Full menu rows in display order: an Allergy row, an AllergyCaution row, then each category
     * header followed by its items, hence the element type Any. The scroll listener and
     * scrollToCategory treat menu RecyclerView positions as indexes into this list.
     */
    private val feed = ArrayList<Any>()
    /**
     * One Category per restaurant menu group, with its items attached through menuNew. searchMenu
     * walks it to collect matches group by group.
     */
    private val menucategoryArrayList = ArrayList<Category>()
    /**
     * Cards bound to the offers carousel; setUpOffers clears and rebuilds the list, and
     * offersAdapter holds this same instance.
     */
    private val offers = ArrayList<OfferSimplify>()
    /**
     * The exact list held by menuAdapter. It is either a full copy of feed or, while searching,
     * only the matching items under their headers; every change here needs a notify call on
     * menuAdapter to show.
     */
    private val filtered = ArrayList<Any>()
    /**
     * Allergy chips currently shown. setUpAllAllergies and setUpLessAllergies fill it from
     * mainAllergyItems, and setUpAdapters wraps it in the Allergy row. It is a var because
     * setUpLessAllergies can replace the list object itself.
     */
    private var allergies = ArrayList<AllergyItem>()
    /**
     * Every allergy chip the restaurant supports, in the fixed order set by initlizeAlergies; the
     * shown list is cut from it.
     */
    private val mainAllergyItems = ArrayList<AllergyItem>()
    private var message: String? = null
    /**
     * Request code sent with the location permission request in checkLocationServicePermission.
     */
    val REQUEST_LOCATION = 1
    /**
     * Keyboard state from the previous global layout pass, so the offers row is toggled only when
     * the state changes and not on every layout.
     */
    var isKeyboardShowing = false
    /**
     * Cleared in onResume when the fragment was opened without arguments.
     */
    private var qr_code : String? = null
    private var table_id: String? = null
    private var table_number: String? = null

    /**
     * Created in setupUI, registered in onResume and unregistered in onStop, so it reacts only
     * while the fragment is started.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    private var timer: Timer? = null

    /* Custom Variables */
    private var categoryAdapter: RestaurantMenuCategoryAdapter? = null
    /**
     * Built in setupUI over filtered; its click listener sends item taps to menuItemClick and
     * header taps to the menu search screen.
     */
    private var menuAdapter: RestaurantMenuAdapter? = null
    private var offersAdapter: OffersAdapter? = null
    /**
     * Built over snippetArrayList, which updateMiniView fills with the cart banner and the last
     * order.
     */
    private var snippetAdapter: SnippetAdapter? = null
    /**
     * Device date as MM/dd/yyyy, computed once in setupUI and written to the log.
     */
    private var calendar: Calendar? = null
    private var dateFormat: SimpleDateFormat? = null
    private var date: String? = null

    /**
     * The three layout managers are kept as fields because the scroll listener, the carousel timer
     * and scrollToCategory query their visible positions or start scrolls through them.
     */
    var categoryLayoutManager: LinearLayoutManager? = null
    var menuLayoutManager: LinearLayoutManager? = null
    var offerLayoutManager: LinearLayoutManager? = null

    /**
     * Both scrollers snap their target to the top edge (SNAP_TO_START) instead of stopping as soon
     * as it comes into view; scrollToCategory drives menuSmoothScroller.
     */
    var categorySmoothScroller: RecyclerView.SmoothScroller? = null
    var menuSmoothScroller: RecyclerView.SmoothScroller? = null

    /**
     * Fragment-scoped view model; its LiveData fields are observed in setupObserver.
     */
    private val homeViewModel: HomeViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun getBindingVariable(): Int {
        return BR.homeViewModel
    }

    /**
     * Sets the navigator on every call before returning the instance, so navigator callbacks reach
     * this fragment.
     */
    override fun getViewModel(): HomeViewModel {
        homeViewModel.setNavigator(this)
        return homeViewModel
    }

    /**
     * Order matters here: preferences are read before menuAdapter is built because its image flag
     * and click handling read restaurant, and adapters must exist before setListeners and the
     * first fetch can touch them. displayAddress runs last with the cached restaurant and
     * postcode, and runs again when a postcode search succeeds.
     */
    override fun setupUI() {

        // Registers the result listeners first, tied to viewLifecycleOwner, so they go away with
        // this view.
        getFragmentResult()

        calendar = Calendar.getInstance()
        // No locale is given, so the pattern is formatted with the device's default locale.
        dateFormat = SimpleDateFormat("MM/dd/yyyy")
        date = dateFormat!!.format(calendar!!.time)
        Log.e("device current date:", date.toString())

        // Cached values let the header, image flag and address row work before the network
        // replies; the details observer later replaces restaurant.
        if (myPreferences.currentPostcode != null) {
            currentPostcode = myPreferences.currentPostcode
        }

        if (myPreferences.currentRestaurantDetail != null){
            restaurant = myPreferences.currentRestaurantDetail
        }

        // Greets a logged-in user by first name, for example "Hi, Sam"; guests see "Hi, User".
        if (myPreferences.loggedInUserDetails != null) {
            viewDataBinding!!.tvUserName.text = "Hi, %s".format(myPreferences.loggedInUserDetails!!.first_name)
        } else {
            viewDataBinding!!.tvUserName.text = "Hi, User"
        }

        // Tapping a chip passes that Category to scrollToCategory, which finds it in feed and
        // scrolls the menu there.
        categoryAdapter = RestaurantMenuCategoryAdapter(
            false,
            categories,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    scrollToCategory(data)
                }

            })
        categoryLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        viewDataBinding!!.rvMenuCategory.layoutManager = categoryLayoutManager
        viewDataBinding!!.rvMenuCategory.adapter = categoryAdapter

        // The third argument turns menu images on when the restaurant's image_type is "yes" in any
        // case, and defaults to true while the restaurant or its image_type is unknown. The menu
        // observer later sets showMenuImage from the loaded restaurant.
        menuAdapter = RestaurantMenuAdapter(
            requireActivity(),
            filtered,
            if (restaurant != null && restaurant!!.image_type != null) restaurant!!.image_type.equals("yes", true) else true,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // Tap handling needs restaurant to be set. With online_order "no", every tap
                    // opens the closed screen instead of its normal action.
                    if (restaurant!!.online_order.equals("no", true)){
                        showRestaurantIsClosed("Unfortunately, ${restaurant!!.restaurant_name} is currently not accepting online orders", false)
                    }else if (data is Header) {
                        if (data.addonId == 1) {
                            startActivityForResult(Intent(requireActivity(), TransportActivity::class.java)
                                .putExtra("destination", "search_menu")
                                .putExtra("name", restaurant!!.restaurant_name)
                                .putExtra("hideToolbar", true), Constants.CODE_REFRESH)
                        }
                    } else {
                        // Item taps are ignored in dine-in mode, and a null row does nothing.
                        if (!Application.isDineInOpen() && data != null) {
                             menuItemClick(position, data)
                        }
                    }
                }
            })
        menuLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvMenu.layoutManager = menuLayoutManager
        viewDataBinding!!.rvMenu.adapter = menuAdapter

        // SNAP_TO_START places a scrolled-to row at the top of the list rather than the nearest
        // edge.
        categorySmoothScroller = object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        menuSmoothScroller = object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        // PagerSnapHelper settles the snippet carousel on one card at a time, and the indicator
        // below follows it.
        viewDataBinding!!.rvSnippetItems.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val pager = PagerSnapHelper()
        pager.attachToRecyclerView(viewDataBinding!!.rvSnippetItems)
        // A tap on a snippet card goes to manageLastOrderClick, which tells the cart banner, an
        // order and a removal event apart by the data type.
        snippetAdapter = SnippetAdapter(
            snippetArrayList, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    manageLastOrderClick(data)
                }

            })
        viewDataBinding!!.rvSnippetItems.adapter = snippetAdapter
        viewDataBinding!!.recyclerIndicator.attachToRecyclerView(viewDataBinding!!.rvSnippetItems)

        // Listeners are attached before any data arrives; the scroll listener checks for
        // NO_POSITION while the list is still empty.
        setListeners()

        // Starts the network chain: details, then menu, then offers, each requested by the
        // previous observer.
        fetchRestaurantDetails()

        // Any "pushNotification" local broadcast carrying refresh=true refreshes the cart count
        // and checkout or snippet views.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getBooleanExtra("refresh", false)) {
                    checkAndUpdateCheckoutLayout()
                }
            }
        }


        // Only the card whose title is "recommend a friend", ignoring case, reacts to a tap; the
        // title comes from setUpOffers and opens the rewards screen.
        offersAdapter = OffersAdapter(requireActivity(), offers, object : RecyclerViewItemClickListener{
            override fun onItemClick(position: Int, data: Any?) {
                val offer = data as OfferSimplify
                if (offer.title.equals("recommend a friend", true)){
                    findNavController().navigate(HomeFragmentDirections.actionHomeToRewards())
                }
            }

        })
        offerLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        viewDataBinding!!.rvOffers.layoutManager = offerLayoutManager
        viewDataBinding!!.rvOffers.adapter = offersAdapter
        viewDataBinding!!.offersIndicator.attachToRecyclerView(viewDataBinding!!.rvOffers)
        // LinearSnapHelper lets the offers list fling freely but settles with a card centred.
        val helper: SnapHelper = LinearSnapHelper()
        helper.attachToRecyclerView(viewDataBinding!!.rvOffers)

        // Advances the offers carousel every 3 seconds, wrapping back to the first offer
        timer = Timer()
        // The carousel's clock is a Timer thread, first at once and then every 3000 ms; each tick
        // scrolls on the UI thread. Any exception from touching the views is caught and printed,
        // so the timer keeps running until the view is destroyed.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    try {
                        // Worked example with 4 offers: the last index is 3. If card 1 is the last
                        // fully visible one, the carousel scrolls to 2; once card 3 is fully
                        // visible it wraps to 0. When no card is fully visible the position is
                        // NO_POSITION (-1), which is below 3, so it scrolls to 0.
                        if (offerLayoutManager!!.findLastCompletelyVisibleItemPosition() < (offersAdapter!!.itemCount - 1)) {
                            offerLayoutManager!!.smoothScrollToPosition(
                                viewDataBinding!!.rvOffers, RecyclerView.State(),
                                offerLayoutManager!!.findLastCompletelyVisibleItemPosition() + 1
                            )
                        } else {
                            offerLayoutManager!!.smoothScrollToPosition(
                               viewDataBinding!!.rvOffers,
                                RecyclerView.State(),
                                0
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }, 0, 3000)

        // Draws the address row from the cached restaurant and postcode; if restaurant is still
        // null nothing changes here.
        displayAddress()

    }

    /**
     * Both listeners sit on the activity's fragment manager, so results set by screens opened from
     * here are delivered back while this view is alive.
     */
    private fun getFragmentResult() {

        // The closed screen reports shouldGoBack=true when the user should leave; that is handed
        // to the activity as a back press.
        requireActivity().supportFragmentManager.setFragmentResultListener("res_close", viewLifecycleOwner) { requestKey, result ->
            if (result.getBoolean("shouldGoBack")){
                requireActivity().onBackPressed()
            }
        }

        // The menu item screen reports an add; the cart-restaurant link is synced and the menu and
        // checkout views are refreshed.
        requireActivity().supportFragmentManager.setFragmentResultListener("menu_item_add", viewLifecycleOwner) { requestKey, result ->
            addItemCartDialogListener()
        }

    }

    /**
     * Snippet cards carry three kinds of data. An OrderHistory opens its receipt when order_type
     * is empty (the dine-in case) or its tracking screen otherwise, passing whether the status is
     * "delivered". The string "removed" refetches the last order, and anything else, the cart
     * banner, opens the cart outside dine-in.
     */
    private fun manageLastOrderClick(data: Any?) {
        if (data is OrderHistory) {
            val intent = Intent(activity, TransportActivity::class.java)
            if (Validators.isNullOrEmpty(data.order_type)) {
                intent.putExtra("is_dinein", true)
                if (data.status.equals("delivered", true)) {
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderOrderreceipt(data.id.toString(), true))
                } else {
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderOrderreceipt(data.id.toString(), false))
                }
            } else {
                if (data.status.equals("delivered", true)) {
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderTrackorder(data.id.toString(), true))
                } else {
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderTrackorder(data.id.toString(), false))
                }
            }
        } else if (data is String) {
            if (data.equals("removed", true)) {
                // The fetch is started from a new thread; its result comes back through
                // lvGetLastOrder, whose observer rebuilds the snippets.
                Thread {
                    fetchLastOrderDetails()
                }.start()
            }
        } else {
            if (!Application.isDineInOpen()) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToCart())
            }
        }
    }

    /**
     * The worker links the saved order restaurant to the cart: if the cart's restaurant id equals
     * the loaded restaurant, the restaurant is saved as the order restaurant, otherwise that
     * record is deleted. Nothing is changed in dine-in mode. The UI refresh is posted right away
     * and does not wait for the worker.
     */
    private fun addItemCartDialogListener() {
        Thread {
            val restaurantId = Application.appDatabase!!.cartDao()!!.getRestaurantId()
            if (!Application.isDineInOpen()) {
                if (restaurantId == restaurant!!.id) {
                    myPreferences.saveOrderRestaurantDetail(restaurant)
                } else {
                    myPreferences.deleteOrderRestaurant()
                }
            }
        }.start()

        requireActivity().runOnUiThread {
            menuAdapter!!.notifyDataSetChanged()
            checkAndUpdateCheckoutLayout()
        }
    }

    /**
     * The closed screen receives the message and shouldGoBack; when shouldGoBack is true it
     * answers through the "res_close" result, which leads to a back press here.
     */
    fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        findNavController().navigate(HomeFragmentDirections.actionHomeToResclose(message, shouldGoBack))
    }

    /**
     * Every item of every menu group in one list, filled by the menu observer; findMenuItemById
     * and the Recommended collection read it.
     */
    private val restaurant_menu: ArrayList<Menu> = ArrayList()
    /**
     * Copy of restaurant_menu holding the same Menu objects, read in dine-in mode.
     */
    private val dinein_restaurant_menu: ArrayList<Menu> = ArrayList()

    /**
     * A Menu with price_option "multiple" or menu_addon "yes" needs choices, so it opens the item
     * screen unless the cart already holds 25 or more of its first variant. A simple item is added
     * straight to the cart outside dine-in. A String toggles the allergy chips ("more" expands,
     * anything else collapses) and rebuilds the feed, and a Header with addonId 1 opens the menu
     * search.
     */
    fun menuItemClick(position: Int, data: Any) {
        if (data is Menu) {
            val menuItem = data
            if (menuItem.price_option.equals("multiple", true) || menuItem.menu_addon.equals("yes", true)) {
                Thread {
                    // The cart lookup key must match what addItemToCart stores as menu_size. For a
                    // menu "Cola" whose first variant is also "Cola" the key is ""; for a variant
                    // "Large" it is "Large". With no variants it stays null.
                    var sub_name: String? = null
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        sub_name = menuItem.variants!![0].sub_name
                        if (menuItem.menu_name.equals(sub_name, ignoreCase = true)) {
                            sub_name = ""
                        }
                    }
                    val item = Application.appDatabase!!.cartDao()!!
                        .getCartMenuItem(menuItem.id, sub_name)

                    if (item != null) {
                        // The cap is 25 per cart row; for example, with 24 already in the cart the
                        // item screen opens, with 25 a toast is shown instead.
                        if (item.quantity < 25) {
                            // The database read runs off the UI thread, and the fragment may have
                            // been detached by the time it finishes, so UI work is posted only
                            // while activity is present.
                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    // The whole Menu is passed to the item screen as Gson JSON,
                                    // together with the current dine-in flag.
                                    findNavController().navigate(HomeFragmentDirections.actionHomeToMenu(Gson().toJson(data), Application.isDineInOpen()))
                                }
                            }
                        } else {
                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    showToast("You can't add more then 25 item!", requireActivity())
                                }
                            }
                        }
                    } else {
                        // Any exception raised while posting the navigation is swallowed, leaving
                        // the tap without effect.
                        try {
                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    findNavController().navigate(HomeFragmentDirections.actionHomeToMenu(Gson().toJson(data), Application.isDineInOpen()))
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }

                }.start()
            } else {
                if (!Application.isDineInOpen()) {
                    addItemToCart(menuItem, position)
                }
            }
        } else if (data is String) {
            if (data.equals("more", true)) {
                setUpAllAllergies()
            } else {
                setUpLessAllergies()
            }
            setUpAdapters()
        } else if (data is Header) {
            if (data.addonId == 1) {
                startActivityForResult(Intent(activity, TransportActivity::class.java)
                    .putExtra("destination", "search_menu")
                    .putExtra("name", restaurant!!.restaurant_name)
                    .putExtra("hideToolbar", true), Constants.CODE_REFRESH)
            }
        }
    }

    /**
     * Adds one unit of an item's first variant on a worker thread. Worked example: orginal_price
     * 10.0 and productPercentage 20 give offAmt 2.0, so menu_price is 8.0 and total is 1 × (8.0 +
     * 0.0) = 8.0. A second tap finds the row, raises quantity to 2 and total to 16.0.
     */
    fun addItemToCart(menuItem: Menu, position: Int) {
        Thread {
            var sub_name: String? = null
            var offAmt = 0f
            if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                sub_name = menuItem.variants!![0].sub_name
                if (menuItem.menu_name.equals(sub_name, ignoreCase = true)) {
                    sub_name = ""
                }
                offAmt = (menuItem.variants!![0].orginal_price * menuItem.productPercentage) / 100
            }

            val item = Application.appDatabase!!.cartDao()!!
                .getCartMenuItem(menuItem.id, sub_name)
            // A new row is inserted only when the item has variants; an item without variants adds
            // nothing.
            if (item == null) {
                val cartItem = CartItem()
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    val variant = menuItem.variants!![0]
                    cartItem.quantity = 1
                    cartItem.menu_price = variant.orginal_price - offAmt
                    cartItem.menu_id = variant.menu_id
                    cartItem.id = variant.id
                    cartItem.menu_name = menuItem.menu_name
                    cartItem.menu_size =
                        if (menuItem.menu_name.equals(variant.sub_name, ignoreCase = true)) {
                            ""
                        } else {
                            variant.sub_name
                        }
                    cartItem.res_id = menuItem.restaurant_id
                    cartItem.menu_type = menuItem.menu_type
                    // Direct adds carry no addons, so the addon name is empty and the addon price
                    // zero; the total is price times quantity.
                    cartItem.addon_name = ""
                    cartItem.addon_price = 0.0f
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.insertAll(cartItem)
                }
            } else {
                // The existing row grows while it holds fewer than 25; at 25, or when the item has
                // no variants, the toast is shown and the row is left unchanged.
                if (menuItem.variants != null && menuItem.variants!!.size > 0 && item.quantity < 25) {
                    val variant = menuItem.variants!![0]
                    item.quantity = item.quantity + 1
                    // The price is recomputed from the current variant price and discount on every
                    // add, so the whole row follows today's percentage.
                    item.menu_price = variant.orginal_price - offAmt
                    item.total = item.quantity * (item.menu_price + item.addon_price)
                    Application.appDatabase!!.cartDao()!!
                        .update(item)
                } else {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            showToast("You can't add more then 25 item!", requireActivity())
                        }
                    }
                }
            }

            // Same cart-restaurant sync as addItemCartDialogListener, but run here even in dine-in
            // mode.
            val restaurantId = Application.appDatabase!!.cartDao()!!.getRestaurantId()
            if (restaurantId == restaurant!!.id) {
                myPreferences.saveOrderRestaurantDetail(restaurant)
            } else {
                myPreferences.deleteOrderRestaurant()
            }

            if (activity != null) {
                requireActivity().runOnUiThread {
                    // Only the tapped row is rebound, so its quantity display updates without
                    // redrawing the list.
                    menuAdapter!!.notifyItemChanged(position)
                    checkAndUpdateCheckoutLayout()
                }
            }
        }.start()
    }

    /**
     * Refreshes the cart badge, then branches on login: guests get the checkout bar directly,
     * while logged-in users fetch the last order, whose observer in turn calls updateMiniView to
     * rebuild the snippet row.
     */
    private fun checkAndUpdateCheckoutLayout() {
        CommonFunctions.notifyCartCount(context)
        if (myPreferences.loggedInUserDetails == null) {
            updateCheckoutLayout()
        } else {
            fetchLastOrderDetails()
        }
    }

    /**
     * Reads the summary from the dine-in cart table or the normal cart table. With items > 0 the
     * checkout bar shows, for example, "Total: " + symbol + the formatted total; with 0 items it
     * is hidden.
     */
    fun updateCheckoutLayout() {
        Thread {
            val summary = if (Application.isDineInOpen()) {
                Application.appDatabase!!.dineinCartItemDao()!!.getCartSummary()!!
            } else {
                Application.appDatabase!!.cartDao()!!.getCartSummary()!!
            }

            // The screen may have been left while the summary was read.
            activity?.runOnUiThread {
                if (summary.items > 0) {
                    viewDataBinding!!.llCheckout.visibility = View.VISIBLE
                    viewDataBinding!!.tvTotal.text = "Total: " + Application.currencySymbol + Application.format(summary.total)
                } else {
                    viewDataBinding!!.llCheckout.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * Cards for the snippet carousel: an optional cart banner first, then the last order if one
     * was kept.
     */
    private val snippetArrayList = ArrayList<Any>()

    /**
     * Only for logged-in users; guests get the snippet row hidden. The badge on MainActivity is
     * driven by the banner's items, which are set only when the cart total is above zero, so a
     * cart whose total is 0.0 hides the badge even with items in it.
     */
    fun updateMiniView() {
        // The worker reads the cart summary; the list is cleared and refilled on the UI thread,
        // where the adapter is told about the change at once.
        if (myPreferences.loggedInUserDetails != null) {
            Thread {
                val summary = if (Application.isDineInOpen()) {
                    Application.appDatabase!!.dineinCartItemDao()!!.getCartSummary()!!
                } else {
                    Application.appDatabase!!.cartDao()!!.getCartSummary()!!
                }
                Log.e("Cart Summary::", Gson().toJson(summary))
                val minibanner = RestaurantMiniSnippet()
                if (summary.total > 0.0f) {
                    minibanner.items = summary.items.toString()
                    minibanner.total = summary.total
                }

                activity?.runOnUiThread {
                    snippetArrayList.clear()
                    // The banner goes first when the total is positive; for example, 3 items
                    // totalling 12.50 give a banner with items "3" and total 12.50.
                    if (summary.total > 0.0f) snippetArrayList.add(minibanner)
                    if (lastOrderList.size > 0) {
                        snippetArrayList.addAll(lastOrderList)
                    }
                    if (!Validators.isNullOrEmpty(minibanner.items)) {
                        MainActivity.tvCartItemsCountBadge!!.visibility = View.VISIBLE
                        MainActivity.tvCartItemsCountBadge!!.text = minibanner.items
                    } else {
                        MainActivity.tvCartItemsCountBadge!!.visibility = View.GONE
                    }
                    if (snippetArrayList.size > 0) {
                        viewDataBinding!!.llMiniSnippet.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llMiniSnippet.visibility = View.GONE
                    }
                    snippetAdapter!!.notifyDataSetChanged()
                }
            }.start()

        } else {
            viewDataBinding!!.llMiniSnippet.visibility = View.GONE
        }
    }

    /**
     * Holds at most one order, the latest one kept by the lvGetLastOrder observer; it is cleared
     * only when a new order replaces it.
     */
    private val lastOrderList = ArrayList<OrderHistory>()

    /**
     * Sends the restaurant id and user id from preferences, each as an empty string when that
     * record is absent.
     */
    private fun fetchLastOrderDetails() {
        homeViewModel.executeLastOrderDetail(
            "1",
            if (myPreferences.currentRestaurantDetail != null) myPreferences.currentRestaurantDetail?.id.toString() else "",
            if (myPreferences.loggedInUserDetails != null) myPreferences.loggedInUserDetails?.id.toString() else ""
        )
    }

    /**
     * Wires the menu scroll sync, the postcode field's keys and clear icon, the menu search box
     * and keyboard detection.
     */
    private fun setListeners() {
        viewDataBinding!!.rvMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first fully visible row decides which chip is highlighted; the first partly
                // visible row, despite its variable name, decides whether the header is compacted.
                val firstVisiblePosition = menuLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyVisibleItemPosition =
                    menuLayoutManager!!.findFirstVisibleItemPosition()
                if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                    // A header row is looked up directly in categories. Category objects in feed
                    // and categories are the same instances, except for the Recommended header,
                    // which is a separate object.
                    if (feed[firstVisiblePosition] is Category) {

                        val index: Int =
                            categories.indexOf((feed[firstVisiblePosition] as Category))
                        if (index != -1) {
                            categoryAdapter!!.setCategory(categories[index].category_id)
                            viewDataBinding!!.rvMenuCategory.smoothScrollToPosition(index)
                        }
                    } else if (feed[firstVisiblePosition] is Menu) {
                        val menu = feed[firstVisiblePosition] as Menu
                        // For an item row, a probe Category carrying only the item's category_id
                        // is searched for, so the match depends on how Category equality compares
                        // its fields.
                        val category = Category("", menu.category_id)
                        val index: Int = categories.indexOf(category)
                        if (index != -1) {
                            categoryAdapter!!.setCategory(categories[index].category_id)
                            viewDataBinding!!.rvMenuCategory.smoothScrollToPosition(index)
                        }
                    }
                }

                // Positions 0 and 1 of the full feed are the Allergy and AllergyCaution rows, so
                // once position 2 or later is the first visible row the header switches to its
                // compact form.
                if (lastCompletelyVisibleItemPosition > 1) {
                    hideDefaultUI()
                } else {
                    showDefaultUI()
                }

                categoryAdapter!!.setDineInCategory(0)
            }
        })

        // Back triggers the activity's back handling. Enter with a non-empty field searches that
        // postcode and hides the keyboard, and an empty field shows a toast. Returning false
        // leaves the key event to the default handling as well.
        viewDataBinding!!.etPostcode.setOnKeyListener { v, keyCode, event ->

            if (event.keyCode == KeyEvent.KEYCODE_BACK) {

                requireActivity().onBackPressed()

            } else if (event.keyCode == KeyEvent.KEYCODE_ENTER) {

                if (!Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString())) {

                    postcodeSearch(viewDataBinding!!.etPostcode.text.toString())
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)

                } else {
                    showToast("Please enter postcode", requireActivity())
                }

            }
            false
        }

        // The clear icon appears only when the field holds something other than whitespace.
        viewDataBinding!!.etPostcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isEmpty()) {
                    viewDataBinding!!.ivClosePostcode.visibility = View.GONE
                } else {
                    viewDataBinding!!.ivClosePostcode.visibility = View.VISIBLE
                }
            }
        })

        // Clearing the query restores the full feed and swaps the close icon back to the search
        // icon. searchMenu runs after every change, including an empty query, where it rebuilds
        // filtered from the menu groups.
        viewDataBinding!!.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isEmpty()) {
                    filtered.clear()
                    filtered.addAll(feed)
                    viewDataBinding!!.ivCloseMenu.visibility = View.GONE
                    viewDataBinding!!.ivSearchMenu.visibility = View.VISIBLE
                    menuAdapter!!.notifyDataSetChanged()
                } else {
                    viewDataBinding!!.ivCloseMenu.visibility = View.VISIBLE
                    viewDataBinding!!.ivSearchMenu.visibility = View.GONE
                }
                searchMenu()
            }
        })

        // Keyboard detection compares the visible window frame with the root view height. Worked
        // example: a root height of 2000 px and a frame bottom of 1200 px give 800 px, above 300
        // px (15%), so the keyboard counts as shown and the offers row is hidden until it closes.
        viewDataBinding!!.rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            viewDataBinding!!.rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = viewDataBinding!!.rootView.getRootView().getHeight()
            val keypadHeight: Int = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    // changed to true if keyboard is displayed
                    viewDataBinding!!.llOffers.visibility = View.GONE
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    // changed to false if keyboard is hidden
                    viewDataBinding!!.llOffers.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Compact header used once the menu is scrolled: the restaurant image, greeting and dine-in
     * button hide, and the restaurant name and share icon show.
     */
    fun hideDefaultUI() {
        viewDataBinding!!.ivRestaurant.visibility = View.GONE
        viewDataBinding!!.tvUserName.visibility = View.GONE
        viewDataBinding!!.tvRestaurant.visibility = View.VISIBLE
        viewDataBinding!!.ivSearchTop.visibility = View.GONE
        viewDataBinding!!.ivShare.visibility = View.VISIBLE
        viewDataBinding!!.llDineIn.visibility = View.GONE
    }

    /**
     * Full header used near the top of the menu. The dine-in button appears only outside dine-in
     * mode and when the restaurant offers dine_in, which needs restaurant to be loaded.
     */
    fun showDefaultUI() {
        viewDataBinding!!.ivRestaurant.visibility = View.VISIBLE
        viewDataBinding!!.tvRestaurant.visibility = View.GONE
        viewDataBinding!!.tvUserName.visibility = View.VISIBLE
        viewDataBinding!!.ivSearchTop.visibility = View.GONE
        viewDataBinding!!.ivShare.visibility = View.GONE
        if (!Application.isDineInOpen() && restaurant!!.dine_in) {
            viewDataBinding!!.llDineIn.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.llDineIn.visibility = View.GONE
        }
    }

    /**
     * All whitespace is removed before checking. Worked example: "AB1 2CD" becomes "AB12CD",
     * length 6, and is searched; "A 1" becomes "A1", length 2, and gets the toast.
     */
    override fun ivSearchPostcode() {
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })) {

            if (viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }.length < 3) {

                showToast("Please valid postcode", requireActivity())

            } else {

                postcodeSearch(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' })

            }
        } else {
            showToast("Please enter postcode", requireActivity())
        }
    }

    /**
     * Clearing the text fires the search watcher, which restores the full feed; the icons are then
     * set here as well.
     */
    override fun ivCloseSearchMenu() {
        viewDataBinding!!.etSearch.setText(null)
        viewDataBinding!!.ivCloseMenu.visibility = View.GONE
        viewDataBinding!!.ivSearchMenu.visibility = View.VISIBLE
    }

    /**
     * With camera permission already granted it opens the scanner at once; otherwise
     * checkCameraPermission starts the request, and onRequestPermissionsResult opens the scanner
     * after a grant. Any exception here is swallowed.
     */
    override fun llDineinClick() {
        try {
            if (checkCameraPermission()) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToDineinScan())
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Clearing the field also fires its watcher, which hides the icon; it is hidden here directly
     * too.
     */
    override fun ivCloseSearchPostcode() {
        viewDataBinding!!.etPostcode.setText(null)
        viewDataBinding!!.ivClosePostcode.visibility = View.GONE
    }

    /**
     * Featured items for the Recommended group, rebuilt by setUpAdapters; each has had its
     * category_id set to 0.
     */
    private val suggested: ArrayList<Menu> = ArrayList()
    /**
     * Builds filtered from the search text: matching featured items under a "Recommended" header,
     * then each menu group's matches under that group. Menu names are lowercased with the default
     * locale and the trimmed query with Locale.ROOT, so " piz " matches "Pizza Margherita". After
     * the loop the list shows if any group matched and the empty state shows if none did;
     * Recommended matches alone do not count.
     */
    private fun searchMenu() {
        filtered.clear()
        val suggestedMatches = ArrayList<Menu>()
        val lastMatches = ArrayList<Menu>()
        for (item in suggested) {
            if (item.menu_name!!.lowercase(Locale.getDefault())
                    .contains(viewDataBinding!!.etSearch.text.toString().trim().lowercase(Locale.ROOT))
            ) {
                suggestedMatches.add(item)
            }
        }
        if (suggestedMatches.size > 0) {
            filtered.add(Category("Recommended", 0))
            filtered.addAll(suggestedMatches)
        }

        try {
            if (menucategoryArrayList.size > 0) {
                for (category in menucategoryArrayList) {
                    val categoryMatches = ArrayList<Menu>()
                    for (item in category.menuNew!!) {
                        if (item.menu_name!!.lowercase(Locale.getDefault())
                                .contains(viewDataBinding!!.etSearch.text.toString().trim().lowercase(Locale.ROOT))
                        ) {
                            categoryMatches.add(item)
                        }
                    }
                    if (categoryMatches.size > 0) {
                        filtered.add(category)
                        filtered.addAll(categoryMatches)

                        lastMatches.clear()
                        lastMatches.addAll(categoryMatches)
                        viewDataBinding!!.llNoData.setVisibility(View.GONE)
                        viewDataBinding!!.llMainData.setVisibility(View.VISIBLE)
                        // Matches keep the app bar collapsible; the empty state pins it with
                        // stopScroll.
                        startScroll()
                    }

                    if (lastMatches.size == 0) {
                        viewDataBinding!!.llNoData.setVisibility(View.VISIBLE)
                        viewDataBinding!!.llMainData.setVisibility(View.GONE)
                        stopScroll()
                    }
                }
            }

            // runOnUiThread runs the block at once when already on the UI thread, as it is when
            // the text watcher calls this.
            requireActivity().runOnUiThread {
                menuAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the tapped chip's Category in feed and scrolls the menu so that header sits at the
     * top; a chip not found in feed scrolls to position 0. The app bar is collapsed first, with
     * animation, so the header is not hidden under it.
     */
    private fun scrollToCategory(data: Any?) {
        val index = feed.indexOf(data)
        if (index != -1) {
            menuSmoothScroller!!.targetPosition = index
        } else {
            menuSmoothScroller!!.targetPosition = 0
        }

        viewDataBinding!!.filterAppbar.setExpanded(false, true)
        menuLayoutManager!!.startSmoothScroll(menuSmoothScroller)
    }

    /**
     * The observers form the loading chain: details, then menu, then offers. The last-order and
     * postcode observers are driven by user actions and cart refreshes.
     */
    override fun setupObserver() {

        homeViewModel.lvGetRestaurantDetail.observe(this) {
            when (it.status) {

                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }

                Status.SUCCESS -> {

                    viewDataBinding!!.llLoading.visibility = View.GONE

                    Log.e("Restaurant Responce:::", Gson().toJson(it.data))

                    // The fresh restaurant is saved to preferences before use, so later screens
                    // and the next launch see it; the menu is requested only after that.
                    myPreferences.saveCurrentRestaurant(it.data!!)
                    this.restaurant = it.data

                    fetchCategoryAndMenus()

                }

                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                }
                else -> {}
            }
        }

        homeViewModel.lvGetRestaurantMenu.observe(this, EventObserver {
            when (it.status) {

                Status.SUCCESS -> {

                    if (restaurant != null){
                        // Menu groups are appended to the restaurant's own restaurant_menus list,
                        // which setUpAdapters and findMenuItemById-based lookups then read.
                        restaurant!!.restaurant_menus.addAll(it.data!!)
                        startScroll()

                        try {

                            initlizeAlergies()
                            // Chips start collapsed; a "More" chip appears when there are more
                            // than seven.
                            setUpLessAllergies()
                            menuAdapter!!.showMenuImage = this.restaurant!!.image_type.equals("yes", true)

                            // Flattens every category's items into one list. findMenuItemById and
                            // the Recommended collection read from it, or in dine-in mode from
                            // the dine-in list, which holds the same items.
                            restaurant_menu.clear()
                            for (items in restaurant!!.restaurant_menus) {
                                for (item in items.menu!!) {
                                    restaurant_menu.add(item)
                                }
                            }
                            dinein_restaurant_menu.clear()
                            dinein_restaurant_menu.addAll(restaurant_menu)

                            // Offers are requested only after the flat item lists exist, because
                            // setUpOffers resolves item names through findMenuItemById.
                            fetchOffers(restaurant!!.id)
                            updateViews()
                            setUpAdapters()

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    Log.e("Menu Responce::", Gson().toJson(it.data))
                }

                Status.ERROR -> {
                    Log.e("Menu Error:::", it.message.toString())
                    // A failed menu load shows the empty state and pins the app bar so the empty
                    // page cannot scroll the header away.
                    viewDataBinding!!.llNoData.setVisibility(View.VISIBLE)
                    stopScroll()
                    viewDataBinding!!.llMainData.setVisibility(View.GONE)
                }
                else -> {}
            }
        })

        homeViewModel.lvGetAllOffer.observe(this) {

            when (it.status) {
                Status.SUCCESS -> {
                    // Only success is handled; on any other status the previous offers stay on
                    // screen.
                    allOffers = it.data!!
                    setUpOffers()
                }
                else -> {}
            }

        }

        // Only the first order is considered. It is kept when it has a status other than "failed",
        // ignoring case, and no reviews; otherwise the previously kept order stays. A null or
        // empty list throws inside the try and is printed, and updateMiniView runs on success and
        // error alike.
        homeViewModel.lvGetLastOrder.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {

                    try {
                        if (it.data != null){
                            if (it.data[0].status != null){
                                if (!it.data[0].status.equals("failed", true)){
                                    if (it.data[0].reviews == null){
                                        lastOrderList.clear()
                                        lastOrderList.add(it.data[0])
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    updateMiniView()
                }
                Status.ERROR -> {
                    updateMiniView()
                }
                else -> {}
            }
        })

        homeViewModel.lvGetPostcode.observe(this) {
            when (it.status) {

                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                    }
                }

                // A found postcode replaces the current one, empties the input, is saved to
                // preferences and redraws the address row.
                Status.SUCCESS -> {

                    val binding = viewDataBinding
                    if (binding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), binding.etPostcode)
                    }

                    requireActivity().runOnUiThread {
                    }

                    this.currentPostcode = it.data
                    viewDataBinding!!.etPostcode.setText("")
                    myPreferences.saveCurrentPostcode(it.data)

                    displayAddress()

                }

                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        // The error message from the response is shown as a toast.
                        showToast(it.message, requireActivity())
                    }

                }

                else -> {

                }
            }
        }

    }

    /**
     * Builds the address line as street, town and code joined by commas, skipping empty parts:
     * street S, town T and code C give "S,T,C", and with no street "T,C". The row applies only to
     * restaurants with restaurant_delivery "yes".
     */
    private fun displayAddress() {

        if (restaurant != null) {
            // The address row applies only to restaurants that deliver. Without a stored postcode
            // it is asked for below, unless the user skipped giving one.
            if (restaurant!!.restaurant_delivery.equals("yes", true) && (myPreferences.currentPostcode != null || !myPreferences.isPostcodeSkipped)) {

                // With no postcode the entry field takes over and the back arrow is disabled, so
                // the user has to search one before the menu is shown.
                if (this.currentPostcode == null) {
                    viewDataBinding!!.llFilter.visibility = View.GONE
                    viewDataBinding!!.llLocation.visibility = View.GONE
                    viewDataBinding!!.llPostcode.visibility = View.VISIBLE
                    viewDataBinding!!.etPostcode.requestFocus()
                    viewDataBinding!!.ivBackArrow.isEnabled = false
                } else {
                    viewDataBinding!!.ivBackArrow.isEnabled = true
                    viewDataBinding!!.llLocation.visibility = View.VISIBLE
                    viewDataBinding!!.llPostcode.visibility = View.GONE
                    viewDataBinding!!.llFilter.visibility = View.VISIBLE
                    viewDataBinding!!.animationPostcode.visibility = View.GONE
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    viewDataBinding!!.llData.visibility = View.VISIBLE

                    val builder = StringBuilder()
                    if (!Validators.isNullOrEmpty(this.currentPostcode!!.street)) {
                        builder.append(this.currentPostcode!!.street)
                        builder.append(",")
                    }

                    if (!Validators.isNullOrEmpty(this.currentPostcode!!.post_town)) {
                        builder.append(this.currentPostcode!!.post_town)
                        builder.append(",")
                    }

                    viewDataBinding!!.tvLocation.text = "${builder}${this.currentPostcode!!.post_code}"
                    viewDataBinding!!.tvLocation.isSelected = true
                }

            } else {
                viewDataBinding!!.llLocation.visibility = View.GONE
            }
        }

    }

    /**
     * The restaurant id is sent as a string; the result arrives on lvGetAllOffer.
     */
    private fun fetchOffers(id: Int) {
        homeViewModel.executeGetAllOffer(id.toString())
    }

    /**
     * Expanded chip list: every chip, plus a "Less" chip, which carries -1 where other chips carry
     * a drawable, once there are more than 8. For example, 10 chips become 11.
     */
    private fun setUpAllAllergies() {
        allergies.clear()
        allergies.addAll(mainAllergyItems)
        if (allergies.size > 8) {
            allergies.add(AllergyItem("Less", -1))
        }
    }

    /**
     * Collapsed chip list: with more than 7 chips it keeps the first 6 and adds a "More" chip (9
     * chips become 7); with 7 or fewer it shows all of them. The subList is copied into a new
     * ArrayList, so later edits do not touch mainAllergyItems.
     */
    private fun setUpLessAllergies() {
        allergies.clear()
        if (mainAllergyItems.size > 7) {
            allergies = ArrayList(mainAllergyItems.subList(0, 6))
            allergies.add(AllergyItem("More", -1))
        } else {
            allergies.addAll(mainAllergyItems)
        }
    }

    /**
     * Checks each known allergy name with contains on restaurant.allergies, so chips come out in
     * this fixed order whatever the order of the data. Both lists are emptied first, so a reload
     * starts fresh.
     */
    private fun initlizeAlergies() {
        allergies.clear()
        mainAllergyItems.clear()

        if (restaurant != null) {
            if (restaurant!!.allergies != null) {
                if (restaurant!!.allergies.contains("Halal")) {
                    mainAllergyItems.add(AllergyItem("Halal", R.drawable.allergy_halal))
                }

                if (restaurant!!.allergies.contains("Vegan")) {
                    mainAllergyItems.add(AllergyItem("Vegan", R.drawable.allergy_vegan))
                }

                if (restaurant!!.allergies.contains("Vegetarian")) {
                    mainAllergyItems.add(AllergyItem("Vegetarian", R.drawable.allergy_vegetarian))
                }

                if (restaurant!!.allergies.contains("Nuts")) {
                    mainAllergyItems.add(AllergyItem("Nuts", R.drawable.allergy_nuts))
                }

                if (restaurant!!.allergies.contains("Gluten")) {
                    mainAllergyItems.add(AllergyItem("Gluten", R.drawable.allergy_gluten))
                }

                if (restaurant!!.allergies.contains("Dairy")) {
                    mainAllergyItems.add(AllergyItem("Dairy", R.drawable.allergy_milk))
                }

                if (restaurant!!.allergies.contains("Crustaceans")) {
                    mainAllergyItems.add(AllergyItem("Crustaceans", R.drawable.allergy_crab))
                }

                if (restaurant!!.allergies.contains("Molluscs")) {
                    mainAllergyItems.add(AllergyItem("Molluscs", R.drawable.allergy_shell))
                }
                if (restaurant!!.allergies.contains("Fish")) {
                    mainAllergyItems.add(AllergyItem("Fish", R.drawable.allergy_fish))
                }

                if (restaurant!!.allergies.contains("Sulphur dioxide")) {
                    mainAllergyItems.add(AllergyItem("Sulphur dioxide", R.drawable.allergy_so2))
                }

                if (restaurant!!.allergies.contains("Eggs")) {
                    mainAllergyItems.add(AllergyItem("Eggs", R.drawable.allergy_eggs))
                }

                if (restaurant!!.allergies.contains("Sulphites")) {
                    // The data is matched on "Sulphites" while the chip is labelled "Sulphite".
                    mainAllergyItems.add(AllergyItem("Sulphite", R.drawable.allergy_sulphite))
                }
            }
        }

    }

    /**
     * The reservation icon is shown first and then hidden unless restaurant_booktable is "yes";
     * the dine-in button shows only for dine_in restaurants outside dine-in mode.
     */
    private fun updateViews() {
        viewDataBinding!!.ivReservation.visibility = View.VISIBLE
        if (restaurant != null) {
            if (restaurant!!.dine_in) {
                if (!Application.isDineInOpen()) {
                    viewDataBinding!!.llDineIn.visibility = View.VISIBLE
                } else {
                    viewDataBinding!!.llDineIn.visibility = View.GONE
                }
            } else {
                viewDataBinding!!.llDineIn.visibility = View.GONE
            }

            if (restaurant!!.restaurant_booktable.equals("yes", true)) {
                viewDataBinding!!.ivReservation.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.ivReservation.visibility = View.GONE
            }

        } else {
            viewDataBinding!!.llDineIn.visibility = View.GONE
            viewDataBinding!!.ivReservation.visibility = View.GONE
        }

    }

    /**
     * Rebuilds feed, categories, suggested and menucategoryArrayList from scratch. Resulting
     * order: [Allergy, AllergyCaution, Recommended header, featured items, group A header, group A
     * items, group B header, …]. The same Category object goes into both categories and feed,
     * which is what lets chip taps find their header.
     */
    private fun setUpAdapters() {

        feed.clear()
        categories.clear()
        suggested.clear()
        menucategoryArrayList.clear()

        val allergy = Allergy(allergies)
        feed.add(allergy)
        feed.add(AllergyCaution("Please contact the restaurant directly if you require further information about allergens", R.drawable.ic_outline_info_24))

        // Dine-in mode reads the dine-in copy; both lists hold the same Menu objects.
        if (Application.isDineInOpen()) {

            dinein_restaurant_menu.let {
                for (item in it) {
                    if (item.featured.equals("yes", true)) {
                        // Setting category_id to 0 changes the shared Menu object, so the same
                        // item shown again under its own group also carries 0 when the scroll
                        // listener maps it to a chip.
                        item.category_id = 0
                        suggested.add(item)
                    }
                }
            }

        } else {
            restaurant_menu.let {
                for (item in it) {
                    if (item.featured.equals("yes", true)) {
                        item.category_id = 0
                        suggested.add(item)
                    }
                }
            }
        }

        if (suggested.size > 0) {
            feed.add(Category("Recommended", 0))
            feed.addAll(suggested)

            // The Recommended chip is a separate object from the Recommended header added to feed.
            val rec = Category()
            rec.category_name = "Recommended"
            rec.category_id = 0
            categories.add(rec)
        }

        try {
            if (restaurant!!.restaurant_menus.size > 0) {
                for (i in 0 until restaurant!!.restaurant_menus.size) {

                    val category = Category()
                    category.category_name = restaurant!!.restaurant_menus[i].category_name
                    category.category_id = restaurant!!.restaurant_menus[i].id
                    categories.add(category)
                    feed.add(category)
                    if (restaurant!!.restaurant_menus[i].menu != null) {
                        feed.addAll(restaurant!!.restaurant_menus[i].menu!!)
                    }

                    // Items are attached to the category so searchMenu can scan them group by
                    // group.
                    category.menuNew = restaurant!!.restaurant_menus[i].menu
                    menucategoryArrayList.add(category)
                }

                categoryAdapter!!.notifyDataSetChanged()
                menuAdapter!!.notifyDataSetChanged()
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Resetting filtered to the full feed drops any search result that was shown.
        try {
            filtered.clear()
            filtered.addAll(feed)
            menuAdapter!!.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the offer cards in a fixed order: loyalty points, referral, then the day,
     * day-product, day-price, dated, product and price offers. Weekday offers match the day name
     * from pattern "EEEE" in the default locale, for example "Monday", ignoring case. With
     * reward_option "no" only the first two cards are built. The row is made visible only when at
     * least one card exists.
     */
    fun setUpOffers() {
        try {
            this.offers.clear()

            val simpleDateFormat = SimpleDateFormat("EEEE")
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val day: String = simpleDateFormat.format(Date())
            var currentDate: Date? = null
            try {
                // The format-then-parse round trip sets today to midnight, so an offer whose
                // offer_to is today parses to the same instant, is not "after" it, and is kept.
                currentDate = dateFormat.parse(dateFormat.format(Date()))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            if (restaurant!!.reward_option.equals("yes", true)) {
                this.offers.add(OfferSimplify("Earn loyalty points", "Earn loyalty points on your order"))
            }

            if (myPreferences.referral != null) {
                if (myPreferences.referral?.referral_option.equals("yes", true)) {
                    this.offers.add(
                        OfferSimplify(
                            "Recommend a friend",
                            "Receive %s reward points when you recommend a friend and they place an order with us".format(myPreferences.referral?.invite_amount)
                        )
                    )
                }
            }

            if (restaurant!!.reward_option.equals("no", true)) {
                offersAdapter!!.notifyDataSetChanged()
                return
            }

            if (allOffers!!.day_offers != null) {
                outerRun1@ for (offer in allOffers!!.day_offers!!) {
                    // Offers for another weekday, or with status false, are skipped.
                    if (!day.equals(offer.day, true) || !offer.status) {
                        continue@outerRun1
                    }
                    val title = StringBuilder()
                    val description = StringBuilder()

                    title.append("Earn ")
                    // Type "1" is a percentage and anything else a flat amount: an offer_amount of
                    // 10 gives "Earn 10% OFF on your next purchase" or "Earn Flat " + symbol + "10
                    // OFF on your next purchase".
                    if (offer.day_offer_type.equals("1", true)) {
                        title.append(offer.offer_amount)
                        title.append("%")
                    } else {
                        title.append("Flat ")
                        title.append(Application.currencySymbol)
                        title.append(offer.offer_amount)
                    }
                    title.append(" OFF on your next purchase")

                    description.append("Offer applicable on minimum purchase of ")
                    description.append(Application.currencySymbol)
                    description.append(Application.format(offer.purchase_price))
                    // Each enabled order type adds its own phrase, so delivery and pickup give "…
                    // of <symbol>20.00 and delivery orders and pickup orders"; the amount text
                    // depends on Application.format.
                    if (offer.delivery_type) {
                        description.append(" and delivery orders")
                    }

                    if (offer.pickup_type) {
                        description.append(" and pickup orders")
                    }

                    if (offer.dinein_type) {
                        description.append(" and dine-in orders")
                    }

                    this.offers.add(OfferSimplify(title.toString(), description.toString()))
                }
            }

            if (allOffers!!.day_product_offers != null) {
                outerRun2@ for (offer in allOffers!!.day_product_offers!!) {
                    if (!day.equals(offer.day_product, true) || !offer.status) {
                        continue@outerRun2
                    }

                    val title = StringBuilder()
                    val description = StringBuilder()

                    // Both the free item and the item to buy are resolved by id from the loaded
                    // menu.
                    title.append("Get ").append(offer.offer_qty).append(" FREE ").append(findMenuItemById(offer.offer_id)?.menu_name)
                    description.append("Offer applicable on minimum purchase of ").append(offer.product_qty).append(" ").append(findMenuItemById(offer.menu_id)?.menu_name)

                    if (offer.delivery_type) {
                        description.append(" and delivery orders")
                    }

                    if (offer.pickup_type) {
                        description.append(" and pickup orders")
                    }

                    if (offer.dinein_type) {
                        description.append(" and dine-in orders")
                    }

                    this.offers.add(OfferSimplify(title.toString(), description.toString()))
                }
            }

            if (allOffers!!.day_price_offers != null) {
                outerRun3@ for (offer in allOffers!!.day_price_offers!!) {
                    if (!day.equals(offer.day, true) || !offer.status) {
                        continue@outerRun3
                    }

                    val title = StringBuilder()
                    val description = StringBuilder()

                    // Here a free item that cannot be found skips the whole offer.
                    title.append("Get ").append(offer.offer_qty).append(" FREE ").append((findMenuItemById(offer.offer_id) ?: continue@outerRun3).menu_name)
                    description.append("Offer applicable on minimum purchase of ").append(Application.currencySymbol).append(Application.format(offer.purchase_price))

                    if (offer.delivery_type) {
                        description.append(" and delivery orders")
                    }

                    if (offer.pickup_type) {
                        description.append(" and pickup orders")
                    }

                    if (offer.dinein_type) {
                        description.append(" and dine-in orders")
                    }

                    this.offers.add(OfferSimplify(title.toString(), description.toString()))
                }
            }

            if (allOffers!!.offers != null) {
                outerRun4@ for (offer in allOffers!!.offers!!) {

                    try {
                        // Dated offers are kept only while today lies between offer_from and
                        // offer_to, both included. If either date fails to parse, the exception is
                        // printed and the offer is still built.
                        val fromDate = dateFormat.parse(offer.offer_from)
                        val toDate = dateFormat.parse(offer.offer_to)

                        if (currentDate!!.after(toDate)) {
                            continue@outerRun4
                        }

                        if (currentDate.before(fromDate)) {
                            continue@outerRun4
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    val title = StringBuilder()
                    val description = StringBuilder()
                    // The first-user card appears only for a logged-in user whose first_user is
                    // "yes". DecimalFormat("#.##") prints 10.0 as "10" and 7.456 as "7.46". One
                    // offer can produce both this card and the normal card below.
                    if (offer.first_user.equals("y", true)) {
                        if (myPreferences.loggedInUserDetails != null) {
                            if (myPreferences.loggedInUserDetails?.first_user != null) {
                                if (myPreferences.loggedInUserDetails?.first_user.equals("yes", true)) {
                                    title.append("Get ")
                                    val df = DecimalFormat("#.##")
                                    title.append(df.format(offer.free_percentage))
                                    title.append("%")
                                    title.append(" OFF ")
                                    title.append(" on your next purchase")

                                    description.append("Offer applicable on minimum purchase of ")
                                    description.append(Application.currencySymbol)
                                    description.append(Application.format(offer.free_price))

                                    if (offer.delivery_type) {
                                        description.append(" and delivery orders")
                                    }

                                    if (offer.pickup_type) {
                                        description.append(" and pickup orders")
                                    }

                                    if (offer.dinein_type) {
                                        description.append(" and dine-in orders")
                                    }

                                    description.append(" and for first user only")
                                    description.append(" and Valid till ").append(CommonFunctions.formatDate(offer.offer_to, "dd-MM-yyyy"))

                                    this.offers.add(OfferSimplify(title.toString(), description.toString()))
                                }
                            }
                        }
                    }

                    if (offer.normal.equals("y", true)) {
                        // The builders are emptied so the normal card does not repeat the
                        // first-user text.
                        title.setLength(0)
                        description.setLength(0)
                        title.append("Get ")
                        val df = DecimalFormat("#.##")
                        title.append(df.format(offer.normal_percentage))
                        title.append("%")
                        title.append(" OFF ")
                        title.append(" on your next purchase")

                        description.append("Offer applicable on minimum purchase of ")
                        description.append(Application.currencySymbol)
                        description.append(Application.format(offer.normal_price))

                        if (offer.delivery_type) {
                            description.append(" and delivery orders")
                        }

                        if (offer.pickup_type) {
                            description.append(" and pickup orders")
                        }

                        if (offer.dinein_type) {
                            description.append(" and dine-in orders")
                        }

                        description.append(" and Valid till ").append(CommonFunctions.formatDate(offer.offer_to, "dd-MM-yyyy"))

                        this.offers.add(OfferSimplify(title.toString(), description.toString()))
                    }
                }
            }

            if (allOffers!!.product_offers != null) {
                outerRun5@ for (offer in allOffers!!.product_offers!!) {

                    try {
                        val fromDate = dateFormat.parse(offer.offer_from)
                        val toDate = dateFormat.parse(offer.offer_to)

                        if (currentDate!!.after(toDate)) {
                            continue@outerRun5
                        }

                        if (currentDate.before(fromDate)) {
                            continue@outerRun5
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // Unlike the dated offers above, product and price offers are also dropped
                    // when their status is false.
                    if (!offer.status) {
                        continue@outerRun5
                    }

                    val title = StringBuilder()
                    val description = StringBuilder()

                    title.append("Get ").append(offer.offer_qty).append(" FREE ").append(findMenuItemById(offer.offer_id)?.menu_name)
                    description.append("Offer applicable on minimum purchase of ").append(offer.product_qty).append(" ").append(findMenuItemById(offer.menu_id)?.menu_name)

                    if (offer.delivery_type) {
                        description.append(" and delivery orders")
                    }

                    if (offer.pickup_type) {
                        description.append(" and pickup orders")
                    }

                    if (offer.dinein_type) {
                        description.append(" and dine-in orders")
                    }

                    this.offers.add(OfferSimplify(title.toString(), description.toString()))
                }
            }

            if (allOffers!!.price_offers != null) {
                outerRun6@ for (offer in allOffers!!.price_offers!!) {
                    try {
                        val fromDate = dateFormat.parse(offer.offer_from)
                        val toDate = dateFormat.parse(offer.offer_to)

                        if (currentDate!!.after(toDate)) {
                            continue@outerRun6
                        }

                        if (currentDate.before(fromDate)) {
                            continue@outerRun6
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    if (!offer.status) {
                        continue@outerRun6
                    }

                    val title = StringBuilder()
                    val description = StringBuilder()

                    title.append("Get ").append(offer.offer_qty).append(" FREE ").append(findMenuItemById(offer.offer_id)?.menu_name)
                    description.append("Offer applicable on minimum purchase of ").append(Application.currencySymbol).append(Application.format(offer.purchase_price))

                    if (offer.delivery_type) {
                        description.append(" and delivery orders")
                    }

                    if (offer.pickup_type) {
                        description.append(" and pickup orders")
                    }

                    if (offer.dinein_type) {
                        description.append(" and dine-in orders")
                    }

                    this.offers.add(OfferSimplify(title.toString(), description.toString()))
                }
            }

            // With no cards the row keeps its previous visibility and the adapter is not notified.
            if (this.offers.size > 0) {
                viewDataBinding!!.llOffers.visibility = View.VISIBLE
                offersAdapter!!.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks an item up by id in the dine-in copy or the normal list, depending on the mode, using
     * a probe Menu that carries only the id; the match depends on how Menu equality compares its
     * fields. An id of -1, an empty list or a missing item gives null.
     */
    fun findMenuItemById(id: Int): Menu? {
        try {
            if (Application.isDineInOpen()) {

                if (id == -1) {
                    return null
                }

                val menu = Menu()
                menu.id = id

                Log.e("menu_size find menu", "" + dinein_restaurant_menu.size)

                if (dinein_restaurant_menu.size > 0) {
                    val index = dinein_restaurant_menu.indexOf(menu)
                    return if (index != -1) {
                        return dinein_restaurant_menu[index]
                    } else {
                        null
                    }
                }

            } else {

                if (id == -1) {
                    return null
                }

                val menu = Menu()
                menu.id = id

                Log.e("menu_size find menu", "" + restaurant_menu.size)

                if (restaurant_menu.size > 0) {
                    val index = restaurant_menu.indexOf(menu)
                    return if (index != -1) {
                        return restaurant_menu[index]
                    } else {
                        null
                    }
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Sends the app's fixed restaurant id with the current postcode, or an empty string when there
     * is none.
     */
    private fun fetchRestaurantDetails() {
        if (currentPostcode != null) {
            homeViewModel.executeRestaurantDetail(
                Application.RESTAURANT_ID.toNonNullString(),
                (if (!Validators.isNullOrEmpty(currentPostcode!!.post_code)) currentPostcode!!.post_code else "")!!
            )
        } else {
            homeViewModel.executeRestaurantDetail(
                Application.RESTAURANT_ID.toNonNullString(),
                ""
            )
        }
    }

    /**
     * Asks for the menu of the app's fixed restaurant; the result arrives on lvGetRestaurantMenu
     * as a one-time event.
     */
    private fun fetchCategoryAndMenus() {

        homeViewModel.executeRestaurantMenu(
            "1",
            Application.RESTAURANT_ID.toNonNullString(),
            "1"
        )

    }

    /**
     * Logged-in users open their profile editor; guests are sent to login.
     */
    override fun profileClick() {
        if (myPreferences.loggedInUserDetails != null) {
            findNavController().navigate(HomeFragmentDirections.actionHomeToProfileEdit())
        } else {
            findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
        }
    }

    /**
     * Switches to postcode entry: the filter, address, snippet row and menu hide, the postcode
     * panel and its animation show, and the search keyboard closes.
     */
    override fun locationChange() {
        viewDataBinding!!.llFilter.visibility = View.GONE
        viewDataBinding!!.llLocation.visibility = View.GONE
        viewDataBinding!!.llPostcode.visibility = View.VISIBLE
        viewDataBinding!!.animationPostcode.visibility = View.VISIBLE
        viewDataBinding!!.llMiniSnippet.visibility = View.GONE
        viewDataBinding!!.llData.visibility = View.GONE
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etSearch)
    }

    /**
     * Leaves postcode entry and restores the menu views; the snippet row comes back only when it
     * has cards.
     */
    override fun ivBackArrowClick() {
        viewDataBinding!!.llFilter.visibility = View.VISIBLE
        viewDataBinding!!.llLocation.visibility = View.VISIBLE
        viewDataBinding!!.llPostcode.visibility = View.GONE
        viewDataBinding!!.llData.visibility = View.VISIBLE
        viewDataBinding!!.animationPostcode.visibility = View.GONE
        if (snippetArrayList.size > 0) {
            viewDataBinding!!.llMiniSnippet.visibility = View.VISIBLE
        }

        if (activity != null) {
            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
        }
    }

    /**
     * Location is read only once permission is already granted; a fresh grant does not start it
     * here.
     */
    override fun ivCurrentLocationClick() {
        if (checkLocationServicePermission()) {
            startLocationService()
        }
    }

    /**
     * Shows the progress dialog, which is dismissed only inside the location callback. The address
     * is resolved from latitude and longitude, and a found postal code is put in the field and
     * searched.
     */
    fun startLocationService() {
        val myLocation = MyLocation()
        progressDialog.show()
        myLocation.getLocation(activity, object : MyLocation.LocationResult() {
            override fun gotLocation(location: Location) {

                val address = CommonFunctions.getAddressByLocation(
                    activity,
                    location.latitude,
                    location.longitude
                )

                if (activity != null) {
                    activity!!.runOnUiThread {
                        progressDialog.dismiss()
                        if (address != null) {
                            val zipcode = address.postalCode
                            if (!Validators.isNullOrEmpty(zipcode)) {
                                viewDataBinding!!.etPostcode.setText(zipcode)
                                searchPostcode(zipcode)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Callers pass a postal code already checked to be non-empty.
     */
    private fun searchPostcode(zipcode: String?) {
        homeViewModel.executePostcodeSearch(zipcode!!)
    }

    private fun postcodeSearch(postCode: String) {
        homeViewModel.executePostcodeSearch(postCode)
    }

    /**
     * Guests are sent to login. Outside dine-in, the closed screen shows only when delivery and
     * pickup are both "no" and the status is "close"; otherwise the cart opens.
     */
    override fun checkoutClick() {
        if (myPreferences.loggedInUserDetails != null) {

            if (!Application.isDineInOpen() && restaurant!!.restaurant_delivery.equals("no", true) && restaurant!!.restaurant_pickup.equals("no", true) && restaurant!!.restaurant_status.equals("close", true)){
                showRestaurantIsClosed("Unfortunately, ${restaurant!!.restaurant_name} is currently closed", false)
            }else{
                findNavController().navigate(HomeFragmentDirections.actionHomeToCart())
            }

        } else {
            findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
        }
    }

    /**
     * Shares a fixed promotional text, built from the app name and the store listings, through the
     * system share chooser.
     */
    override fun shareApp() {

        message = "Checkout " + getString(R.string.app_name) + " App." +
            "Android - https://play.google.com/store/apps/details?id=com.example.orderapp\n" +
            "iOS - https://apps.apple.com/in/app/id0000000000"

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }

        startActivity(Intent.createChooser(sendIntent, "Share using"))

    }

    /**
     * Reads login state from Application.myPreferences rather than the injected field; guests go
     * to login, and others open reservations with the restaurant id. Exceptions are printed.
     */
    override fun ivReservationClick() {

        try {
            if (Application.myPreferences!!.loggedInUserDetails == null) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
            } else {
                findNavController().navigate(HomeFragmentDirections.actionHomeToReservation(restaurant!!.id.toString()))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    override fun miniSnippetClick() {

    }

    override fun reservationClick() {

    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks for it, first
     * through an explanatory dialog when the system reports a rationale is due, and returns false.
     * onRequestPermissionsResult acts only on the camera code, so after a grant the user taps the
     * location button again.
     */
    fun checkLocationServicePermission(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // For the case: Deny the Permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                AlertDialog.Builder(activity).setTitle("Location permission required")
                    .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                    .setPositiveButton("ALLOW") { dialog, which ->
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), REQUEST_LOCATION
                        )
                    }
                    .setNegativeButton("DENY") { dialog, which -> dialog.dismiss() }
                    .create().show()
            } else {
                // First request for the permission
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), REQUEST_LOCATION
                )
            }
            false
        } else {
            // Already permitted
            true
        }
    }

    /**
     * Clearing the scroll flags and removing the app bar behavior pins the header, used while the
     * empty state is shown.
     */
    fun stopScroll() {
        var collapsingParams = viewDataBinding!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        collapsingParams.scrollFlags = 0
        viewDataBinding!!.collapsingLayout.setLayoutParams(collapsingParams)
        var appbarParams = viewDataBinding!!.filterAppbar.layoutParams as CoordinatorLayout.LayoutParams
        appbarParams.behavior = null
        viewDataBinding!!.filterAppbar.setLayoutParams(appbarParams)
    }

    /**
     * Restores scroll plus exit-until-collapsed and a new AppBarLayout.Behavior, so the header
     * collapses again as the menu scrolls.
     */
    fun startScroll() {
        var collapsingParams = viewDataBinding!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        collapsingParams.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        viewDataBinding!!.collapsingLayout.setLayoutParams(collapsingParams)
        var appbarParams = viewDataBinding!!.filterAppbar.layoutParams as CoordinatorLayout.LayoutParams
        appbarParams.behavior = AppBarLayout.Behavior()
        viewDataBinding!!.filterAppbar.setLayoutParams(appbarParams)
    }

    /**
     * The camera permission is requested under Constants.PERMISSION_CODE_CAMERA, and
     * onRequestPermissionsResult handles it under that code.
     */
    fun checkCameraPermission(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // For the case: Deny the Permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                AlertDialog.Builder(activity).setTitle("Camera permission required")
                    .setMessage("To scan qr code we require your camera permission, Please allow to continue.")
                    .setPositiveButton("ALLOW") { dialog: DialogInterface?, which: Int ->
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            Constants.PERMISSION_CODE_CAMERA
                        )
                    }
                    .setNegativeButton("DENY") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                    .create().show()
            } else {
                // First request for the permission
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    Constants.PERMISSION_CODE_CAMERA
                )
            }
            false
        } else {
            // Already permitted
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.CODE_REFRESH) {
        }
    }
    /**
     * Reapplies the dine-in flag from the "is_dinein" argument, false when the key is missing, and
     * registers the receiver before super.onResume. The checkout and snippet refresh runs after
     * it, so returning from the cart or item screens shows current totals.
     */
    override fun onResume() {
        if (restaurant != null){
            myPreferences.saveCurrentRestaurant(restaurant!!)
        }

        if (arguments != null) {
            Application.setDineInOpen(requireArguments().getBoolean("is_dinein"))
        }else {
            Application.setDineInOpen(false)
            qr_code = null
        }

        requireActivity().runOnUiThread {
            if (menuAdapter != null) menuAdapter!!.notifyDataSetChanged()
        }

        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(broadcastReceiver!!, IntentFilter("pushNotification"))
        }
        super.onResume()
        checkAndUpdateCheckoutLayout()
    }

    /**
     * A grant is checked again and opens the scanner. A denial with no rationale due offers a
     * dialog that opens this app's system settings page; a denial with a rationale due only shows
     * a toast. Exceptions are printed and logged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        try {
            if (requestCode == Constants.PERMISSION_CODE_CAMERA) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val cameraPermission = ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    if (cameraPermission) {
                        findNavController().navigate(HomeFragmentDirections.actionHomeToDineinScan())
                    } else {
                        showToast("Permission denied.", requireActivity())
                    }
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                        AlertDialog.Builder(activity)
                            .setTitle("Camera permission required")
                            .setMessage("To scan we require camera permission, Please allow to continue.")
                            .setPositiveButton("ALLOW") { dialog, which ->
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                            .setNegativeButton("DENY") { dialog, which -> dialog.dismiss() }
                            .create().show()
                    } else {
                        showToast("Permission denied.", requireActivity())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Storage Error:::::", Unit.toString())
        }
    }

    /**
     * Unregisters the receiver registered in onResume, keeping the two calls paired.
     */
    override fun onStop() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // The offers carousel's timer belongs to this view; setupUI starts a new one with the next.
        timer?.cancel()
        super.onDestroyView()
    }

}
