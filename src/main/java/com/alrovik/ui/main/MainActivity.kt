/*
 * Hosts the navigation graph and the chrome around it: a toolbar with a screen title and a bottom
 * navigation bar, whose visibility is set per destination. onCreate reads routing extras from the
 * launch intent, builds the graph and jumps to the requested screen. It then finds views, adds
 * badges to two bottom navigation items and, for a logged-in user, asks the view model to update
 * the FCM token. Five local broadcast receivers, created in toastListener and registered from
 * onStart to onStop, refresh the badges, show an in-layout toast, react to connectivity and log
 * out on session expiry.
 */
package com.alrovik.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
open class MainActivity : Hilt_MainActivity() {
    /**
     * Shared by every instance. toast is built from Application.context the first time the
     * companion is touched, so that context must already be set.
     */
    companion object {
        /**
         * Assigned in initNavigationGraph; reading it before then throws, since it is lateinit.
         */
        lateinit var navController: NavController
        val toast = Toast(Application.context!!)
        /**
         * Holds the cart badge of the activity that last ran initViews. It stays null if initViews
         * failed before inflating it, and updateCartCount dereferences it with !!.
         */
        var tvCartItemsCountBadge: TextView? = null
    }

    /**
     * Assigned in initViews; the session-out receiver and updateUserName both read it.
     */
    lateinit var myPreferences: MyPreferences
    private var destination: String? = null
    /**
     * Routing ids read from the launch intent; only the destination branches below copy them into
     * navigation arguments.
     */
    private var order_id: String? = null
    private var restaurant_id: String? = null
    private var booking_id: String? = null
    protected var ivBackArrow: ImageView? = null
    protected var tvScreenTitle: TextView? = null
    protected var tvUserName: TextView? = null
    protected var ivTiffin: ImageView? = null
    protected var rlToolbar: RelativeLayout? = null
    private var bottomNavigationView: BottomNavigationView? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var chatCountBroadCastReceiver: BroadcastReceiver? = null
    protected var toastReceiver: BroadcastReceiver? = null
    private var internetBroadcastReceiver: BroadcastReceiver? = null
    protected var tvToastMessage: TextView? = null
    protected var llToastLayout: CardView? = null
    /**
     * Snapshot taken once in initViews; it decides whether the FCM token is sent.
     */
    private var loggedInUser: UserDetails? = null
    private var tvSettingNotification_Badge: TextView? = null
    protected var progressDialog: AlertDialog? = null
    var totalMessageCount = 0
        private set
    /**
     * Scoped to this activity by viewModels(), so the same instance survives a configuration
     * change.
     */
    private val mainViewModel: MainActivityViewModel by viewModels()

