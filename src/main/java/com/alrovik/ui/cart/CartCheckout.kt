/*
 * Runs the cart checkout screen. It reads basket rows from the local cart database, asks the
 * server which offers, rewards and vouchers apply, works out fees and totals, and packs the
 * finished order into a bundle for the payment screen. Loading runs from setupUI through the
 * restaurant detail, menu and time-slot observers into validateRestaurantOpeningAndClosing, which
 * picks delivery (orderType 1) or collection (orderType 2) and reloads the basket. Each basket
 * change ends in fetchCartSummary, which refreshes the subtotal and reruns the offer check; that
 * result feeds rewards, voucher validation and cartCalculations, which redraw the totals. Much of
 * the pricing state sits in the companion object, so every instance of the screen shares it.
 * Database work runs on plain threads or IO coroutines that post back to the UI thread before
 * touching views.
 */
package com.alrovik.ui.cart

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.CommonFunctions.Companion.convertStringDateToDate
import com.alrovik.common.CommonFunctions.Companion.formatDate
import com.alrovik.common.CommonFunctions.Companion.formatMili
import com.alrovik.common.CommonFunctions.Companion.formatMiliWithCaps
import com.alrovik.common.CommonFunctions.Companion.hideKeyboard
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.getCurrencySymbol
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * Fragment that is also the CartNavigator. getViewModel registers it as the view model's
 * navigator, so the navigator callbacks land in the override methods near the end
 * (llCustomPickupClick, placeOrderClick, btnApplyPromocode and so on).
 */
