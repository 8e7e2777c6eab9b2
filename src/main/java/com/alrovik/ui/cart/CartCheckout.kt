package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.ui.base.Application
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    companion object {
        internal var appliedPriceOffer: OfferCheckOrder? = null
        private var cartOffer = 0f
        private var cartSubtotal = 0f
        private var flatOfferMode = false
        internal var loggedInUser: UserDetails? = null
        private var moveToNext = false
        private var multiplPriceOfferApplicable = false
        private var offerAmount = 0f
        internal var offerApplied = false
        private var offerCheckOrder: OfferCheckOrder? = null
        private var offerPercentage = 0f
        private var orderType = 0
        internal var priceOffer: OfferCheckOrder? = null
        /**
         * -1 means the cart's restaurant has not been read yet. The runnable also treats 0 as not
         * known.
         */
        internal var res_id = -1
        internal var cartItemArrayList = ArrayList<UploadCartItems>()
        internal val freeItems = ArrayList<CartItem>()
        internal val feed = ArrayList<Any>()
        private val CartArraylist = ArrayList<Cart>()
    }

    /**
     * The navigator is attached on every call, so the view model always calls back into the
     * current fragment instance.
     */
    override fun getViewModel(): CartViewModel {
        cartViewModel.setNavigator(this)
        return cartViewModel
    }

    private val cartViewModel: CartViewModel by viewModels()

    private var defaultPostcode: Postcode? = null
    private var defaultAddress: Address? = null
    private var deliverableAddress: Address? = null

    var selectedTimeSlot: String? = null
    var deliveryTimeSlot: String? = null
    var pickupTimeSlot: String? = null

    var sendToPayment: Boolean? = false
    var calendar: Calendar? = Calendar.getInstance()
    var mapFragment: SupportMapFragment? = null

    private var appliedVoucher: RestaurantVoucher? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var freeItembroadcastReceiver: BroadcastReceiver? = null
    private var cartSummary: CartSummary? = null
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var today_day = 0
    private var today_month = 0
    private var today_year = 0
    private var flatOfferMode = false
    private var isRewardsLoading = false
    private var m: Marker? = null
    private var markerOptions: MarkerOptions? = null
    private var userMap: GoogleMap? = null
    private var restaurant: BusinessRestaurant? = null
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var selectedTime: String? = null
    private var split = false
    private var timeSlotsModel: TimeSlotResponce? = null

    override fun setupUI() {
        viewDataBinding!!.tvChangeLocation.isEnabled = true

        loggedInUser = myPreferences.getLoggedInUserDetails()

        if (myPreferences.getCurrentAddress() != null)
            defaultAddress = myPreferences.getCurrentAddress()

        if (myPreferences.getCurrentPostcode() != null)
            defaultPostcode = myPreferences.getCurrentPostcode()!!

        if (arguments != null) {
            if (requireArguments().getBoolean("show_back", false)) {
                viewDataBinding!!.ivBackArrow.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.ivBackArrow.visibility = View.GONE
            }
        }

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input fields below stay
        // reachable.
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Without a user the screen sends the visitor to login. The try/catch absorbs navigation
        // failures, such as when a navigation is already in progress.
        if (loggedInUser == null) {
            try {
                val direction =
                    CartCheckoutDirections.actionCartToLogin()
                findNavController().navigate(direction)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The database is read off the main thread. res_id is filled in asynchronously and may not
        // be set yet when the code below runs.
        Thread {
            val dao = Application.getAppDatabase()!!.cartDao()!!
            res_id = dao.getRestaurantId()
        }.start()

        firstMethod()
        setListeneres()
        // The time slots and order type are cleared on every setup, so a previous visit's choice
        // never carries over.
        selectedTimeSlot = ""
        pickupTimeSlot = ""
        deliveryTimeSlot = ""
        orderType = 0
        manageViewsAndAdapters()
        getDialogResults()

        // After 3000 ms the loading view is swapped for the content, but only if the user and
        // res_id are known by then. Otherwise the loading view stays.
        handler.postDelayed(runnable, 3000)

        setListeners()
        updateUserName()
        viewDataBinding!!.tvUserName.text = loggedInUser?.first_name?.let { "Hi, $it" } ?: "Hi, User"
        viewDataBinding!!.llPaymentMethod.isEnabled = true

    }

    private fun updateUserName() {
        if (loggedInUser != null) {
            viewDataBinding!!.tvUserName.text = "Hi, ${loggedInUser?.first_name}"
        } else {
            viewDataBinding!!.tvUserName.text = "Hi, User"
        }

        // On click the user is read from preferences again rather than from the cached
        // loggedInUser, so a login made since setup is honoured.
        viewDataBinding!!.tvUserName.setOnClickListener {
            try {
                if (myPreferences.getLoggedInUserDetails() != null) {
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

    private var cartTip = 0f
    private var customTipAmount = 0f
    private fun setListeners() {

        // Each choice only sets cartTip before the totals are recalculated. rbEdit leaves cartTip
        // unchanged until the dialog confirms a value.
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

        // When checked, the charity amount comes from the site settings. When unchecked it becomes
        // 0.
        viewDataBinding!!.cbCharity.setOnCheckedChangeListener { compoundButton, add ->
            cartCharity = if (add) myPreferences.getSiteSettings()!!.charity_amount
            else 0f
            cartCalculations()
        }

    }

    private fun showEditTip() {
        val dialogBuilder: AlertDialog.Builder = AlertDialog
            .Builder(requireActivity())
        val alertDialog: AlertDialog = dialogBuilder.create()
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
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

        // The watcher formats the input as money, which can insert grouping commas.
        etAmount.addTextChangedListener(MoneyTextWatcher(etAmount))

        if (customTipAmount > 0f) {
            etAmount.setText(Application.format(customTipAmount))
            // The cursor is placed after the prefilled amount so typing continues at the end.
            etAmount.setSelection(etAmount.text.toString().length)
        }

        tvConfirm.setOnClickListener {
            // Commas are stripped so toFloat can parse grouped input, e.g. "1,250.50" becomes
            // 1250.5. The emptiness check below uses the original text.
            val amount = etAmount.text.toString().replace(",","")
            if (etAmount.text.toString().isNotEmpty() &&
                amount.toFloat() > 0f
            ) {
                CommonFunctions.hideKeyboard(requireActivity(), etAmount)
                // The confirmed amount is kept in customTipAmount so that rbCustom can reselect it
                // later and the dialog can prefill it.
                customTipAmount = amount.toFloat()
                cartTip = customTipAmount
                viewDataBinding!!.rbCustom.text =
                   "${Application.getCurrencySymbol()}${Application.format(customTipAmount)}"
                // Checking rbCustom fires the group listener, which copies customTipAmount into
                // cartTip and recalculates the totals.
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
        // The dialog cannot be dismissed by back or an outside tap, so the user must go through
        // Confirm or Cancel. Both leave a consistent tip option selected.
        alertDialog.setCancelable(false)
        alertDialog.show()

    }

    private var paidFull = true

    private var freeDelivery = false
    private var voucherDiscount = 0f
    private var voucherApplied = false
    private var multiplePriceOfferApplied = false

    private var checkout_list = ArrayList<DefaultInstructions>()
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()

    private val restaurant_menu = ArrayList<Menu>()
    private val suggestedMenuItems = ArrayList<Menu>()

    private var defaultInstructions: ArrayList<DefaultInstructions> = ArrayList()
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    private var cartItems: ArrayList<CartItem> = ArrayList()

    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var surchangesAdapter: SurchargesAdapter? = null
    private var surchargesItems: ArrayList<Surcharges> = ArrayList()

    private var firstTime = true

    var handler: Handler = Handler()

    // Shows the checkout content once a user is logged in and the cart's restaurant is known
    var runnable: Runnable = Runnable {
        // The companion values are copied to locals so the checks below use one consistent
        // snapshot, even though the background thread writes res_id.
        val lUser: UserDetails? = loggedInUser
        if (lUser != null) {
            val res_id = res_id
            if (res_id != 0 && res_id != -1) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.VISIBLE
            }
        }
    }

    internal var isSuggestionInProgress = false

    private var paymentMethod: PaymentMethod? = null

    private var appliedRewards: Rewards? = null
    private var cartDiscount = 0f
    private var cartTotal = 0f
    private var cartSurcharges = 0f
    private var cartRewardDiscount = 0f
    private var cartServiceFee = 0f
    private var cartDeliveryFee = 0f
    /**
     * These amounts are the running parts of the order total that cartCalculations combines. The
     * tip and charity values above feed into the same calculation.
     */
    private var cartRedeem: Float = 0f

    private var cartCharity = 0f
}