    // Navigates to the no-internet screen only the first time connectivity is lost
    var isSentOnce = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A recreated activity gets its back stack restored, so the destination extra is followed
        // only on the first creation.
        if (savedInstanceState == null) destination = intent.getStringExtra("destination")
        order_id = intent.getStringExtra("order_id")
        restaurant_id = intent.getStringExtra("restaurant_id")
        booking_id = intent.getStringExtra("booking_id")
        // initNavigationGraph must run before initViews, because initViews reads
        // bottomNavigationView, which is found here. toastListener must run before onStart
        // registers and dereferences the receivers.
        initNavigationGraph()
        initViews()
        setupObserver()
        toastListener()
        setListeners()
    }

    private fun setListeners() {
        // Routes through onBackPressed, so the toolbar arrow and the system back button behave the
        // same.
        ivBackArrow?.setOnClickListener { onBackPressed() }
    }

    private fun setupObserver() {
        // Only a successful update is logged; loading and error results are ignored.
        mainViewModel.lvUpdateFCMToken.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("UPDATE TOKEN::", "${it.data}")
                }

                else -> {
                }
            }
        }
    }

    private fun initViews() {
        try {
            myPreferences = AppModule.providePreferences(Application.context!!)

            loggedInUser = myPreferences.loggedInUserDetails
            progressDialog = CommonFunctions.customProgressDialog(this)

            this.tvScreenTitle = findViewById(R.id.tvScreenTitle)
            this.ivBackArrow = findViewById(R.id.ivBackArrow)
            this.ivTiffin = findViewById(R.id.ivTiffin)
            this.tvUserName = findViewById(R.id.tvUserName)
            this.llToastLayout = findViewById(R.id.llToastMessage)
            this.tvToastMessage = findViewById(R.id.tvToastMessage)


            // The menu view is the bottom bar's first child, and its item views follow menu order,
            // so indexes 3 and 4 are the fourth and fifth items: settings and cart. Any exception
            // here, such as a shorter menu, is caught below and skips the remaining badge setup
            // and the token update.
            val bottomNavigationMenuView = bottomNavigationView!!.getChildAt(0) as BottomNavigationMenuView
            val settingsItemView = bottomNavigationMenuView.getChildAt(3) as BottomNavigationItemView
            // The parent is passed so the badge gets proper layout params, but attachToRoot is
            // false, because it is added to the item view rather than the menu view.
            val settingsBadge = LayoutInflater.from(this).inflate(
                R.layout.bottomnavigation_notification_badge, bottomNavigationMenuView,
                false
            )
            tvSettingNotification_Badge = settingsBadge.findViewById(R.id.tvNotification_Badge)
            // Starts hidden until a chat count broadcast arrives.
            tvSettingNotification_Badge!!.visibility = View.GONE
            settingsItemView.addView(settingsBadge)
            val cartItemView = bottomNavigationMenuView.getChildAt(4) as BottomNavigationItemView
            val cartBadgeView = LayoutInflater.from(this).inflate(
                R.layout.bottomnavigation_notification_badge, bottomNavigationMenuView,
                false
            )
            tvCartItemsCountBadge = cartBadgeView.findViewById(R.id.tvNotification_Badge)
            tvCartItemsCountBadge!!.visibility = View.GONE
            cartItemView.addView(cartBadgeView)
            if (loggedInUser != null) {
                updateFcmToken()
                Log.e("FCM TOKEN device Id::", "token set: ${!myPreferences.userFCMToken.isNullOrEmpty()}")

            }
        }catch (e: Exception){
            // Failures are only printed; the activity keeps whatever views were assigned before
            // the exception.
            e.printStackTrace()
        }

    }
    /**
     * Called only when loggedInUser is non-null. The template turns a missing stored token into
     * the text "null".
     */
    private fun updateFcmToken() {

        mainViewModel.executeUpdateToken(
            "${loggedInUser?.id}",
            "${myPreferences.userFCMToken}"
        )
    }

    private fun initNavigationGraph() {
        rlToolbar = findViewById(R.id.rlToolbar)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        // The host fragment lives in activity_main, so this lookup only works after
        // setContentView.
        navController = this.findNavController(R.id.nav_host_fragment)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.xml.navigation_graph)
        // The launch extras become the start destination's arguments.
        navController.setGraph(graph, intent.extras)
        // Both bars are hidden first, then a title is set for titled screens, then the visibility
        // is chosen. Callbacks that arrive before initViews find tvScreenTitle null, so the ?.
        // calls skip it.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            rlToolbar!!.visibility = View.GONE
            bottomNavigationView!!.visibility = View.GONE
            // Destinations not listed here leave the title's text and visibility as the previous
            // screen set them.
            when (destination.id) {
                R.id.about -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "About"
                }
                R.id.credit -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Credit"
                }
                R.id.feedback -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Feedback"
                }
                R.id.main_help -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Help"
                }
                R.id.payment -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Payment"
                }
                R.id.profile_edit -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "My Details"
                }
                R.id.restaurant_chat -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Chat"
                }
                R.id.rewards -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Rewards"
                }
                R.id.rewards_history -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Referral History"
                }
                R.id.wallet -> {
                    this.tvScreenTitle?.visibility = View.VISIBLE
                    this.tvScreenTitle?.text = "Wallet"
                }
            }
            // For example, R.id.about gets the title "About" above and matches no group here, so
            // the else branch shows both bars.
            when (destination.id) {
                R.id.address_book,
                R.id.address_dialog,
                R.id.cart_checkout,
                R.id.dine_in_orderview,
                R.id.freeitem,
                R.id.home,
                R.id.info,
                R.id.notification,
                R.id.order_history,
                R.id.order_receipt,
                R.id.profile,
                R.id.push_notification,
                R.id.reservation,
                R.id.reservation_history,
                R.id.settings,
                R.id.timeslot,
                R.id.track_order,
                R.id.voucherlist
                -> {
                    rlToolbar!!.visibility = View.GONE
                    bottomNavigationView!!.visibility = View.VISIBLE
                }
                // payment also gets the "Payment" title above, so it shows the toolbar with that
                // title and no bottom bar.
                R.id.about_web_view, R.id.payment -> {
                    rlToolbar!!.visibility = View.VISIBLE
                    bottomNavigationView!!.visibility = View.GONE
                }
                R.id.dine_in_cart,
                R.id.dine_in_home,
                R.id.dine_in_scan,
                R.id.login,
                R.id.menu_addon_ingredients,
                R.id.menuitem,
                R.id.no_internet,
                R.id.phone_email_verify,
                R.id.phone_email_verify_bottomsheet,
                R.id.postcode,
                R.id.resclose,
                R.id.select_card,
                R.id.signup,
                R.id.splash,
                R.id.tables_dialog,
                R.id.update_app,
                R.id.welcome
                -> {
                    rlToolbar!!.visibility = View.GONE
                    bottomNavigationView!!.visibility = View.GONE
                }
                else -> {
                    rlToolbar!!.visibility = View.VISIBLE
                    bottomNavigationView!!.visibility = View.VISIBLE
                }
            }
        }
        // Tapping a bottom item navigates to the destination with the same id as the menu item.
        // The listener above then sets the bars for it.
        NavigationUI.setupWithNavController(bottomNavigationView!!, navController)
        // The destination extra is matched ignoring case, so "TRACKORDER" opens track_order. A
        // null or unmatched value leaves the graph's start destination showing.
        if (!Validators.isNullOrEmpty(destination) && destination.equals(
                "orderView",
                ignoreCase = true
            )
        ) {

            val bundle = Bundle()
            // order_receipt and track_order read the id under "orderId", while restaurant_chat
            // below reads it under "order_id".
            bundle.putString("orderId", order_id)
            navController.navigate(R.id.order_receipt, bundle)
        } else if (!Validators.isNullOrEmpty(destination) && destination.equals(
                "trackOrder",
                ignoreCase = true
            )
        ) {

            val bundle = Bundle()
            bundle.putString("orderId", order_id)
            navController.navigate(R.id.track_order, bundle)
        } else if (!Validators.isNullOrEmpty(destination) && destination.equals(
                "reservation_history",
                ignoreCase = true
            )
        ) {

            // Opened without arguments.
            navController.navigate(R.id.reservation_history)
        } else if (!Validators.isNullOrEmpty(destination) && destination.equals(
                "restaurant_chat",
                ignoreCase = true
            )
        ) {

            val bundle = Bundle()
            bundle.putBoolean("order_place", true)
            bundle.putString("order_id", order_id)
            bundle.putString("restaurant_id", restaurant_id)
            navController.navigate(R.id.restaurant_chat, bundle)
        } else if (!Validators.isNullOrEmpty(destination) && destination.equals(
                "alrovik_chat_window",
                ignoreCase = true
            )
        ) {

            // Only the order_place flag is passed; no order or restaurant id goes to this chat.
            val bundle = Bundle()
            bundle.putBoolean("order_place", true)
            navController.navigate(R.id.alrovik_chat, bundle)
        }
    }


    /**
     * Shows "Hi, <first_name>" for a stored user and "Hi, User" otherwise, and does nothing if
     * tvUserName was never found.
     */
    protected open fun updateUserName() {
        if (tvUserName != null) {
            if (myPreferences.loggedInUserDetails != null) {
                val loggedInUserDetails = myPreferences.loggedInUserDetails
                tvUserName!!.text = String.format("Hi, %s", loggedInUserDetails!!.first_name)
                // Re-runs this method whenever Application reports a profile change, so the
                // greeting follows edits to the name.
                Application.setProfileChangeListener {
                    updateUserName()
                }
            } else {
                tvUserName!!.text = "Hi, User"
            }
        }
    }

    /**
     * Only builds the receivers; onStart registers them and onStop removes them.
     */
    protected open fun toastListener() {
        //Cart update
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Cart broadcasts without update_cart_count set to true are ignored.
                if (intent.getBooleanExtra("update_cart_count", false)) {
                    updateCartCount()
                }
            }
        }

        //Chat update
        chatCountBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing count reads as 0, which hides the badge.
                val count = intent.getIntExtra("count", 0)
                updateChatCount(count)
            }
        }

        //Toast update
        toastReceiver = object : BroadcastReceiver() {


            override fun onReceive(context: Context, intent: Intent) {
                this@MainActivity.runOnUiThread(Runnable {
                    if (llToastLayout == null || tvToastMessage == null) {
                        return@Runnable
                    }
                    // Missing extras or an empty message hide the toast card instead of showing
                    // it.
                    if (intent.extras != null) {
                        val message = intent.getStringExtra("message")
                        if (!Validators.isNullOrEmpty(message)) {
                            llToastLayout!!.visibility = View.VISIBLE
                            tvToastMessage!!.text = message
                        } else {
                            llToastLayout!!.visibility = View.GONE
                        }
                    } else {
                        llToastLayout!!.visibility = View.GONE
                    }
                    // Each message schedules its own hide. Two messages sent 1000 ms apart leave
                    // the second visible for only 1500 ms, because the first hide fires at 2500
                    // ms.
                    llToastLayout!!.postDelayed({ llToastLayout!!.setVisibility(View.GONE) }, 2500)
                })
            }

        }

        //Internet Receiver
        internetBroadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the extra counts as offline.
                val isNetworkAvailable = intent.getBooleanExtra("IS_HAS_THE_INTERNET", false)
                if (!isNetworkAvailable && isSentOnce) {
                    isSentOnce = false
                    navController.navigate(R.id.no_internet)
                }
                // Runs on every connectivity broadcast, online or not, in a scope cancelled when
                // the activity is destroyed.
                lifecycleScope.launch {
                    handleNetworkCoroutine(this@MainActivity)

                }
            }
        }
    }

    /**
     * Reads the cart summary on a new thread, then switches to the UI thread to change the badge,
     * since views may only be touched there.
     */
    fun updateCartCount() {
        val thread = Thread {
            val appDatabase = Application.appDatabase
            val cartSummary = appDatabase?.cartDao()?.getCartSummary()
            this@MainActivity.runOnUiThread {
                // items = 3 shows "3". items = 0, a null summary or a null database hides the
                // badge and resets it to "0".
                if (cartSummary != null && cartSummary.items > 0) {
                    tvCartItemsCountBadge!!.visibility = View.VISIBLE
                    tvCartItemsCountBadge!!.text = cartSummary.items.toString()
                } else {
                    tvCartItemsCountBadge!!.visibility = View.GONE
                    tvCartItemsCountBadge!!.text = "0"
                }
            }
        }
        thread.start()
    }


    /**
     * The text is set even for 0, but the badge is only visible for counts above zero; negative
     * counts also hide it.
     */
    fun updateChatCount(count: Int) {
        this@MainActivity.runOnUiThread {
            tvSettingNotification_Badge!!.text = count.toString()
            if (count > 0) {
                tvSettingNotification_Badge!!.visibility = View.VISIBLE
            } else {
                tvSettingNotification_Badge!!.visibility = View.GONE
            }
        }
    }


    /**
     * Clears the stored login and opens the login screen. It pops every entry up to and including
     * R.id.navigation, so back does not return to the screens left behind.
     */
    private val sessionOutBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            myPreferences.logout()
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.navigation, true)
                .build()
            navController.navigate(R.id.login, null, navOptions)
        }
    }

    override fun onStart() {
        super.onStart()
        // The badge is refreshed on every start because cart changes made while stopped were
        // broadcast with no receiver registered.
        updateCartCount()
        // The receivers are registered in onStart and removed in onStop, so a pause and resume
        // keeps one registration each. Broadcasts sent while the activity is stopped are dropped.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            (broadcastReceiver)!!,
            IntentFilter(
                Constants.CART_UPDATE
            )
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            (chatCountBroadCastReceiver)!!,
            IntentFilter(
                Constants.CHAT_COUNT_UPDATE
            )
        )
        LocalBroadcastManager.getInstance(this)
            .registerReceiver((toastReceiver)!!, IntentFilter(Constants.TOAST_UPDATE))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                (internetBroadcastReceiver)!!,
                IntentFilter("INTERNET_RECEIVER")
            )
        // These two receivers use plain string actions rather than Constants, so senders must use
        // exactly "INTERNET_RECEIVER" and "SESSION_OUT".
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(sessionOutBroadcastReceiver, IntentFilter("SESSION_OUT"))
    }

    /**
     * Unregisters the same five receivers that onStart registered. The !! calls depend on
     * toastListener having run in onCreate.
     */
    override fun onStop() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(broadcastReceiver!!)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(chatCountBroadCastReceiver!!)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(toastReceiver!!)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(internetBroadcastReceiver!!)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(sessionOutBroadcastReceiver)
        // The toast is shared through the companion, so this cancels whatever was last shown with
        // it.
        toast?.cancel()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful result for Constants.CODE_MESSAGE; other request codes pass
        // through untouched.
        if (requestCode == Constants.CODE_MESSAGE && resultCode == RESULT_OK) {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver((toastReceiver)!!, IntentFilter(Constants.TOAST_UPDATE))
            if (data != null) {
                // Passes the returned data on as this activity's own result, so whoever started
                // MainActivity receives it when it finishes.
                this.setResult(RESULT_OK, data)
                val message = data.getStringExtra("message")
                if (!Validators.isNullOrEmpty(message)) {
                    showToast(message, this)
                }
            }
        }
    }

    private fun updateViews() {}


}