@AndroidEntryPoint(BaseFragment::class)
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    /**
     * Pricing and offer state held at class level. It outlives any single fragment instance, so
     * values such as cartSubtotal, offerCheckOrder and feed carry over into a recreated screen
     * unless the code here clears or overwrites them.
     */
    companion object {
        /**
         * The multiple-price (free product) offer now in force. isValidOrder checks its products'
         * quantities against offerQuantity, and openFreeItemDialog serialises it for the free item
         * sheet.
         */
        internal var appliedPriceOffer: OfferCheckOrder? = null
        /**
         * Money off taken from the offer check's offer_amount. It is added to voucherDiscount to
         * form cartDiscount and is reset to 0 at the start of every ApplyOffers run.
         */
        private var cartOffer = 0f
        /**
         * Basket subtotal from the database summary, set in fetchCartSummary. It is the base for
         * the percentage service fee, percentage vouchers, minimum-order checks and reward checks.
         */
        private var cartSubtotal = 0f
        private var flatOfferMode = false
        /**
         * User read from preferences in setupUI. Many paths dereference it with !!, so they assume
         * a signed-in user; setupUI sends a null user to the login screen.
         */
        internal var loggedInUser: UserDetails? = null
        private var moveToNext = false
        /**
         * Read with multiplePriceOfferApplied in isValidOrder. The free-product count check runs
         * only while this flag is false.
         */
        private var multiplPriceOfferApplicable = false
        private var offerAmount = 0f
        /**
         * True while offer rows or an offer amount from the last check are in effect. ApplyOffers
         * uses it to know that old "Offer" rows must be stripped from feed first, and
         * selectPaymentMethod uses it to decide whether to send the offer amount.
         */
        internal var offerApplied = false
        /**
         * Last successful offer check response. createOrder can move on to payment only when this
         * is set, and applyRewards, ApplyOffers and selectPaymentMethod read it with !!.
         */
        private var offerCheckOrder: OfferCheckOrder? = null
        /**
         * Value shown in the discount title. It is read as a percentage when flatOfferMode is
         * false and as a currency amount when it is true, because ApplyOffers copies offer_amount
         * into it in flat mode.
         */
        private var offerPercentage = 0f
        /**
         * 0 when no service is available, 1 for delivery and 2 for collection. It drives fees,
         * totals, instruction filtering and the order_type sent to the server.
         */
        private var orderType = 0
        /**
         * Offer returned from the free item sheet through addFreeItemsWork. ApplyOffers prefers it
         * over offerCheckOrder when it builds appliedPriceOffer.
         */
        internal var priceOffer: OfferCheckOrder? = null
        /**
         * Stays -1 until the background thread in setupUI reads the cart's restaurant id, and
         * becomes 0 when the cart has none. The screen treats both values as an empty cart.
         */
        internal var res_id = -1
        /**
         * Upload form of the basket. updateCartAdapterAndAmount rebuilds it on every reload and
         * sends it whole through updateCartOnline.
         */
        internal var cartItemArrayList = ArrayList<UploadCartItems>()
        /**
         * Zero-priced "Offer" rows built by ApplyOffers. updateUI appends them to feed.
         */
        internal val freeItems = ArrayList<CartItem>()
        /**
         * Backing list of the basket RecyclerView. It holds CartItem rows, then "Offer" rows, then
         * a Header followed by suggested Menu items, and it is changed from background threads as
         * well as the UI thread.
         */
        internal val feed = ArrayList<Any>()
        /**
         * Scratch list that setUpCartArray fills just before the offer check parameters are
         * serialised.
         */
        private val CartArraylist = ArrayList<Cart>()

        //Delivery Instructions
        private fun onDeliveryInstructions(checkout: CartCheckout, resource: Resource<*>)
        {
            // On success, checkout_list is replaced with the server's instructions and
            // setupDeliveryInstructions filters them by order type. On error, only the
            // instructions row is hidden.
            when (resource.status)
            {
                Status.SUCCESS ->
                {
                    try
                    {
                        checkout.checkout_list.clear()
                        // The payload must be a collection of DefaultInstructions. addAll copies
                        // its elements, so checkout_list remains this screen's own list.
                        checkout.checkout_list.addAll((resource.data!! as Collection<DefaultInstructions>))
                        checkout.setupDeliveryInstructions()

                    }
                    catch (e: JSONException)
                    {
                        e.printStackTrace()
                    }
                }
                Status.ERROR ->
                {
                    // The observer can fire after the fragment has detached, and requireActivity
                    // would throw then, so activity is checked first.
                    if (checkout.activity != null) {
                        checkout.requireActivity().runOnUiThread {
                            checkout.viewDataBinding!!.rvDeliveryInstructions.visibility =
                                View.GONE
                        }
                    }
                }
                else -> {
                }
            }
        }

        //Update Cart
        private fun logCartUpdate(resource: Resource<*>) {
            // The result of the basket upload is only logged. Failures are ignored and the local
            // basket stays as it is.
            when (resource.status) {
                Status.SUCCESS ->
                {
                    Log.e("Update cart Online:", Gson().toJson(resource.data))
                }
                else -> {
                }
            }
        }

        //Check if an offer is applied to the items in the cart
        private fun onOfferCheckResult(checkout: CartCheckout, resource: Resource<*>) {
            // Stores the check result, then branches on whether both the user's reward settings
            // and the restaurant have reward_option "yes". If they do, rewards are fetched and
            // applyRewards later validates the voucher. If not, the redeem UI is reset and the
            // voucher is validated at once.
            when (resource.status)
            {
                Status.SUCCESS -> {
                    offerCheckOrder = resource.data!! as OfferCheckOrder
                    val rewards = checkout.myPreferences.rewardPoint
                    if (rewards != null && rewards.reward_option.equals("yes", true) && checkout.restaurant != null && checkout.restaurant!!.reward_option.equals("yes", true)) {
                        // Each toggle of the redeem box reruns the totals, so cartRewardDiscount
                        // follows the checkbox.
                        checkout.viewDataBinding!!.cbRedeem.setOnCheckedChangeListener { _, _ -> checkout.cartCalculations() }
                        checkout.getRewards()
                    } else {
                        if (checkout.activity != null) {
                            checkout.requireActivity().runOnUiThread {
                                checkout.viewDataBinding!!.llEarn.visibility = View.GONE
                                // The listener is removed before the box is unchecked, so that
                                // uncheck does not start another cartCalculations.
                                checkout.viewDataBinding!!.cbRedeem.setOnCheckedChangeListener(null)
                                checkout.viewDataBinding!!.cbRedeem.isChecked = false
                                checkout.cartRedeem = 0.0f
                                checkout.viewDataBinding!!.llRedeem.visibility = View.GONE
                                checkout.viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                            }
                        }
                        // Check Voucher Validity
                        checkout.validateVoucher(false)
                    }
                    // Only createOrder sets sendToPayment to true, and it does so when it had to
                    // wait for this result; in that case the order continues now. The other
                    // callers that request a check reset the flag to false first.
                    if (checkout.sendToPayment == true) {
                        checkout.createOrder()
                    }
                }
                Status.ERROR -> {
                    // A failed check leaves offerCheckOrder at whatever value it had before.
                    showToast(resource.message, checkout.requireActivity())
                }
                else -> {
                }
            }
        }

        //Check rewards
        private fun onRewardsResult(checkout: CartCheckout, resource: Resource<*>) {
            // isRewardsLoading follows the request state, and isValidOrder refuses to place the
            // order while it is true.
            when (resource.status) {
                Status.LOADING -> {
                    checkout.isRewardsLoading = true
                }
                Status.SUCCESS -> {
                    checkout.isRewardsLoading = false
                    if (checkout.activity != null) {
                        checkout.requireActivity().runOnUiThread {
                            checkout.viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                        }
                    }
                    // applyRewards also needs offerCheckOrder. It is already set, because rewards
                    // are requested only from onOfferCheckResult after the result is stored.
                    checkout.appliedRewards = resource.data!! as Rewards
                    checkout.applyRewards()
                }
                Status.ERROR ->
                {
                    checkout.isRewardsLoading = false
                    // On failure the redeem option is removed and its amount set to zero, so the
                    // total no longer subtracts it.
                    checkout.appliedRewards = null
                    checkout.viewDataBinding!!.llRedeem.visibility = View.GONE
                    checkout.cartRedeem = 0.0f
                    checkout.viewDataBinding!!.cbRedeem.isChecked = false
                    if (checkout.activity != null) {
                        checkout.requireActivity().runOnUiThread {
                            checkout.viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                        }
                    }
                    if (checkout.activity != null)
                    {
                    }
                }
                else -> {
                }
            }
        }

        //voucher
        private fun onVoucherResult(checkout: CartCheckout, resource: Resource<*>) {
            // A valid code becomes appliedVoucher. The text field is cleared, and
            // validateVoucher(true) decides whether the voucher fits this order and shows the
            // outcome as a toast.
            when (resource.status) {
                Status.SUCCESS -> {
                    // The data may be null. validateVoucher then takes its no-voucher branch and
                    // clears any earlier discount.
                    checkout.appliedVoucher = resource.data as RestaurantVoucher?
                    checkout.viewDataBinding!!.etPromocode.setText("")
                    checkout.validateVoucher(true)
                }
                Status.ERROR -> {
                    checkout.viewDataBinding!!.etPromocode.setText("")
                    showToast(resource.message, checkout.requireActivity())
                }
                else -> {
                }
            }
        }
    }

    /**
     * Registers this fragment as the navigator each time the view model is requested, so the
     * navigator callbacks reach this screen.
     */
    override fun getViewModel(): CartViewModel {
        cartViewModel.setNavigator(this)
        return cartViewModel
    }

    private val cartViewModel: CartViewModel by viewModels()

    /**
     * Postcode saved in preferences. It is sent with the restaurant detail request and used by
     * updateAddress when no address has been chosen.
     */
    private var defaultPostcode: Postcode? = null
    /**
     * Address saved in preferences, or the last one picked in the address dialog.
     */
    private var defaultAddress: Address? = null
    /**
     * Address the order would be delivered to. Its deliveryCharge feeds cartDeliveryFee and its
     * deliverable flag is checked in isValidOrder; when it is null, isValidOrder sends the user to
     * the address dialog.
     */
    private var deliverableAddress: Address? = null

    /**
     * Time of the chosen slot for the current order type, or "ASAP". Empty means no slot has been
     * chosen, which isValidOrder rejects.
     */
    var selectedTimeSlot: String? = null
    /**
     * Last slot time chosen for delivery, kept apart from the collection slot so switching tabs
     * does not lose either one.
     */
    var deliveryTimeSlot: String? = null
    var pickupTimeSlot: String? = null

    /**
     * Nullable only in its type. It is compared with == true, so a null value counts as false.
     */
    var sendToPayment: Boolean? = false
    /**
     * Captured once when the fragment is created. manageViewsAndAdapters reads today's date from
     * it.
     */
    private var calendar: Calendar = Calendar.getInstance()
    var mapFragment: SupportMapFragment? = null

    private var appliedVoucher: RestaurantVoucher? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var freeItembroadcastReceiver: BroadcastReceiver? = null
    private var cartSummary: CartSummary? = null
    /**
     * Chosen order date. The month is 1-based (Calendar month + 1) because these three fields go
     * straight into the "%d-%d-%d" delivery_date parameter.
     */
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    /**
     * Today's date, with the 0-based month taken as it is from Calendar.
     */
    private var today_day = 0
    private var today_month = 0
    private var today_year = 0
    /**
     * True when the offer is a fixed amount rather than a percentage. It decides how the discount
     * title is written.
     */
    private var flatOfferMode = false
    private var isRewardsLoading = false
    /**
     * Single map marker reused for the address. It is created on the first update and only moved
     * after that.
     */
    private var m: Marker? = null
    private var markerOptions: MarkerOptions? = null
    private var userMap: GoogleMap? = null
    private var restaurant: BusinessRestaurant? = null
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var selectedTime: String? = null
    /**
     * Sent to the payment screen as split_payment, and reset to false when the split wallet panel
     * is closed.
     */
    private var split = false
    /**
     * Slots for each order type from the server. The slot picker and the tab handlers read it with
     * !!, so they assume the time slots have loaded.
     */
    private var timeSlotsModel: TimeSlotResponce? = null

    override fun setupUI() {
        // Clears any disabled state left over from an earlier open of the address dialog.
        viewDataBinding!!.tvChangeLocation.isEnabled = true

        // Stored in the shared companion field, so every instance reads the same user.
        loggedInUser = myPreferences.loggedInUserDetails

        if (myPreferences.getCurrentAddress() != null)
            defaultAddress = myPreferences.getCurrentAddress()

        if (myPreferences.currentPostcode != null)
            defaultPostcode = myPreferences.currentPostcode!!

        // The show_back argument decides whether the back arrow is shown; without arguments the
        // layout's default applies.
        if (arguments != null) {
            if (requireArguments().getBoolean("show_back", false)) {
                viewDataBinding!!.ivBackArrow.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.ivBackArrow.visibility = View.GONE
            }
        }

        // Resizes the window for the keyboard, so the promo and instruction fields can stay
        // visible above it.
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Without a signed-in user the screen moves to login. Setup below still runs, but the
        // later steps check loggedInUser before loading anything.
        if (loggedInUser == null) {
            try {
                val direction =
                    CartCheckoutDirections.actionCartToLogin()
                findNavController().navigate(direction)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Database calls are kept off the main thread. A null id becomes 0, and the delayed checks
        // in loadRestaurantOrShowEmptyCart and runnable read res_id later.
        Thread {
            val dao = Application.appDatabase!!.cartDao()!!
            res_id = dao.getRestaurantId() ?: 0
        }.start()

        loadRestaurantOrShowEmptyCart()
        setListeneres()
        selectedTimeSlot = ""
        pickupTimeSlot = ""
        deliveryTimeSlot = ""
        // The order type is unknown until the time slots arrive.
        // validateRestaurantOpeningAndClosing sets it.
        orderType = 0
        manageViewsAndAdapters()
        getDialogResults()

        // After 3000 ms the loading panel gives way to the content if a user and a restaurant id
        // are present. Otherwise loading stays on screen until showEmptyCartUi or an error hides
        // it.
        handler.postDelayed(runnable, 3000)

        setListeners()
        updateUserName()
        // Sets the greeting again after updateUserName. A user without a first name gets "Hi,
        // User".
        viewDataBinding!!.tvUserName.text = loggedInUser?.first_name?.let { "Hi, $it" } ?: "Hi, User"
        viewDataBinding!!.llPaymentMethod.isEnabled = true

    }

    /**
     * Shows the greeting and makes it a link: to the profile when preferences hold a user,
     * otherwise to login. Navigation errors, such as an action that the current destination does
     * not have, are swallowed.
     */
    private fun updateUserName() {
        if (loggedInUser != null) {
            viewDataBinding!!.tvUserName.text = "Hi, ${loggedInUser?.first_name}"
        } else {
            viewDataBinding!!.tvUserName.text = "Hi, User"
        }

        viewDataBinding!!.tvUserName.setOnClickListener {
            try {
                if (myPreferences.loggedInUserDetails != null) {
                    val direction = CartCheckoutDirections.actionCartToProfile()
                    findNavController().navigate(direction)
                } else {
                    val direction =
                        CartCheckoutDirections.actionCartToLogin()
                    findNavController().navigate(direction)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Driver tip in currency units. It is added to the total only for delivery orders.
     */
    private var cartTip = 0f
    /**
     * Last amount entered in the tip dialog. It is kept so the dialog can prefill it and the
     * custom radio button can be restored.
     */
    private var customTipAmount = 0f
    /**
     * Tip and charity controls. Each change updates its amount and then recomputes the totals.
     */
    private fun setListeners() {

        // rbEdit opens the dialog without changing cartTip, so the recompute that follows still
        // uses the old tip. Confirming the dialog checks rbCustom, which fires this listener again
        // with the new amount.
        viewDataBinding!!.rgTip.setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                R.id.rbNo -> {
                    cartTip = 0f
                }
                R.id.rb1 -> {
                    cartTip = 1f
                }
                R.id.rb2 -> {
                    cartTip = 2f
                }
                R.id.rbEdit -> {
                    showEditTip()
                }
                R.id.rbCustom -> {
                    cartTip = customTipAmount
                }
            }
            cartCalculations()
        }

        // The charity amount comes from site settings. Unchecking the box sets it back to 0.
        viewDataBinding!!.cbCharity.setOnCheckedChangeListener { compoundButton, add ->
            cartCharity = if (add) myPreferences.siteSettings!!.charity_amount
            else 0f
            cartCalculations()
        }

    }

    /**
     * Dialog for a custom tip amount. Confirm stores the amount, shows it on rbCustom and checks
     * that button, which fires the rgTip listener and recomputes the totals.
     */
    private fun showEditTip() {
        val dialogBuilder: AlertDialog.Builder = AlertDialog
            .Builder(requireActivity())
        val alertDialog: AlertDialog = dialogBuilder.create()
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        val dialogView = inflater.inflate(
            R.layout.dialog_edit_fund, null
        )

        val tvHeading = dialogView.findViewById(R.id.tvHeading) as TextView
        val tvInfo = dialogView.findViewById(R.id.tvInfo) as TextView
        val tvCancel = dialogView.findViewById(R.id.tvCancel) as TextView
        val tvConfirm = dialogView.findViewById(R.id.tvConfirm) as TextView
        val etAmount = dialogView.findViewById(R.id.etFundAmount) as EditText

        tvHeading.text = "Leave a tip"
        tvInfo.visibility = View.VISIBLE
        etAmount.hint = "Enter tip amount"

        // The text watcher formats the amount as it is typed. The confirm handler strips commas
        // before parsing.
        etAmount.addTextChangedListener(MoneyTextWatcher(etAmount))

        // Prefills the last custom tip and puts the cursor at the end, so it can be edited
        // straight away.
        if (customTipAmount > 0f) {
            etAmount.setText(Application.format(customTipAmount))
            etAmount.setSelection(etAmount.text.toString().length)
        }

        tvConfirm.setOnClickListener {
            // Example: "1,250.50" becomes "1250.50" and then 1250.5f. toFloat throws
            // NumberFormatException on text that is still not a number after this.
            val amount = etAmount.text.toString().replace(",","")
            // Zero or negative amounts are refused with a toast, and the dialog stays open.
            if (etAmount.text.toString().isNotEmpty() &&
                amount.toFloat() > 0f
            ) {
                CommonFunctions.hideKeyboard(requireActivity(), etAmount)
                customTipAmount = amount.toFloat()
                cartTip = customTipAmount
                viewDataBinding!!.rbCustom.text =
                   "${Application.currencySymbol}${Application.format(customTipAmount)}"
                viewDataBinding!!.rbCustom.isChecked = true
                viewDataBinding!!.rbCustom.visibility = View.VISIBLE
                alertDialog.dismiss()
            } else
                showToast(
                    "Please enter valid amount",
                    requireActivity()
                )
        }

        // Restore the tip option that was selected before the dialog opened
        tvCancel.setOnClickListener {
            if (cartTip == 0f) viewDataBinding!!.rbNo.isChecked = true
            else if (cartTip == 1f) viewDataBinding!!.rb1.isChecked = true
            else if (cartTip == 2f) viewDataBinding!!.rb2.isChecked = true
            else if (customTipAmount > 0f) viewDataBinding!!.rbCustom.isChecked = true
            alertDialog.dismiss()
        }

        alertDialog.setView(dialogView)
        // Not cancellable, so only Confirm or Cancel closes it, and Cancel restores the earlier
        // radio choice.
        alertDialog.setCancelable(false)
        alertDialog.show()

    }

    /**
     * Sent to the payment screen as paid_full, and set back to true when the split panel closes.
     */
    private var paidFull = true

    /**
     * Set by a free_delivery voucher, after which cartCalculations sets the delivery fee to zero.
     * validateVoucher clears it at the start of every run and re-evaluates.
     */
    private var freeDelivery = false
    /**
     * Money off from the applied voucher, recomputed by validateVoucher.
     */
    private var voucherDiscount = 0f
    /**
     * True while a voucher counts towards the total. It switches the promo button between Apply
     * and Remove and makes cartCalculations skip the offer check's offers.
     */
    private var voucherApplied = false
    private var multiplePriceOfferApplied = false

    /**
     * All delivery instructions from the server for the last type requested.
     */
    private var checkout_list = ArrayList<DefaultInstructions>()
    /**
     * Instructions the user ticked. selectPaymentMethod joins their messages into the order
     * description.
     */
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()

    /**
     * Flattened menu items. cartCalculations does no offer work until this list has items, and
     * showSuggestions picks suggestions from it.
     */
    private val restaurant_menu = ArrayList<Menu>()
    private val suggestedMenuItems = ArrayList<Menu>()

    /**
     * Subset of checkout_list that matches the order type. It is the list the instructions adapter
     * shows.
     */
    private var defaultInstructions: ArrayList<DefaultInstructions> = ArrayList()
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    /**
     * Basket rows as last read from the database.
     */
    private var cartItems: ArrayList<CartItem> = ArrayList()

    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var surchangesAdapter: SurchargesAdapter? = null
    private var surchargesItems: ArrayList<Surcharges> = ArrayList()

    private var firstTime = true

    /**
     * Handler on the main looper, used for the delayed loading checks.
     */
    var handler: Handler = Handler()

    // Shows the checkout content once a user is logged in and the cart's restaurant is known
    var runnable: Runnable = Runnable {
        val lUser: UserDetails? = loggedInUser
        // A user must be present, and both -1 (not read yet) and 0 (no restaurant) leave the
        // loading panel in place.
        if (lUser != null) {
            val res_id = res_id
            if (res_id != 0 && res_id != -1) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Guards showSuggestions against being started again from updateCartAdapterAndAmount while a
     * run is still rebuilding feed.
     */
    internal var isSuggestionInProgress = false

    /**
     * Cleared in showCalculatedAmountsAndMoveNext when it is a credit or wallet method and the
     * wallet balance is below the total.
     */
    private var paymentMethod: PaymentMethod? = null

    /**
     * Reward settings from the server. While this is null the redeem option stays hidden and no
     * reward discount applies.
     */
    private var appliedRewards: Rewards? = null
    /**
     * voucherDiscount plus cartOffer.
     */
    private var cartDiscount = 0f
    /**
     * Total without surcharges. The shown and submitted totals come from getCartTotal, which adds
     * cartSurcharges, while validateVoucher compares against this value.
     */
    private var cartTotal = 0f
    /**
     * Sum of the restaurant's surcharge_amount values, set when the restaurant detail loads.
     */
    private var cartSurcharges = 0f
    /**
     * cartRedeem when the redeem box is checked and rewards are present, otherwise 0.
     */
    private var cartRewardDiscount = 0f
    private var cartServiceFee = 0f
    private var cartDeliveryFee = 0f
    /**
     * Redeemable amount, taken from the offer check's rewardPoint and shown next to the redeem
     * box.
     */
    private var cartRedeem: Float = 0f

    /**
     * Charity amount from site settings while the charity box is checked, otherwise 0.
     */
    private var cartCharity = 0f

    /**
     * Registers result listeners on the activity's fragment manager for the dialogs this screen
     * opens, and builds two local broadcast receivers that onResume registers. Tying the listeners
     * to viewLifecycleOwner removes them when the view is destroyed.
     */
    private fun getDialogResults() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            val shouldGoBack = bundle.getBoolean("shouldGoBack")
            if (shouldGoBack)
                // The closed-restaurant dialog asks to leave checkout when the restaurant cannot
                // take orders.
                requireActivity().onBackPressed()

        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time_slots",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            val slot = Gson().fromJson(bundle.getString("data").toString(), TimeSlot::class.java)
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

            // plusDay is the slot's day offset from today. A value of 1 on the last day of a month
            // rolls over to day 1 of the next month, and Calendar handles that rollover.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, slot.plusDay)
            delivery_date = calendar.get(Calendar.DAY_OF_MONTH)
            delivery_month = calendar.get(Calendar.MONTH) + 1
            delivery_year = calendar.get(Calendar.YEAR)
            // A new date can change which offers apply, so the offer check is run again without
            // going on to payment.
            sendToPayment = false
            getOfferCheck()
            cartCalculations()
            // getSelectedDateAndTime derives selectedTime and the date again from the label text,
            // and requests the offer check a second time.
            getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
        }

        // An item was added from the menu screen, so the basket is reloaded from the database.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            requireActivity().runOnUiThread { updateCartAdapterAndAmount() }
        }

        // Result of the free item sheet. navigate tells addFreeItems whether to go on to payment
        // afterwards.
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

        // A voucher picked from the list is written into the promo field. callApi decides whether
        // it is sent for validation straight away.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "restaurant_voucher",
            viewLifecycleOwner
        ) { _, bundle ->
            val restaurantVoucher = Gson().fromJson(
                bundle.getString("restaurantVoucher"),
                RestaurantVoucher::class.java
            )
            viewDataBinding!!.etPromocode.setText(restaurantVoucher.voucher_code)
            if (bundle.getBoolean("callApi"))
                applyPromocode()

        }

        // The address dialog replies with a "cart_address" local broadcast. The chosen address
        // becomes both the delivery address and the saved current address, and updateAddress
        // reprices the order with its delivery charge.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                deliverableAddress = Gson().fromJson(
                    intent.getStringExtra("address").toString(),
                    Address::class.java
                )
                myPreferences.saveCurrentAddress(deliverableAddress)
                defaultAddress = deliverableAddress
                val cancellable = intent.getBooleanExtra("cancellable", false)
                updateAddress()
                // A non-cancellable dialog is opened by isValidOrder during checkout. After an
                // address arrives from it, the order is validated and placed without another tap.
                if (!cancellable)
                    if (isValidOrder())
                        createOrder()

            }
        }

        // The free item sheet can also reply through the "free_item_data" broadcast. This receiver
        // is registered only between onResume and onPause.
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
     * Builds the server cart rows for the offer check. subaddons_name joins the value in menuPrice
     * (addon_name) and the size with a comma: addon "Extra cheese" with size "Large" gives "Extra
     * cheese,Large". Only one of them gives that one alone, and neither gives the size's own empty
     * value.
     */
    private fun setUpCartArray() {
        CartArraylist.clear()
        var subaddonName: String? = ""
        var subaddonPrice = 0f
        for (cartItemList in cartItems) {
            val cart = Cart()
            val menu_id = cartItemList.menu_id
            val restaurant_id = cartItemList.res_id
            val menu_name = cartItemList.menu_name
            val menuPrice = cartItemList.addon_name
            val total_price = cartItemList.total
            val quantity = cartItemList.quantity
            subaddonName = cartItemList.menu_size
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
            // menu_price is the unit price without addons. total_price already includes addons
            // times quantity (see incrementQuantity).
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
     * Form fields for the offer check. It sends the real customer, restaurant, order type, date,
     * subtotal and basket, with fixed empty or zero values for fields that the payment step fills.
     * If a !! field is null, for example no user or no restaurant yet, the exception is caught and
     * the method returns null.
     */
    private fun generateOfferCheckParams(): HashMap<String, String>? {
        try {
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
            jsonParams["destination_latitude"] = ""
            jsonParams["destination_longitude"] = ""
            jsonParams["flat_no"] = ""
            jsonParams["address"] = ""
            // With orderType 0 no order_type field is sent.
            if (orderType == 1) {
                jsonParams["order_type"] = "delivery"
            } else if (orderType == 2) {
                jsonParams["order_type"] = "pickup"
            }
            jsonParams["delivery_charge"] = ""
            jsonParams["driver_tip"] = ""
            jsonParams["delivery_instruction"] = ""
            jsonParams["assoonas"] = ""
            // delivery_time here is the current clock time in "hh:mm a". The date below is the
            // chosen one.
            jsonParams["delivery_time"] =
                CommonFunctions.formatMili(System.currentTimeMillis(), "hh:mm a")!!
            jsonParams["order_description"] = ""
            // The date is not zero-padded: day 5 of month 3 in year Y gives "Y-3-5".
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
            // Subtotal as text, in the form Application.format gives.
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
            // The basket rows travel as a JSON array string inside the form.
            jsonParams["carts"] = Gson().toJson(CartArraylist)
            return jsonParams
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Starts the offer check. The result arrives through lvOfferCheck and onOfferCheckResult, and
     * exceptions thrown while starting it are swallowed.
     */
    private fun getOfferCheck() {
        try {
            cartViewModel.executeOfferCheck(generateOfferCheckParams())
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * One-time view setup: tip labels, the charity row from site settings, loader colours, and the
     * instruction, basket and surcharge lists. It also sets the default order date to today.
     */
    private fun manageViewsAndAdapters() {
        viewDataBinding!!.rb1.text = "${Application.currencySymbol}1.00"
        viewDataBinding!!.rb2.text = "${Application.currencySymbol}2.00"

        // A charity amount of 0 hides the option, so cartCharity can become non-zero only when
        // site settings offer a charity.
        if (myPreferences.siteSettings!!.charity_amount > 0.00) {
            viewDataBinding!!.tvCharityAmount.text = "${myPreferences.getCurrencySymbol()}${
                Application.format(myPreferences.siteSettings!!.charity_amount)
            }"
            viewDataBinding!!.cbCharity.text = myPreferences.siteSettings!!.charity_message
            viewDataBinding!!.llCharity.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.llCharity.visibility = View.GONE
        }


        // Tints every layer of the loading animation ("**" matches all key paths) with the
        // restaurant colour.
        viewDataBinding!!.loadingAnim.addValueCallback(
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

        viewDataBinding!!.animationRedeemLoading.addValueCallback(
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

        viewDataBinding!!.llPaymentMethod.visibility = View.GONE


        //delivery Instructions
        viewDataBinding!!.rvDeliveryInstructions.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The adapter passes its whole list back on each tap, and the selected set is rebuilt from
        // the isSelected flags.
        defaultInstructionsAdapter =
            DefaultInstructionsAdapter(defaultInstructions, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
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
        viewDataBinding!!.rvDeliveryInstructions.adapter = defaultInstructionsAdapter

        //cart items
        viewDataBinding!!.rvCartItems.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Serves two kinds of rows. A suggested Menu item is added to the cart, and a CartItem has
        // its quantity raised.
        val plusClickListener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                try {
                    if (data is Menu) {
                        // Items with several prices or with addons need choices, so they open the
                        // menu item screen instead of being added directly.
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

                            // A single-price item without addons goes straight into the cart with
                            // its first variant.
                            addItemToCart(data)
                        }
                    } else if (data is CartItem) {
                        // The cart adapter sends a CartItem through the first listener for "plus"
                        // and through minusClickListener for "minus".
                        incrementQuantity(position, data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Only CartItem rows have a minus button, so anything else is ignored.
        val minusClickListener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                val item = data as? CartItem
                if (item != null) {
                    decrementQuantity(position, item)
                }
            }
        }
        // The adapter is given feed itself, so every change to feed is followed by a notify on the
        // adapter.
        cartBasketItemsAdapter = CartBasketItemsAdapter(feed, plusClickListener, minusClickListener)
        viewDataBinding!!.rvCartItems.itemAnimator = null
        viewDataBinding!!.rvCartItems.stopScroll()
        viewDataBinding!!.rvCartItems.adapter = cartBasketItemsAdapter


        //cart surchages
        surchangesAdapter = SurchargesAdapter(
            requireActivity(), 0, surchargesItems
        )
        viewDataBinding!!.rvSurchages.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvSurchages.adapter = surchangesAdapter


        // Calendar MONTH is 0-based, so the delivery month adds 1 while today_month is kept as
        // read.
        today_day = calendar[Calendar.DATE]
        today_month = calendar[Calendar.MONTH]
        today_year = calendar[Calendar.YEAR]

        delivery_year = today_year
        delivery_month = today_month + 1
        delivery_date = today_day
    }

    /**
     * Hands the offer to addFreeItemsWork on an IO coroutine. requireActivity throws when the
     * fragment is detached, and the catch absorbs that.
     */
    private fun addFreeItems(data: OfferCheckOrder, shouldNavigate: Boolean) {
        try {
            requireActivity().runOnUiThread {
                CoroutineScope(Dispatchers.IO).launch {
                    addFreeItemsWork(data, this@CartCheckout, shouldNavigate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The database read and write run on a worker thread, and list updates are posted back. A row
     * already deleted elsewhere is removed from feed at position i. Otherwise the quantity rises
     * by one up to a cap of 25 and the total is recomputed.
     */
    private fun incrementQuantity(i: Int, cartItem: CartItem) {
        try {
            Thread {
                var removed = false
                // cartItem is the adapter's object, so the database is asked whether that row
                // still exists before it is changed.
                if (Application.appDatabase!!.cartDao()!!.getCartItem(cartItem.cartItemId) == null) {
                    requireActivity().runOnUiThread {
                        showToast("Item already removed", requireActivity())
                    }
                    removed = true
                } else {
                    // A row at quantity 25 stays at 25, and a toast explains the cap.
                    if (cartItem.quantity < 25) {
                        cartItem.quantity += 1
                        // Example: menu_price 4.50, addon_price 1.00 and quantity 3 give a total
                        // of 16.50.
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
                        if (removed) {
                            // Drops the stale row and tells the adapter exactly which position
                            // went away. An emptied feed switches to the empty-cart panel.
                            feed.removeAt(i)
                            cartBasketItemsAdapter!!.notifyItemRemoved(i)
                            if (feed.size == 0) {
                                showToast("Cart is empty", requireActivity())
                                showEmptyCartUi()
                            }
                        } else {
                            // Uploads this one row as JSON. The full refresh below then uploads
                            // the whole basket again.
                            updateCartOnline(
                                loggedInUser!!.id.toString(), Gson().toJson(cartItem)
                            )
                            viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                            // The refresh reloads the basket, which also recomputes the subtotal
                            // and reruns the offer check.
                            CoroutineScope(Dispatchers.IO).launch {
                                incrementQuantityRefresh(this@CartCheckout)
                            }
                        }
                    }
                }
                // A second redraw is posted whichever branch ran.
                requireActivity().runOnUiThread(redrawBasketAfterIncrement(this))
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirror of incrementQuantity. The quantity falls by one, and at 1 the row is deleted instead.
     * A removal reloads the whole basket; an in-place change redraws first and reloads afterwards.
     */
    private fun decrementQuantity(i: Int, o: Any?) {
        try {
            val item: CartItem = o as CartItem
            Thread {
                var removed = false
                if (Application.appDatabase!!.cartDao()!!.getCartItem(item.cartItemId) == null) {
                    requireActivity().runOnUiThread {
                        showToast("Item already removed", requireActivity())
                    }
                    removed = true
                } else {
                    // Quantity 1 leads to deletion, so rows do not reach 0 here.
                    if (item.quantity > 1) {
                        item.quantity -= 1
                        item.total = (item.menu_price + item.addon_price) * item.quantity
                        Application.appDatabase!!.cartDao()!!.update(item)
                    } else {
                        Application.appDatabase!!.cartDao()!!.delete(item)
                        requireActivity().runOnUiThread {
                            showToast("Item removed", requireActivity())
                        }
                        removed = true
                    }
                }
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        if (removed) {
                            updateCartAdapterAndAmount()
                        } else {
                            requireActivity().runOnUiThread(redrawBasket(this))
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

    // Adds the menu item's first variant to the cart, or bumps its quantity if it is already there
    private fun addItemToCart(menuItem: Menu) {
        try {
            Thread(Runnable {
                var size: String? = null
                // Only the first variant is used. Its sub_name is part of the lookup, so another
                // size of the same item makes a separate row.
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
                        // Discounted price: orginal_price 10.00 with productPercentage 20 gives
                        // 10.00 - 2.00 = 8.00.
                        val discountPercentage = (originalPrice * productPercentage) / 100
                        val finalPrice = originalPrice - discountPercentage
                        item.menu_price = finalPrice
                        item.menu_id = variant.menu_id
                        item.id = variant.id
                        item.menu_name = menuItem.menu_name
                        var sub_name = variant.sub_name
                        // A size named like the item itself is blanked, so the row does not repeat
                        // the name.
                        if (menuItem.menu_name.equals(variant.sub_name, true)) {
                            sub_name = ""
                        }
                        item.menu_size = sub_name
                        item.res_id = menuItem.restaurant_id
                        item.menu_type = menuItem.menu_type
                        item.addon_name = ""
                        item.addon_price = 0f
                        val total = item.quantity * (item.menu_price + item.addon_price)
                        item.total = total
                        // A new row reloads the whole basket, while a bumped row below only
                        // refreshes the summary and offers.
                        Application.appDatabase?.cartDao()?.insertAll(item)
                        if (activity != null) {
                            requireActivity().runOnUiThread { updateCartAdapterAndAmount() }
                        }
                    }
                } else {
                    // Menu items without variants are neither added nor counted up.
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variant = menuItem.variants!![0]
                        val quantity = item.quantity + 1
                        item.quantity = quantity
                        item.menu_price = variant.orginal_price
                        item.total = quantity * (item.menu_price + item.addon_price)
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

    /**
     * The top delivery and collection tabs forward to the inner buttons while those are enabled. A
     * disabled one means that service is unavailable, so the closed dialog explains this without
     * leaving checkout (shouldGoBack false).
     */
    private fun setListeneres() {
        viewDataBinding!!.llTopCustomDelivery.setOnClickListener {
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

    /**
     * Opens the closed dialog. Its answer comes back under "res_close", and with shouldGoBack true
     * it makes getDialogResults press back.
     */
    private fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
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

    /**
     * Waits 10 ms on the main looper before deciding. With a user and a restaurant id the
     * restaurant and map load; otherwise the empty-cart panel shows. Without a user nothing
     * happens here, since setupUI already moved to login.
     */
    private fun loadRestaurantOrShowEmptyCart() {
        var delay = 10
        var handler = Handler()
        handler.postDelayed({
            if (loggedInUser != null) {
                if (res_id != 0 && res_id != -1) {
                    fetchRestaurantDetails()
                    loadGoogleMap()
                } else {
                    showEmptyCartUi()
                }
            }
        }, delay.toLong())
    }

    /**
     * Creates the map once and adds it to R.id.map as a child fragment. The first marker uses
     * defaultAddress, and later moves go through updateAddress and its reused marker m.
     */
    private fun loadGoogleMap() {
        try {
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance()
                mapFragment!!.getMapAsync { googleMap ->
                    if (activity == null) {
                        return@getMapAsync
                    }
                    userMap = googleMap
                    if (defaultAddress != null) {
                        // Coordinates are stored as strings and parsed to doubles here.
                        val latLng = LatLng(
                            defaultAddress!!.latitude!!.toDouble(),
                            defaultAddress!!.longitude!!.toDouble()
                        )
                        googleMap.addMarker(
                            MarkerOptions().position(latLng).title(
                                (defaultAddress!!.flat_no) + ", " + (defaultAddress!!.address)
                            )
                        )
                        // Zoom 15 frames the area around the address at street level.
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

    /**
     * Hides both the loading and content panels and shows the empty panel. It is also called from
     * worker threads, so the view work is posted to the UI thread.
     */
    private fun showEmptyCartUi() {
        if (activity == null) return
        (activity)!!.runOnUiThread {
            viewDataBinding!!.llData.visibility = View.GONE
            viewDataBinding!!.llLoading.visibility = View.GONE
            viewDataBinding!!.llNoData.visibility = View.VISIBLE
            // Refreshes the cart count shown elsewhere in the app.
            CommonFunctions.notifyCartCount(context)
        }
    }

    /**
     * Sends the saved postcode with the request, or "" when none is saved or it is empty.
     */
    private fun fetchRestaurantDetails() {
        if (defaultPostcode != null) {
            cartViewModel.executeRestaurantDetail(
                Application.RESTAURANT_ID.toNonNullString(),
                (if (Validators.isNullOrEmpty(defaultPostcode!!.post_code)) "" else defaultPostcode!!.post_code)!!
            )
        } else {
            cartViewModel.executeRestaurantDetail(Application.RESTAURANT_ID.toNonNullString(), "")
        }
    }

    /**
     * The menu is requested once the restaurant detail succeeds, and its arrival leads on to the
     * time slots.
     */
    private fun fetchCategoryAndMenus() {
        cartViewModel.executeRestaurantMenu("1", Application.RESTAURANT_ID.toNonNullString(), "1")

    }

    /**
     * Chains the loading steps: restaurant detail, then menu, then time slots, then the opening
     * check and order type. The remaining observers hand their results to the companion object's
     * handlers.
     */
    override fun setupObserver() {
        cartViewModel.lvGetRestaurantDetail.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    restaurant = it.data
                    myPreferences.saveCurrentRestaurant(it.data!!)

                    fetchCategoryAndMenus()

                    // Surcharges are summed afresh on every success: 0.50 and 1.25 give a
                    // cartSurcharges of 1.75.
                    cartSurcharges =
                        0f
                    if ((restaurant!!.surcharges.size > 0)) {
                        surchargesItems.clear()
                        surchargesItems.addAll(restaurant!!.surcharges)
                        surchangesAdapter!!.notifyDataSetChanged()
                        restaurant!!.surcharges.forEach {
                            cartSurcharges += it.surcharge_amount
                        }

                    }


                }
                Status.ERROR -> {
                    // A failed detail request hides the spinner, and the content stays hidden.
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
                        val menus = it.data!!
                        // Flattens the categories into one item list. A category with a null menu
                        // throws, leaving the list partly filled, and the exception is caught
                        // below.
                        for (menu in menus) {
                            for (item in menu.menu!!) {
                                restaurant_menu.add(item)
                            }
                        }
                        // Totals can now be computed, because cartCalculations skips its offer
                        // work while restaurant_menu is empty.
                        if (restaurant_menu.size > 0 && activity != null) {
                            (activity)!!.runOnUiThread { cartCalculations() }
                        }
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
                        timeSlotsModel = it.data!!
                        // validateRestaurantOpeningAndClosing touches views and calls
                        // requireActivity, so it waits until the fragment is attached.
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

        // The remaining observers are thin: each passes this fragment and the result to a
        // companion handler.
        cartViewModel.lvGetCheckoutList.observe(this, EventObserver {
            onDeliveryInstructions(this@CartCheckout, it)
        })

        cartViewModel.lvGetUpdateCartOnline.observe(this, EventObserver {
            logCartUpdate(it)
        })

        cartViewModel.lvOfferCheck.observe(this, EventObserver {
            onOfferCheckResult(this@CartCheckout, it)
        })

        cartViewModel.lvGetRewards.observe(this, EventObserver {
            onRewardsResult(this@CartCheckout, it)
        })

        cartViewModel.lvApplyVoucherCode.observe(this, EventObserver {
            onVoucherResult(this@CartCheckout, it)
        })


    }

    /**
     * Decides whether the redeem option shows and how much it is worth. The offer check supplies
     * order_point (points earned) and rewardPoint (amount redeemable). value_type 1 gets the
     * percentage checks, and any other value gets the points checks. The method ends by validating
     * the voucher.
     */
    private fun applyRewards() {
        try {
            if (appliedRewards != null) {
                if (offerCheckOrder!!.order_point > 0) {
                    viewDataBinding!!.llEarn.visibility = View.VISIBLE
                    viewDataBinding!!.tvEarn.text = String.format(
                        "You will earn %s points",
                        Application.format(offerCheckOrder!!.order_point)
                    )
                } else {
                    viewDataBinding!!.llEarn.visibility = View.GONE
                }

                // Below the reward's minimum order the reward is dropped for this run. A minimum
                // of 20.00 with a subtotal of 15.00 hides the option.
                if (appliedRewards!!.minimum_order > cartSubtotal) {
                    appliedRewards = null
                    cartRedeem = 0f
                    viewDataBinding!!.cbRedeem.isChecked = false
                    viewDataBinding!!.llRedeem.visibility = View.GONE
                } else if (appliedRewards!!.value_type == 1) {
                    // The percentage branch needs a positive percentage, at least rewardPoint
                    // earned points, the minimum order and something to redeem.
                    if (appliedRewards!!.reward_percentage > 0
                        && myPreferences.loggedInUserDetails!!.total_earn_point >= offerCheckOrder!!.rewardPoint
                        && cartSubtotal >= appliedRewards!!.minimum_order && offerCheckOrder!!.rewardPoint > 0
                    ) {
                        // The redeemable amount is rewardPoint taken as money. It is subtracted
                        // only while the box is checked.
                        cartRedeem = offerCheckOrder!!.rewardPoint.toFloat()
                        cartRewardDiscount =
                            if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                                cartRedeem
                            } else {
                                0f
                            }
                        if (cartRewardDiscount > 0) {
                            viewDataBinding!!.tvRewardDiscount.text =
                                "-" + Application.currencySymbol + Application.format(
                                    cartRewardDiscount
                                )
                        } else {
                            viewDataBinding!!.tvRewardDiscount.text =
                                Application.currencySymbol + Application.format(
                                    cartRewardDiscount
                                )
                        }
                        viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                        viewDataBinding!!.tvRedeemPoints.text =
                            Application.currencySymbol + Application.format(cartRedeem)
                        // The label shows the server's rewardPercentage with up to two decimals,
                        // so 12.5 gives "Redeem amount (12.5%)".
                        viewDataBinding!!.cbRedeem.text = String.format(
                            "Redeem amount (%s%%)",
                            DecimalFormat("#.##").format(offerCheckOrder!!.rewardPercentage)
                        )
                    } else {
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    }
                } else {
                    // The points branch needs strictly more earned points than rewardPoint, and
                    // rewardPoint below the subtotal, so this redemption alone cannot bring the
                    // subtotal to zero or below.
                    if (appliedRewards!!.reward_point > 0
                        && myPreferences.loggedInUserDetails!!.total_earn_point > offerCheckOrder!!.rewardPoint
                        && offerCheckOrder!!.rewardPoint < cartSubtotal && offerCheckOrder!!.rewardPoint > 0
                    ) {
                        cartRedeem = offerCheckOrder!!.rewardPoint.toFloat()
                        cartRewardDiscount =
                            if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                                cartRedeem
                            } else {
                                0f
                            }
                        if (cartRewardDiscount > 0) {
                            viewDataBinding!!.tvRewardDiscount.text =
                                "- " + Application.currencySymbol + " " + Application.format(
                                    cartRewardDiscount
                                )
                        } else {
                            viewDataBinding!!.tvRewardDiscount.text =
                                Application.currencySymbol + Application.format(
                                    cartRewardDiscount
                                )
                        }
                        viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                        viewDataBinding!!.tvRedeemPoints.text =
                            Application.currencySymbol + Application.format(cartRedeem)
                        viewDataBinding!!.cbRedeem.text = "Redeem amount"
                    } else {
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    }
                }
            } else {
                viewDataBinding!!.llRedeem.visibility = View.GONE
                viewDataBinding!!.llEarn.visibility = View.GONE
                viewDataBinding!!.cbRedeem.isChecked = false
            }
            // validateVoucher recomputes the totals in the cases where it keeps, changes or clears
            // the voucher.
            validateVoucher(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getRewards() {
        // The result comes back through lvGetRewards to onRewardsResult.
        cartViewModel.executeGetRewards()
    }

    /**
     * Filters the server list by order type: delivery rows for delivery, pickup rows for
     * collection, and "both" rows for either. Selection flags are cleared, so switching type
     * starts with nothing selected.
     */
    private fun setupDeliveryInstructions() {
        selectedDeliveryInstructions.clear()
        defaultInstructions.clear()
        if (checkout_list.size > 0) {
            for (instructions: DefaultInstructions in checkout_list) {
                instructions.isSelected = false
                if (orderType == 2 && "pickup".equals(instructions.order_type, ignoreCase = true)) {
                    defaultInstructions.add(instructions)
                } else if (orderType == 1 && "delivery".equals(
                        instructions.order_type,
                        ignoreCase = true
                    )
                ) {
                    defaultInstructions.add(instructions)
                } else {
                    if ("both".equals(instructions.order_type, ignoreCase = true)) {
                        defaultInstructions.add(instructions)
                    }
                }

            }
            if (activity != null)
                requireActivity().runOnUiThread {
                    when {
                        defaultInstructions.size > 0 -> {
                            viewDataBinding!!.rvDeliveryInstructions.visibility = View.VISIBLE
                        }

                        else -> {
                            viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
                        }
                    }
                    defaultInstructionsAdapter!!.notifyDataSetChanged()

                }
        }
    }

    private fun fetchTimeSlots() {
        // Asks for the slots starting from CommonFunctions.today; the answer goes to the
        // lvGetTimeSlots observer.
        cartViewModel.executeTimeSlots(
            Application.RESTAURANT_ID!!,
            CommonFunctions.today!!
        )
    }

    /**
     * Recomputes the fees for the order type. Then, while a voucher is applied it strips offer
     * rows; otherwise it reapplies the offer check through ApplyOffers. Both paths end in
     * showCalculatedAmountsAndMoveNext, and nothing after the fees runs until the menu has loaded.
     */
    private fun cartCalculations() {

        try {
            if (orderType == 1){

                if (restaurant!!.servicecharge_delivery){
                    if (restaurant!!.service_charge_type == 0) {
                        // service_charge_type 0 means a percentage of the subtotal: 5 on a
                        // subtotal of 20.00 gives 1.00. Any other type is a fixed fee.
                        cartServiceFee = (cartSubtotal * (restaurant!!.service_charge/100))
                    }
                    else{
                        cartServiceFee = restaurant!!.service_charge

                    }
                } else {
                    cartServiceFee = 0.0f

                }
                if (!freeDelivery) {
                    // The delivery fee comes from the chosen address. It is 0 when no address is
                    // chosen or its charge is not positive, and a free-delivery voucher forces it
                    // to 0.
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
                        requireActivity().runOnUiThread { viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE }
                    }

                }
                else{
                    cartServiceFee = 0.0f
                    if (activity != null) {
                        requireActivity().runOnUiThread { viewDataBinding!!.llServiceCharge.visibility = View.GONE }
                    }

                }
                // Collection carries no delivery fee.
                cartDeliveryFee = 0.0f
            }

            if (surchargesItems!!.size > 0){
                viewDataBinding!!.llSurcharges.visibility = View.VISIBLE
            } else viewDataBinding!!.llSurcharges.visibility = View.GONE

            if (restaurant_menu.size > 0){
                // While a voucher is applied, the offer check's free rows are stripped from the
                // basket and cartOffer is set to 0, so the voucher and those offers do not add up.
                if (voucherApplied) {
                    offerApplied = true
                    multiplePriceOfferApplied = true
                    multiplPriceOfferApplicable = false
                    CoroutineScope(Dispatchers.IO).launch {
                        freeItems.clear()
                        try {
                            // Drop previously added free offer items from the basket feed
                            var tempFeed = ArrayList<Any>()
                            tempFeed.addAll(feed)
                            for (item in feed) {
                                if (item is CartItem) {
                                    if (item.addon_name.equals("offer", true)){
                                        tempFeed.remove(item)
                                    }
                                }
                            }

                            // When nothing but offer rows remains, feed is not replaced.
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
                                viewDataBinding!!.llSelectProducts.visibility = View.GONE
                                viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                                cartBasketItemsAdapter!!.notifyDataSetChanged()
                            }
                        }
                        cartOffer = 0.0f
                        showCalculatedAmountsAndMoveNext()

                    }
                }
                else {
                    try {
                        // ApplyOffers changes feed off the main thread and posts its own UI
                        // updates.
                        if (activity != null) {
                            requireActivity().runOnUiThread {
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

    /**
     * Turns the latest offer check into basket state. It strips earlier "Offer" rows, then either
     * keeps a free-product offer that matches the order type, or builds free rows from
     * applied_offers and takes offer_amount as money off. It runs on an IO coroutine and finishes
     * through updateUI.
     */
    internal fun ApplyOffers() {
        cartOffer = 0.0f
        if (offerApplied) {
            freeItems.clear()
            try{
                // Works on a copy, because removing from feed while iterating it would throw
                // ConcurrentModificationException.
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
            // Eligible free-product offers show the claim banner for either order type. The offer
            // itself is kept only when its order_type matches.
            if ((offerCheckOrder!!.eligible_offers != null && offerCheckOrder!!.eligible_offers!!.size > 0)) {
                    multiplePriceOfferApplied = false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llSelectProducts.visibility = View.VISIBLE
                        viewDataBinding!!.llSelectProducts.isEnabled = true
                        viewDataBinding!!.tvSelectProducts.text = "Claim your free product(s)"
                    }
                }
                    // The price offer only counts when it matches the current order type
                    var canKeepPriceOffer = false
                    if (orderType == 1 && offerCheckOrder!!.order_type.equals("delivery", true)) canKeepPriceOffer = true
                    if (orderType == 2 && offerCheckOrder!!.order_type.equals("pickup", true)) canKeepPriceOffer = true
                    if (canKeepPriceOffer) {
                        offerApplied = true
                        multiplePriceOfferApplied = true
                        multiplPriceOfferApplicable = false
                        // A choice made in the free item sheet (priceOffer) wins over the raw
                        // check result.
                        appliedPriceOffer = priceOffer ?: offerCheckOrder
                        offerPercentage = 0f
                        cartOffer = 0f

                        for (offer in appliedPriceOffer!!.products!!){
                            // Only products that are ticked and have a positive quantity become
                            // free rows. Two ticked products with quantities 1 and 2 add two rows
                            // holding 3 items in all.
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
                                        viewDataBinding!!.tvSelectProducts.text = "Free product(s) selected, Click to view/change"
                                    }
                                }

                            }
                        }
                        // Returns early, so a kept price offer shuts out the applied_offers and
                        // offer_amount handling below.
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
            // Reached when there is no eligible offer or its type does not match. The claim banner
            // goes and the price offer is forgotten.
            multiplePriceOfferApplied = false
            appliedPriceOffer = null
            activity?.runOnUiThread {
                viewDataBinding!!.llSelectProducts.visibility = View.GONE
                viewDataBinding!!.llSelectProducts.isEnabled = false
            }
            if (offerCheckOrder!!.applied_offers != null && offerCheckOrder!!.applied_offers!!.size > 0) {

                for (offer in offerCheckOrder!!.applied_offers!!){
                    // Destructuring by position: the third component is menu_id, the fifth
                    // menu_name and the eleventh quantity.
                    val (_, _, menu_id, _, menu_name, _, _, _, _, _, quantity) = offer
                    var item = CartItem()
                    item.menu_price = 0.0f
                    item.menu_id = menu_id
                    item.menu_name = menu_name
                    item.menu_size = ""
                    item.res_id = offerCheckOrder!!.restaurant_id!!.toInt()
                    item.menu_type = ""
                    item.quantity = quantity
                    item.addon_name = "Offer"
                    item.addon_price = 0.0f
                    item.total = 0.0f

                    freeItems.add(item)

                    offerApplied = true
                    offerAmount = 0.0f
                    offerPercentage = 0.0f
                    cartOffer = 0.0f

                }
            }
            // Money off counts only when the subtotal is above it. An offer_amount of 5.00 gives
            // nothing on a subtotal of 5.00 and gives 5.00 off on 5.01.
            if (offerCheckOrder!!.offer_amount > 0 && cartSubtotal > offerCheckOrder!!.offer_amount){
                cartOffer = offerCheckOrder!!.offer_amount
                // When a percentage is also given, it is kept for the title. Otherwise the amount
                // itself is shown as a flat discount, and offerPercentage then holds money.
                if (offerCheckOrder!!.offer_percentage > 0 && offerCheckOrder!!.offer_amount > 0){
                    offerPercentage = offerCheckOrder!!.offer_percentage
                    flatOfferMode = false
                    offerApplied = true
                    updateUI()
                    return
                } else if (offerCheckOrder!!.offer_amount > 0){
                    offerPercentage = offerCheckOrder!!.offer_amount
                    flatOfferMode = true
                    offerApplied = true
                }
            }

        }
        updateUI()

    }

    /**
     * Appends freeItems to feed on the UI thread, then recomputes the totals on the calling thread
     * without waiting for that append.
     */
    private fun updateUI(){
        if (activity != null) {

            requireActivity().runOnUiThread {
                feed.addAll(freeItems)
                viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                cartBasketItemsAdapter!!.notifyDataSetChanged()

            }
        }
        showCalculatedAmountsAndMoveNext()
    }

    /**
     * Combines every part into cartTotal and writes each amount and visibility to the screen.
     * Delivery example: subtotal 20.00 + tip 1.00 + delivery 2.50 + service 1.00 - discount 3.00 -
     * reward 0 + charity 0.50 = 22.00. View work is posted because callers include IO coroutines.
     */
    private fun showCalculatedAmountsAndMoveNext() {
        try {
            cartRewardDiscount =
                if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                    cartRedeem
                } else {
                    0.0f
                }
            cartDiscount =
                if (voucherDiscount > 0 || cartOffer > 0) voucherDiscount + cartOffer else 0.0f
            cartTotal =
                if (orderType == 1) {
                    // The tip and delivery fee count only for delivery.
                    cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
                } else cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
            // The wallet can't cover the total, so a credit or wallet payment method is dropped
            if (loggedInUser!!.wallet_amount < cartTotal) {
                paymentMethod?.let {
                    if (it.type.equals("credit", ignoreCase = true)) {
                        paymentMethod = null
                    } else if (it.type.equals("wallet", ignoreCase = true)) {
                        paymentMethod = null
                    }
                }
            }
            if (moveToNext && isValidOrder()) {
                moveToNext = false
                createOrder()
            }
            if (activity != null) {
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvSubtotal.text = Application.currencySymbol + Application.format(
                        cartSubtotal
                    )
                    viewDataBinding!!.tvServiceFee.text = Application.currencySymbol + Application.format(
                        cartServiceFee
                    )
                    viewDataBinding!!.tvDeliveryFee.text =
                        Application.currencySymbol + Application.format(cartDeliveryFee)
                    // Title order: the voucher first, then the offer percentage or flat amount,
                    // then the plain discount.
                    if (voucherApplied) {
                        if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (%s%%)".format(
                                Application.format(
                                    appliedVoucher!!.offer_value
                                )
                            )
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.currencySymbol +
                                    Application.format(appliedVoucher!!.offer_value) + ")"
                        }
                    } else if (offerPercentage > 0) {
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.currencySymbol +
                                    Application.format(offerPercentage) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text =
                                "Discount (%s%%)".format(offerPercentage)
                        }
                    } else if (cartDiscount > 0) {
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text =
                                "Discount (" + Application.currencySymbol + Application.format(
                                    cartDiscount
                                ) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (%s%%)".format(cartDiscount)
                        }
                    }
                    viewDataBinding!!.tvDiscount.text =
                        "-" + Application.currencySymbol + Application.format(
                            cartDiscount
                        )
                    viewDataBinding!!.tvRewardDiscount.text =
                        "-" + Application.currencySymbol + Application.format(
                            cartRewardDiscount
                        )
                    // The charity line shows only when an amount exists and the box is checked.
                    if (cartCharity > 0) {
                        if (viewDataBinding!!.cbCharity.isChecked) {
                            viewDataBinding!!.llCharityTitle.visibility = View.VISIBLE
                            viewDataBinding!!.tvCharityMessageTitle.text =
                                viewDataBinding!!.cbCharity.text.toString()
                            viewDataBinding!!.tvCharityAmountTitle.text = getCurrencySymbol(
                                myPreferences
                            ) + Application.format(
                                cartCharity
                            )
                        } else {
                            viewDataBinding!!.llCharityTitle.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llCharityTitle.visibility = View.GONE
                    }
                    // The tip line depends on the restaurant allowing driver tips.
                    // updateTipLayoutVisibility already sets the tip to 0 for collection.
                    if (restaurant!!.driver_tip) {
                        if (cartTip > 0) {
                            viewDataBinding!!.llDriverTip.visibility = View.VISIBLE
                            viewDataBinding!!.tvDriverTipAmount.text =
                                Application.currencySymbol + Application.format(cartTip)
                        } else {
                            viewDataBinding!!.llDriverTip.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llDriverTip.visibility = View.GONE
                    }
                    if (cartDiscount > 0) {
                        viewDataBinding!!.llDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDiscount.visibility = View.GONE
                    }
                    if (cartRewardDiscount > 0) {
                        viewDataBinding!!.llRewardDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llRewardDiscount.visibility = View.GONE
                    }
                    if (cartDeliveryFee > 0) {
                        viewDataBinding!!.llDeliveryFee.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDeliveryFee.visibility = View.GONE
                    }
                    if (cartServiceFee > 0) {
                        viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llServiceCharge.visibility = View.GONE
                    }
                    // Shown totals include surcharges, so they differ from cartTotal by
                    // cartSurcharges.
                    viewDataBinding!!.tvTotal.text =
                        Application.currencySymbol + Application.format(getCartTotal())
                    // A total of 0 or less hides the place-order bar.
                    if (getCartTotal() > 0) {
                        viewDataBinding!!.llPlaceOrder.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llPlaceOrder.visibility = View.GONE
                    }
                    viewDataBinding!!.tvOrderTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(getCartTotal())
                    // With a voucher, the field is locked, shows the code as its hint, and the
                    // button reads Remove. Without one, the field is cleared and the button reads
                    // Apply.
                    if (voucherApplied) {
                        viewDataBinding!!.etPromocode.isEnabled = false
                        viewDataBinding!!.btnApplyPromocode.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_red_filled
                            )
                        viewDataBinding!!.btnApplyPromocode.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.white
                            )
                        )
                        viewDataBinding!!.btnApplyPromocode.text = "Remove"
                        viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code
                    } else {
                        viewDataBinding!!.etPromocode.isEnabled = true
                        viewDataBinding!!.etPromocode.setText("")
                        viewDataBinding!!.btnApplyPromocode.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_white_filled
                            )
                        viewDataBinding!!.btnApplyPromocode.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.black
                            )
                        )
                        viewDataBinding!!.btnApplyPromocode.text = "Apply"
                        viewDataBinding!!.etPromocode.hint = "Promo code... "
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Displayed total, surcharges included
    private fun getCartTotal(): Float = if (orderType == 1) {
        cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
    } else {
        // Collection example: subtotal 20.00 + service 1.00 - discount 2.00 + surcharges 0.75 =
        // 19.75, with the tip and delivery fee left out.
        cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast or dialog. The checks
     * are: a service exists, the delivery minimum is met, a slot is chosen, free products are
     * complete, rewards have loaded, the address is deliverable, and the server date is not later
     * than the device date. It first disables the place-order bar for two seconds. An exception
     * inside the checks is caught, and the order then counts as valid.
     */
    fun isValidOrder():Boolean{
        try {
            disableButton()

            if (orderType == 0) {
                showRestaurantIsClosed(
                    "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                    true
                )
                return false
            }

            if (orderType == 1) {
                // The minimum applies to delivery only and is compared with the subtotal before
                // fees and discounts.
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

            // A free-product offer must be fully claimed. With offerQuantity 3, chosen quantities
            // 1 + 1 reopen the sheet, while 2 + 1 pass.
            if (multiplePriceOfferApplied && !multiplPriceOfferApplicable && appliedPriceOffer != null) {
                var itemsCount = 0
                for (product in appliedPriceOffer!!.products!!) {
                    itemsCount += product.quantity
                }
                if (itemsCount != appliedPriceOffer!!.offerQuantity) {
                    moveToNext = false
                    openFreeItemDialog(true)
                    return false
                }
            }

            if (isRewardsLoading) {
                showToast("Please wait rewards are loading", requireActivity())
                return false
            }

            // With no address yet, the non-cancellable address dialog opens, and its broadcast
            // reply retries the order (see broadcastReceiver).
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

            // Both dates are cut to yyyy-MM-dd and compared. A server day later than the device
            // day blocks the order, while a device day ahead of the server passes.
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
            if (serverDate!!.compareTo(prevDate) > 0) {
                showToast("Please check device date", requireActivity())
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * Opens the address dialog through the activity's nav controller, passing the cart's
     * restaurant id and whether the dialog may be dismissed. The change-location link is disabled
     * meanwhile, and selectAddress ignores taps while it is disabled.
     */
    private fun openDeliveryAddressDialog(cancellable: Boolean) {
        viewDataBinding!!.tvChangeLocation.isEnabled = false
        val bundle = Bundle()
        bundle.putString("res_id", res_id.toString())
        bundle.putBoolean("cancellable", cancellable)
        MainActivity.navController.navigate(com.alrovik.R.id.address_dialog, bundle)
        // Re-enable the change location button after a short delay
        lifecycleScope.launch {
            delay(2000)
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }
    }

    /**
     * On an IO coroutine, removes the previous Header and Menu suggestion rows from feed. It then
     * appends a Header followed by each is_suggest menu item that is not yet in the cart, and
     * notifies the adapter only when there are suggestions.
     */
    fun showSuggestions() {
        try {
            lifecycleScope.launch(Dispatchers.IO) { //launch a new coroutine in background and continue
                if (feed.size > 0) {
                    suggestedMenuItems.clear()
                    try {
                        val feedWithoutSuggestions: MutableList<Any> = ArrayList()
                        feedWithoutSuggestions.addAll(feed)
                        // Filters a copy, so feed is not changed while it is being iterated.
                        for (item in feed) {
                            if (item is Header) {
                                feedWithoutSuggestions.remove(item)
                            } else if (item is Menu) {
                                feedWithoutSuggestions.remove(item)
                            }
                            isSuggestionInProgress = true
                        }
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
                        // A count of 0 keeps items already in the basket out of the suggestions.
                        if (menu.is_suggest == 1
                            && Application.appDatabase!!.cartDao()!!
                                .getMenuItemCartCounts(menu.id) == 0
                        ) {
                            suggestedMenuItems.add(menu)
                        }
                    }

                    if (suggestedMenuItems.size > 0) {
                        val tempItems = ArrayList<Any>()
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

    /**
     * Picks the order type from the restaurant flags and the loaded slots. A closed or offline
     * restaurant, or one offering neither service, gets the closed dialog and type 0. Delivery is
     * chosen when it is on and has slots; collection is used only when delivery is not. The chosen
     * tab is then clicked in code, which runs its full setup.
     */
    private fun validateRestaurantOpeningAndClosing() {

        // && binds tighter than ||, so this reads: not open, or online ordering off, or (no
        // delivery and no pickup).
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
                    pickupType(0)
                    viewDataBinding!!.llCustomPickup.isEnabled = false
                }
                deliveryType(1)
                orderType = 1
                viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery!!)
                // Triggers the top tab's listener from setListeneres, as if the user had tapped
                // it.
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

        // Continues with the address, basket and tip setup even when the restaurant is closed.
        continueSetupCheckoutScreen()

        // Type 0 shows the closed dialog here, which is a second time when the first branch above
        // already showed it.
        if (orderType == 0) {

            showRestaurantIsClosed(
                "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                true
            )
        }
    }

    private fun isSlotsAvailable(timeSlots: TimeSlots): Boolean {
        // True when any of the three days has a non-empty slot string.
        return !Validators.isNullOrEmpty(timeSlots.today) ||
                !Validators.isNullOrEmpty(timeSlots.tomorrow) ||
                !Validators.isNullOrEmpty(timeSlots.dayaftertomorrow)
    }

    private fun continueSetupCheckoutScreen() {
        // The three updates need views, so they run on the UI thread and only while the fragment
        // is attached.
        if (activity != null) {
            requireActivity().runOnUiThread { //continue setup checkout screen
                updateAddress()
                updateCartAdapterAndAmount()
                updateTipLayoutVisibility()
            }
        }
    }

    /**
     * Reloads the basket from the database on a worker thread. feed gets the rows, the upload list
     * is rebuilt and sent, suggestions are added again, the summary and offer check are refreshed,
     * and the list is redrawn. An empty basket shows the empty panel, and the later steps still
     * run.
     */
    fun updateCartAdapterAndAmount() {
        Thread {
            feed.clear()
            cartItems.clear()

            // The cast requires the DAO's list to be an ArrayList.
            cartItems = Application.appDatabase!!.cartDao()!!.getAll() as ArrayList<CartItem>
            cartItemArrayList.clear()
            try {
                if (cartItems.size == 0) {
                    showEmptyCartUi()
                } else {
                    feed.addAll(cartItems)

                    for (cartitem in cartItems) {
                        val cartItem = UploadCartItems()

                        //If choices not null then add choice name with addon name
                        if (!Validators.isNullOrEmpty(cartitem.menu_size)) {
                            var subaddOns = ""

                            if (!Validators.isNullOrEmpty(cartitem.addon_name)) {
                                subaddOns = "${cartitem.addon_name},"
                            }

                            // Example: addon "Mayo" with size "Large" gives "Mayo,Large".
                            subaddOns += cartitem.menu_size
                            cartItem.subaddons_name = subaddOns

                        } else {
                            if (!Validators.isNullOrEmpty(cartitem.addon_name)) {
                                cartItem.subaddons_name = cartitem.addon_name
                            } else {
                                // Reached only when the choice is empty too, so the value is
                                // whatever empty form the size (menu_size) holds.
                                cartItem.subaddons_name = cartitem.menu_size
                            }
                        }

                        cartItem.menu_price = cartitem.menu_price
                        cartItem.menu_id = cartitem.menu_id
                        cartItem.menu_name = cartitem.menu_name
                        cartItem.quantity = cartitem.quantity
                        cartItem.restaurant_id = cartitem.res_id
                        cartItem.total_price = cartitem.total
                        // Each upload row carries the signed-in user's id.
                        cartItem.customer_id = loggedInUser!!.id

                        cartItemArrayList.add(cartItem)
                    }

                    updateCartOnline(
                        loggedInUser!!.id.toString(),
                        Gson().toJson(cartItemArrayList)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Suggestions are rebuilt only when no earlier run is still in progress.
            if (!isSuggestionInProgress) {
                showSuggestions()
            }
            fetchCartSummary()

            if (activity != null) {
                requireActivity().runOnUiThread {
                    //Reset Cart
                    viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                    cartBasketItemsAdapter!!.notifyDataSetChanged()
                }
            }
        }.start()
    }

    /*
  Update cart online
   */
    fun updateCartOnline(customerId: String, cartItems: String) {
        // Takes the customer id and a JSON string of rows. The result comes back through
        // lvGetUpdateCartOnline and is only logged.
        cartViewModel.executeUpdateCartOnline(customerId, cartItems)
    }

    fun fetchCartSummary() {
        // Reads the subtotal from the database summary on a worker thread. Because the subtotal
        // may have changed, it then runs a fresh offer check without going on to payment. A null
        // summary throws on that thread.
        Thread {
            cartSummary = Application.appDatabase!!.cartDao()!!.getCartSummary()
            cartSubtotal = cartSummary!!.total

            CommonFunctions.notifyCartCount(context)
            sendToPayment = false
            getOfferCheck()
        }.start()
    }

    /**
     * Shows the delivery address and centres the map on it. With no chosen address, the saved
     * address and postcode fill in: a saved address becomes deliverableAddress, while a postcode
     * alone only shows its street and code. A chosen address also recomputes the totals, which
     * picks up its delivery charge.
     */
    private fun updateAddress() {
        if (deliverableAddress == null) {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name

                    // With both a postcode and an address saved, the address wins and becomes the
                    // delivery address.
                    if (defaultPostcode != null && this.defaultAddress != null) {
                        deliverableAddress = defaultAddress
                        //Default address initialization
                        viewDataBinding!!.tvAddress.text =
                            defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                        viewDataBinding!!.tvZipcode.text =
                            defaultAddress!!.zipcode

                        viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    } else if (defaultPostcode != null) {
                        viewDataBinding!!.tvAddress.text = defaultPostcode!!.street
                        viewDataBinding!!.tvZipcode.text = defaultPostcode!!.post_code

                        viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    } else if (this.defaultAddress != null) {
                        viewDataBinding!!.tvAddress.text =
                            defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                        viewDataBinding!!.tvZipcode.text =
                            defaultAddress!!.zipcode

                        viewDataBinding!!.llAddress.visibility = View.VISIBLE
                        deliverableAddress = defaultAddress
                    } else {
                        viewDataBinding!!.tvAddressUsername.text =
                            loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                        viewDataBinding!!.tvAddress.text = ""
                        viewDataBinding!!.tvZipcode.text = ""

                        viewDataBinding!!.pbAddress.visibility = View.GONE
                        viewDataBinding!!.llAddress.visibility = View.VISIBLE
                        viewDataBinding!!.tvNotDeliverable.visibility = View.GONE
                    }

                    // In this branch the map follows the saved postcode, even when the address
                    // line shows the saved address.
                    if (defaultPostcode != null) {
                        if (userMap != null) {
                            val currentLatLng =
                                LatLng(
                                    defaultPostcode!!.latitude!!.toDouble(),
                                    defaultPostcode!!.longitude!!.toDouble()
                                )

                            // The first call creates the marker, and later calls only move it.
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
                    viewDataBinding!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                    viewDataBinding!!.tvAddress.text =
                        deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                    viewDataBinding!!.tvZipcode.text =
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

                    // Reprices the order with this address's delivery charge.
                    cartCalculations()

                    viewDataBinding!!.pbAddress.visibility = View.GONE
                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    viewDataBinding!!.tvNotDeliverable.visibility = View.GONE
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun llCustomPickup() {
        pickupType(1)
        val viewBinding = viewDataBinding!!
        if (viewBinding.llCustomDelivery.isEnabled) {
            deliveryType(2)
        }
        if (selectedPickupTimeSlot != null) {
            viewBinding.tvDeliveryDate.text = selectedPickupTimeSlot!!.name
        } else {
            viewBinding.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup)
        }
        appliedVoucher = null
        hideKeyboard(requireActivity(), viewBinding.etPromocode)
        hideKeyboard(
            requireActivity(),
            viewBinding.etDeliveryInstructions
        )

        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    /**
     * Turns the slot label into the order date and selectedTime, then reruns the offer check.
     * "asap" uses today; a label containing "Today" or "Tomorrow" adds 0 or 1 day, and anything
     * else adds 2 days. The time is the second space-separated word: "Tomorrow: 14:30" gives
     * tomorrow's date and selectedTime "14:30".
     */
    @SuppressLint("SetTextI18n")
    private fun getSelectedDateAndTime(selectedDate: String) {
        val split = selectedDate.split(" ".toRegex()).toTypedArray()
        val calendar = Calendar.getInstance()
        if (selectedDate.equals("asap", ignoreCase = true)) {
            delivery_month = today_month + 1
            delivery_year = today_year
            delivery_date = today_day
            selectedTime = "asap"
        } else if (selectedDate.contains("Today")) {
            delivery_date = calendar[Calendar.DATE]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = split[1]
        } else if (selectedDate.contains("Tomorrow")) {
            calendar.add(Calendar.DATE, 1)
            delivery_date = calendar[Calendar.DATE]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = split[1]
        } else {
            calendar.add(Calendar.DATE, 2)
            delivery_date = calendar[Calendar.DATE]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            // Also handles the "d/m/y: HH:mm" label from getFirstSlot, whose second word is the
            // time.
            selectedTime = split[1]
        }
        sendToPayment = false
        getOfferCheck()
    }

    /**
     * Chooses the first slot of the given TimeSlots and returns its label. Today's slots are
     * comma-separated "hh:mm a" times; if any of them has already started, the label is "ASAP" and
     * a now-slot is stored for the current type. Otherwise the first slot of the first non-empty
     * day is taken and the delivery date set to that day. No slots at all give "Closed".
     */
    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun getFirstSlot(timeSlots: TimeSlots?): String {
        if (timeSlots != null) {
            if (!isNullOrEmpty(timeSlots.today)) {
                var todaySlots: Array<String> = timeSlots.today!!.split(",").toTypedArray()
                if (todaySlots.isNotEmpty()) {
                    for (todaySlot in todaySlots) {
                        // Joins today's date with the slot text so it can be compared with the
                        // current time.
                        val todaySlotTime = convertStringDateToDate(
                            formatMiliWithCaps(
                                System.currentTimeMillis(),
                                "dd-MM-yyyy"
                            ) + " " + todaySlot, "dd-MM-yyyy hh:mm a"
                        )
                        val result = Date(System.currentTimeMillis())
                        // A slot of today that has already begun means the order goes out as soon as possible
                        if (todaySlotTime != null && todaySlotTime.before(result)) {
                            selectedTimeSlot = "ASAP"
                            if (orderType == 1) {
                                deliveryTimeSlot = "ASAP"
                                selectedDeliveryTimeSlot = TimeSlot()
                                selectedDeliveryTimeSlot!!.date =
                                    formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                                selectedDeliveryTimeSlot!!.name = "ASAP"
                                selectedDeliveryTimeSlot!!.time =
                                    formatMili(System.currentTimeMillis(), "hh:mm a")
                            }

                            if (orderType == 2) {
                                pickupTimeSlot = selectedTimeSlot
                                selectedPickupTimeSlot = TimeSlot()
                                selectedPickupTimeSlot!!.date =
                                    formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                                selectedPickupTimeSlot!!.name = "ASAP"
                                selectedPickupTimeSlot!!.time =
                                    formatMili(System.currentTimeMillis(), "hh:mm a")
                            }
                            return "ASAP"
                        }
                    }
                }
                // Example: "06:00 PM,06:30 PM" gives selectedTimeSlot "06:00 PM" and the label
                // "Today: 18:00".
                selectedTimeSlot = todaySlots[0]
                var temp = String.format(
                    "Today: %s",
                    formatDate(selectedTimeSlot, "hh:mm a", "HH:mm")
                )
                val calendar = Calendar.getInstance()
                delivery_date = calendar[Calendar.DATE]
                delivery_month = calendar[Calendar.MONTH] + 1
                delivery_year = calendar[Calendar.YEAR]
                return temp
            } else if (!isNullOrEmpty(timeSlots.tomorrow)) {
                var tomorrowSlots: Array<String> = timeSlots.tomorrow!!.split(",").toTypedArray()
                if (tomorrowSlots.isNotEmpty()) {
                    // The first slot of tomorrow becomes the selection, and the date moves one day
                    // ahead.
                    selectedTimeSlot = tomorrowSlots[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, 1)
                    delivery_date = calendar[Calendar.DATE]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]
                    return String.format(
                        "Tomorrow: %s",
                        formatDate(selectedTimeSlot, "hh:mm a", "HH:mm")
                    )
                }

            } else if (!isNullOrEmpty(timeSlots.dayaftertomorrow)) {
                var dayaftertomorrowSlots: Array<String> = timeSlots.dayaftertomorrow!!.split(",").toTypedArray()
                if (dayaftertomorrowSlots.isNotEmpty()) {
                    selectedTimeSlot = dayaftertomorrowSlots[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, 2)
                    delivery_date = calendar[Calendar.DATE]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]
                    // The label begins with day/month/year, so day 7 of month 4 gives "7/4/<year>:
                    // 18:00".
                    return String.format(
                        "%d/%d/%d: %s",
                        delivery_date,
                        delivery_month,
                        delivery_year,
                        formatDate(selectedTimeSlot, "hh:mm a", "HH:mm")
                    )
                }
            }
        }
        return "Closed"
    }

    private fun pickupType(state: Int) {
//        0 means pickup not selected
//        1 means pickup selected
        if (state == 0) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.black)
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.VISIBLE
            // State 0 also disables the button, and the top tab reads that to show the
            // not-available dialog.
            viewDataBinding!!.llCustomPickup.isEnabled = false
        }
        if (state == 1) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_selected)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup_white)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.white
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
            viewDataBinding!!.tvOrderDateLabel.text = "Collection date & time"
            viewDataBinding!!.tvChangeLocation.visibility = View.GONE

            // Selecting collection sets the order type and loads the pickup instructions.
            orderType = 2
            fetchCheckoutList(2)
        }
        // State 2 means collection is available but not selected: normal look, subtitle hidden and
        // the button left enabled.
        if (state == 2) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.black
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
        }
        // Tip visibility depends on orderType, which state 1 has just changed.
        updateTipLayoutVisibility()
    }

    private fun llCustomDelivery() {
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        if (viewDataBinding!!.llCustomPickup.isEnabled) {
            pickupType(2)
        }
        if (selectedDeliveryTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.text = selectedDeliveryTimeSlot!!.name
        } else {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery)
        }
        hideKeyboard(
            requireActivity(),
            viewDataBinding!!.etPromocode
        )
        hideKeyboard(
            requireActivity(),
            viewDataBinding!!.etDeliveryInstructions
        )

        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    /**
     * Checks appliedVoucher against the order and sets voucherDiscount, voucherApplied and
     * freeDelivery. The checks run in this order: free_delivery only for delivery, all three type
     * flags present, offer_value below cartTotal, minimum_value reached, then the offer_mode. The
     * showToast flag decides whether the outcome message is shown, and an unsuitable voucher is
     * cleared.
     */
    private fun validateVoucher(showToast : Boolean){
        try {
            var msg = "";
            // Reset first; only a free_delivery voucher that passes sets it again.
            freeDelivery=false;
            if(appliedVoucher!=null){
                voucherDiscount = 0f;
                //a free delivery voucher is only applicable to delivery orders
                if(orderType==1||!appliedVoucher!!.offer_mode.equals("free_delivery",true)){
                    //check the delivery types
                    if(!Validators.isNullOrEmpty(appliedVoucher!!.delivery_type)&&!Validators.isNullOrEmpty(appliedVoucher!!.pickup_type)&&!Validators.isNullOrEmpty(appliedVoucher!!.dinein_type)){
                        //check offer value is less than the cart total
                        if(appliedVoucher!!.offer_value<cartTotal){
                            //check if minimum voucher value is met
                            if(appliedVoucher!!.minimum_value<=cartSubtotal){
                                //check offer mode
                                if(appliedVoucher!!.offer_mode.equals("price",true)) {
                                    //$number off voucher
                                    //check order type to be either delivery or pickup
                                    voucherApplied=true
                                    // When both the delivery and pickup flags are set ("true" or
                                    // "1"), the discount applies to either order type. In price
                                    // mode offer_value is the money off, so 5 gives 5.00.
                                    when {
                                        (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true))&&(appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) -> {
                                            voucherDiscount = appliedVoucher!!.offer_value
                                            msg = "Promo code applied successfully"
                                        }
                                        // Otherwise the discount is granted when the flag for the
                                        // current order type is set.
                                        !(appliedVoucher!!.pickup_type.equals("true",true)&&appliedVoucher!!.pickup_type.equals("1",true)) && (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true)) && orderType == 1 ||
                                                !(appliedVoucher!!.delivery_type.equals("true",true)&&appliedVoucher!!.delivery_type.equals("1",true)) && (appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) && orderType == 2 -> {
                                            voucherDiscount = appliedVoucher!!.offer_value
                                            msg = "Promo code applied successfully"
                                        }
                                        else -> {
                                            voucherDiscount = 0f
                                            voucherApplied=false
                                            appliedVoucher = null
                                            msg = "Promo code is not applicable"
                                        }
                                    }
                                    // The totals are redone with the new voucherDiscount, or
                                    // without it when the voucher was cleared.
                                    cartCalculations()//update the totals
                                }
                                else if(appliedVoucher!!.offer_mode.equals("percentage",true)) {
                                    //percentage off voucher
                                    //check order type to be either delivery or pickup
                                    voucherApplied=true
                                    when {
                                        (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true))&&(appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) -> {
                                            // Percentage mode: 10 on a subtotal of 40.00 gives
                                            // 4.00.
                                            voucherDiscount = (cartSubtotal*(appliedVoucher!!.offer_value/100))
                                            msg = "Promo code applied successfully"
                                        }
                                        !(appliedVoucher!!.pickup_type.equals("true",true)&&appliedVoucher!!.pickup_type.equals("1",true)) && (appliedVoucher!!.delivery_type.equals("true",true)||appliedVoucher!!.delivery_type.equals("1",true)) && orderType == 1 ||
                                                !(appliedVoucher!!.delivery_type.equals("true",true)&&appliedVoucher!!.delivery_type.equals("1",true)) && (appliedVoucher!!.pickup_type.equals("true",true)||appliedVoucher!!.pickup_type.equals("1",true)) && orderType == 2 -> {
                                            voucherDiscount = (cartSubtotal*(appliedVoucher!!.offer_value/100))
                                            msg = "Promo code applied successfully"
                                        }
                                        else -> {
                                            voucherDiscount = 0f
                                            voucherApplied=false
                                            appliedVoucher = null
                                            msg = "Promo code is not applicable"
                                        }
                                    }
                                    cartCalculations()//update the totals
                                }
                                else if(appliedVoucher!!.offer_mode.equals("free_delivery",true)){
                                    // Free delivery gives no money off, but freeDelivery makes
                                    // cartCalculations set the delivery fee to zero.
                                    voucherDiscount = 0f
                                    cartDeliveryFee = 0f
                                    voucherApplied=true
                                    freeDelivery=true
                                    cartCalculations()//update the totals
                                    msg = "Promo code applied successfully"
                                }
                            }
                            else{
                                //minimum value of cart not met
                                msg = "Minimum order value is ${Application.currencySymbol}${appliedVoucher!!.minimum_value}"
                                // Below minimum_value the voucher is dropped, and the message
                                // names the minimum.
                                appliedVoucher=null
                                voucherApplied=false
                                cartCalculations()//update the totals

                            }
                        }
                        else{
                            // offer_value is not below cartTotal, so a 10.00 voucher on a 9.00
                            // total is refused.
                            appliedVoucher=null
                            voucherApplied=false
                            cartCalculations()//update the totals
                            msg = "Promo code is not applicable"
                        }
                    }
                }
                else{
                    // A free-delivery voucher on a collection order shows this message regardless
                    // of the flag, and the voucher stays set without changing the totals.
                    showToast("Promo code is not applicable with free delivery", requireActivity())
                    return
                }
                if(showToast) {
                    showToast(msg, requireActivity())
                }
            }
            else{
                // No voucher: the discount is cleared and the totals are redone.
                voucherApplied=false
                voucherDiscount = 0f
                cartCalculations()//update the totals
            }
        }
        catch (exception : Exception){
            exception.printStackTrace()
        }
    }

    private fun deliveryType(state: Int)
    {
        // The delivery button uses the same three states as pickupType. 0 is unavailable
        // (disabled, with instructions and change-location hidden), 1 is selected (orderType 1,
        // delivery instructions loaded), and 2 is available but not selected.
        if (state == 0)
        {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.VISIBLE
            viewDataBinding!!.llCustomDelivery.isEnabled = false

            viewDataBinding!!.llDeliveryInstructions.visibility = View.GONE

            viewDataBinding!!.tvChangeLocation.visibility = View.GONE
            if ("harbour_kitchen".equals("maple_grill_house", ignoreCase = true))
            {
                viewDataBinding!!.llCustomDelivery.visibility = View.GONE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.GONE
            }
        }
        if (state == 1)
        {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_selected)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery_white)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.GONE


            viewDataBinding!!.tvOrderDateLabel.text = "Delivery date & time"

            viewDataBinding!!.llDeliveryInstructions.visibility = View.VISIBLE
            // Removes focus from the instructions field, so the keyboard does not open for it when
            // delivery is selected.
            viewDataBinding!!.etDeliveryInstructions.clearFocus()
            viewDataBinding!!.tvChangeLocation.visibility = View.VISIBLE

            // Selecting delivery sets the order type and loads the delivery instructions.
            orderType = 1
            fetchCheckoutList(1)

            if ("harbour_kitchen".equals("maple_grill_house", ignoreCase = true))
            {
                viewDataBinding!!.llCustomDelivery.visibility = View.VISIBLE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.VISIBLE
            }
        }
        if (state == 2)
        {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.GONE

            viewDataBinding!!.llDeliveryInstructions.visibility = View.GONE

            if ("harbour_kitchen".equals("maple_grill_house", ignoreCase = true))
            {
                viewDataBinding!!.llCustomDelivery.visibility = View.VISIBLE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.VISIBLE
            }
        }
        updateTipLayoutVisibility()
    }

    private fun fetchCheckoutList(orderType: Int)
    {


        // Maps 1 to "delivery" and 2 to "pickup". The callers in this class pass only those two
        // values.
        var type: String? = null
        when (orderType)
        {
            1 ->
            {
                type = "delivery";
            }

            2 ->
            {
                type = "pickup";
            }
        }
        cartViewModel.executeGetCheckoutList(Application.RESTAURANT_ID!!, type!!, "1")

    }

    private fun updateTipLayoutVisibility()
    {
        // The tip row shows only for delivery at restaurants that allow driver tips, and the radio
        // button matching cartTip is restored. Otherwise the tip is reset to 0, so collection
        // totals carry none.
        if (restaurant != null)
        {
            if (orderType == 1 && restaurant?.driver_tip!!)
            {
                viewDataBinding!!.llTip.visibility = View.VISIBLE
                if (cartTip == 0f)
                {
                    // Checking a radio button fires the rgTip listener, which recomputes the
                    // totals.
                    viewDataBinding!!.rbNo.isChecked = true
                }
                else if (cartTip == 1f)
                {
                    viewDataBinding!!.rb1.isChecked = true
                }
                else if (cartTip == 2f)
                {
                    viewDataBinding!!.rb2.isChecked = true
                }
                else if (customTipAmount > 0f)
                {
                    viewDataBinding!!.rbCustom.isChecked = true
                }
            }
            else
            {
                viewDataBinding!!.llTip.visibility = View.GONE
                cartTip = 0f
            }
        }
    }

    override fun llCustomPickupClick()
    {
        // Collection tab: selects pickup, shows delivery as available if it is enabled, shows the
        // chosen or first pickup slot, drops any voucher, then reprices and derives the date
        // again.
        pickupType(1)
        if (viewDataBinding!!.llCustomDelivery.isEnabled)
        {
            deliveryType(2)
        }
        if (selectedPickupTimeSlot != null)
        {
            viewDataBinding!!.tvDeliveryDate.text = selectedPickupTimeSlot!!.name
        }
        else
        {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup)
        }
        // Clearing appliedVoucher makes validateVoucher take its no-voucher branch, which removes
        // the discount and recomputes the totals.
        appliedVoucher = null
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)
        if (voucherApplied)
        {
            validateVoucher(false)
        }
        else
        {
            cartCalculations()
        }
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    override fun llCustomDeliveryClick()
    {
        // Delivery tab: the same steps as collection, except that the voucher is kept and checked
        // again against delivery.
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        if (viewDataBinding!!.llCustomPickup.isEnabled)
        {
            pickupType(2)
        }
        if (selectedDeliveryTimeSlot != null)
        {
            viewDataBinding!!.tvDeliveryDate.text = selectedDeliveryTimeSlot!!.name
        }
        else
        {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery)
        }
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)
        if (voucherApplied)
        {
            validateVoucher(false)
        }
        else
        {
            cartCalculations()
        }
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    override fun selectAddress()
    {
        // Opens the cancellable address dialog, ignoring taps while the link is disabled after a
        // recent open.
        if (viewDataBinding!!.tvChangeLocation.isEnabled)
        {
            openDeliveryAddressDialog(true)
        }
    }

    override fun selectDateClick()
    {
        try
        {
            // Opens the time slot picker with the current type's slots and the selected slot. With
            // no stored slot, one is made from selectedTimeSlot's name. Type 0 does nothing, and
            // the answer comes back under "time_slots".
            val selectDate: TimeSlots
            var selectedSlot: TimeSlot? = null
            when (orderType)
            {
                1 ->
                {
                    selectDate = timeSlotsModel!!.delivery
                    if (selectedDeliveryTimeSlot != null)
                    {
                        selectedSlot = selectedDeliveryTimeSlot
                    }
                }

                2 ->
                {
                    selectDate = timeSlotsModel!!.pickup
                    if (selectedPickupTimeSlot != null)
                    {
                        selectedSlot = selectedPickupTimeSlot
                    }
                }

                else -> return
            }
            if (selectedSlot == null)
            {
                selectedSlot = TimeSlot()
                selectedSlot.name = selectedTimeSlot
            }
            findNavController().navigate(
                CartCheckoutDirections.actionCartToTimeslot(
                    Gson().toJson(selectDate),
                    Gson().toJson(selectedSlot)
                )
            )
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    override fun placeOrderClick()
    {
        // Places the order only after every check in isValidOrder passes.
        if (isValidOrder())
        {
            createOrder()
        }
    }

    override fun ivCloseSplitClick()
    {

        // Closing the split panel returns to paying in full.
        cartCalculations()
        viewDataBinding!!.llSplitWalletMethod.visibility = View.GONE
        split = false
        paidFull = true

    }

    override fun btnApplyPromocode()
    {
        // The button reads Remove while a voucher is applied and Apply otherwise. A non-empty code
        // is sent from a worker thread.
        if (voucherApplied)
        {
            voucherApplied = false
            appliedVoucher = null
            validateVoucher(false)
            showToast("Promo code removed", requireActivity())
        }
        else if (Validators.isNullOrEmpty(viewDataBinding!!.etPromocode.text.toString()))
        {
            showToast("Please enter promo code first", requireActivity())
        }
        else
            Thread { applyPromocode() }.start()

    }

    private fun applyPromocode() {
        // Anything other than delivery is sent as "pickup", type 0 included.
        val order_type = if (orderType == 1) "delivery" else "pickup"
        cartViewModel.executeApplyVoucherCode(viewDataBinding!!.etPromocode.text.toString(), res_id.toString(), order_type)
    }

    override fun voucherListClick() {
        try {
            // The list receives orderType, and its choice returns under "restaurant_voucher".
            findNavController().navigate(CartCheckoutDirections.actionCartToVoucherList(orderType))
        } catch (e: Exception) {
        }
    }

    override fun editOrderClick() {
        try {
            // Returns to the restaurant's menu, passing its id and name, so items can be added or
            // changed.
            findNavController().navigate(CartCheckoutDirections.actionCartToHome(res_id.toString(), restaurant!!.restaurant_name!!))
        } catch (e: Exception) {
        }
    }

    override fun selectProductsClick() {
        openFreeItemDialog(false)
    }

    private fun openFreeItemDialog(free_product_allowed: Boolean) {
        // Sends appliedPriceOffer's products as the item list, or the eligible offers when no
        // offer is applied. free_product_allowed is true when isValidOrder opened the sheet
        // because the claimed quantity was short.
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
     * Packs the whole order into a Bundle for the payment screen: customer, restaurant,
     * destination, type-specific fees, time, instructions, date, offer, voucher, rewards, charity,
     * basket rows and surcharges. Any exception, for example a missing restaurant, is caught and
     * the screen stays on checkout.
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
            // Every other case reads deliverableAddress with !!, and isValidOrder requires it for
            // delivery.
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
            when (orderType) {
                1 -> {
                    map.putString("order_type", "delivery")
                    map.putString("delivery_charge", cartDeliveryFee.toString())
                    map.putString("driver_tip", cartTip.toString())
                    map.putString("delivery_instruction", viewDataBinding!!.etDeliveryInstructions.text.toString())
                }
                2 -> {
                    map.putString("order_type", "pickup")
                    map.putString("delivery_charge", "")
                    map.putString("driver_tip", "")
                    map.putString("delivery_instruction", "")
                }
            }
            // ASAP sends "now" with the current time. Otherwise selectedTime in "HH:mm" is
            // rewritten as "hh:mm a" in the US locale, so "18:30" becomes "06:30 PM". A time that
            // fails to parse leaves delivery_time out.
            if ("asap".equals(selectedTime, ignoreCase = true)) {
                map.putString("assoonas", "now")
                val now = System.currentTimeMillis()
                map.putString("delivery_time", CommonFunctions.formatMiliWithCaps(now, "hh:mm a"))
            } else {
                map.putString("assoonas", "later")
                val sdf = SimpleDateFormat("HH:mm")
                var date: Date? = null
                try {
                    date = sdf.parse(selectedTime!!)
                    map.putString("delivery_time", SimpleDateFormat("hh:mm a", Locale.US).format(date!!))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Each selected instruction adds its message plus ", ": "Ring bell" and "Leave at
            // door" give "Ring bell, Leave at door, ". A typed note goes in front, followed by ",
            // ".
            val SelectedString = StringBuilder()
            if (selectedDeliveryInstructions.size > 0) {
                for (defaultInstructions in selectedDeliveryInstructions) {
                    if (defaultInstructions.isSelected) {
                        SelectedString.append(defaultInstructions.message).append(", ")
                    }
                }
            }
            if (viewDataBinding!!.etOrderInstruction.text.toString().length == 0) {
                map.putString("order_description", SelectedString.toString())
            } else {
                map.putString("order_description", viewDataBinding!!.etOrderInstruction.text.toString() + ", " + SelectedString.toString())
            }
            val format = "%d-%d-%d"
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
            // Points this order earns, taken from the last offer check.
            map.putString("order_point", Application.format(offerCheckOrder!!.order_point))
            if (viewDataBinding!!.cbRedeem.isChecked() && appliedRewards != null) {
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
            // With charity ticked, the grand total leaves out the charity amount, which travels in
            // its own field. A 22.50 total with 0.50 charity sends 22.00.
            if (viewDataBinding!!.cbCharity.isChecked()) {
                map.putString("charity_message", viewDataBinding!!.cbCharity.text.toString())
                map.putString("charity_amount", Application.format(cartCharity))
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
            if (feed.size > 0) {
                for (`object` in feed) {
                    if (`object` is CartItem) {
                        val menuId = `object`.menu_id
                        val restaurantId = `object`.res_id
                        val menuName = `object`.menu_name
                        val fallbackSubaddonsName = `object`.addon_name
                        val menuPrice = `object`.menu_price
                        val subaddonsName = `object`.menu_size
                        val quantity = `object`.quantity
                        val totalPrice = `object`.total
                        val cart = Cart()
                        cart.restaurant_id = restaurantId.toString()
                        cart.menu_id = menuId.toString()
                        cart.menu_name = menuName
                        cart.menu_price = menuPrice.toString()
                        cart.total_price = totalPrice.toString()
                        cart.quantity = quantity.toString()
                        cart.subaddons_name = subaddonsName
                        // The size wins over the addon name here, unlike the comma-joined form
                        // used for the offer check.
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
            // order_total is getCartTotal, with surcharges and charity included.
            map.putFloat("order_total", getCartTotal())
            Log.e("Sent_restuarnt::", Gson().toJson(restaurant!!.business))
            findNavController().navigate(CartCheckoutDirections.actionCartToPayment(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With an offer check in hand it goes to payment. Without one it validates the order, sets
     * sendToPayment and requests the check, and onOfferCheckResult then calls back here.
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

    /**
     * Blocks the place-order bar for 2000 ms. lifecycleScope belongs to the fragment, so the
     * re-enable is cancelled if the fragment is destroyed first.
     */
    private fun disableButton() {
        viewDataBinding!!.llPlaceOrder.setEnabled(false)
        lifecycleScope.launch {
            delay(2000)
            viewDataBinding!!.llPlaceOrder.setEnabled(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart_checkout
    }

    public override fun onResume() {
        super.onResume()
        // Enables the change-location link again on return, in case the dialog's delayed re-enable
        // did not run.
        if (viewDataBinding != null) (viewDataBinding as FragmentCartCheckoutBinding).tvChangeLocation.isEnabled =
            true
        // The address receiver is unregistered only in onDestroy, so address replies are still
        // received after onPause. The free-item receiver lives only between resume and pause.
        if (broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .registerReceiver(
                broadcastReceiver!!, IntentFilter(
                    "cart_address"
                )
            )
        if (freeItembroadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .registerReceiver(
                freeItembroadcastReceiver!!,
                IntentFilter("free_item_data")
            )
    }

    override fun onPause() {
        super.onPause()
        // Free-item replies stop while the screen is not in the foreground.
        if (freeItembroadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .unregisterReceiver(
                freeItembroadcastReceiver!!
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .unregisterReceiver(broadcastReceiver!!)
    }

    override fun getBindingVariable(): Int {
        // Identifier of the layout's cartViewModel variable.
        return BR.cartViewModel
    }

    // The cart package's helpers that the quantity and free-item paths hand this screen to.

    /** After a quantity went up: the basket is read again, sent to the server whole and repriced. */
    private fun incrementQuantityRefresh(checkout: CartCheckout) {
        // Runs on an IO coroutine here, and updateCartAdapterAndAmount starts its own thread in
        // any case.
        checkout.updateCartAdapterAndAmount()
    }

    /** After a quantity went down and the row stays: the same refresh as after an increment. */
    private fun decrementQuantityRefresh(checkout: CartCheckout) = incrementQuantityRefresh(checkout)

    /** Redraws the basket list after a row changed in place. */
    private fun redrawBasket(checkout: CartCheckout) = Runnable {
        // Null-aware calls make the posted redraw do nothing once the binding or adapter is gone.
        checkout.viewDataBinding?.rvCartItems?.recycledViewPool?.clear()
        checkout.cartBasketItemsAdapter?.notifyDataSetChanged()
    }

    /** The same redraw, posted once an increment is done (its row may have been dropped meanwhile). */
    private fun redrawBasketAfterIncrement(checkout: CartCheckout) = redrawBasket(checkout)

    /**
     * The free products chosen in MultipleFreeItemsOffer become the price offer of the basket and
     * its free rows. When the sheet was opened on the way to payment (shouldNavigate), the order
     * goes on once those rows are in the basket.
     */
    private fun addFreeItemsWork(data: OfferCheckOrder, checkout: CartCheckout, shouldNavigate: Boolean) {
        // Both are set, so ApplyOffers keeps exactly this choice (it prefers priceOffer) and
        // isValidOrder counts its quantities.
        priceOffer = data
        appliedPriceOffer = data
        checkout.ApplyOffers()
        if (shouldNavigate) {
            // Placing the order shows toasts and dialogs and navigates, so it is posted from the
            // IO coroutine to the UI thread.
            checkout.activity?.runOnUiThread { if (checkout.isValidOrder()) checkout.createOrder() }
        }
    }
}
