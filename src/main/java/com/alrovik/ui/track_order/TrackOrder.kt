/*
 * Shows the live state of one food order or one table reservation, chosen from the fragment
 * arguments, and keeps that view current. setupUI reads the arguments, picks which detail panel to
 * show and starts fetchData, which asks the view model for the order when an order id exists and
 * otherwise for the reservation. The observers in setupObserver receive those results, store them
 * in orderDetails or reservationDetails and call updateViews or updateBookingViews, which fill the
 * texts and then the stepper through setUpStepperAndAnimation. Swipe-to-refresh, a local push
 * broadcast and the end of the review confirmation animation all re-enter fetchData, so both
 * renderers run again on the same views. A rating goes from the review dialog through sendrating
 * to the view model, and a successful result opens the confirmation dialog.
 */
package com.alrovik.ui.track_order

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.animation.ValueAnimator
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.OrderHistoryCartAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.HistoryCart
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentTrackOrderBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects

/**
 * Fragment that implements TrackOrderNavigator; getViewModel registers it as the view model's
 * navigator, which is the path by which addReviewClick and backHomeClick reach it.
 */
@AndroidEntryPoint(BaseFragment::class)
class TrackOrder : Hilt_TrackOrder<FragmentTrackOrderBinding, TrackOrderViewModel?>(),
    TrackOrderNavigator {
    /**
     * True until the first successful order load has been rendered. updateViews reads it so the
     * automatic review prompt asked for by shouldRate opens on that first render only, not on
     * every refresh. Reservation loads never clear it.
     */
    private var firstTime = true

    /**
     * Scoped to this fragment by viewModels(), so the same instance and its LiveData are used
     * across view recreation while the fragment lives.
     */
    private val trackOrderViewModel: TrackOrderViewModel by viewModels()
    /**
     * Sets the navigator each time the base class asks for the view model, then hands back the
     * same instance.
     */
    override fun getViewModel(): TrackOrderViewModel? {
        trackOrderViewModel.setNavigator(this)
        return trackOrderViewModel
    }

    /**
     * carts and surchargesItems are created once and handed to the adapters in setupUI. Later
     * loads clear and refill them in place and then notify, so the adapters keep pointing at these
     * same list objects.
     */
    private var carts = ArrayList<HistoryCart>()
    /**
     * Unlike the adapter lists, this one is replaced with a new list on each stepper render; it
     * only carries the labels passed to setTexts.
     */
    private var stateDescriptionData = ArrayList<String>()
    private var surchargesItems = ArrayList<Surcharges>()
    private var cartAdapter: OrderHistoryCartAdapter? = null
    private var surchangesAdapter: SurchargesAdapter? = null
    /**
     * Last loaded results. setUpStepperAndAnimation tests orderDetails first, so when it is set
     * the reservation branch is not drawn.
     */
    private var orderDetails: OrderDetail? = null
    private var reservationDetails: Reservation? = null
    /**
     * fetchData gives a non-empty orderId priority, while setupUI picks the panel the other way
     * round: a non-empty reservationId shows the reservation panel even when orderId is also
     * present.
     */
    private var orderId: String? = null
    private var reservationId: String? = null
    private var bookingId: String? = null
    /**
     * fromPayment sends the back arrow to home; isDinein becomes the "1" or "0" flag sent with a
     * rating; shouldRate opens the review dialog on the first order render.
     */
    private var fromPayment = false
    private var isDinein = false
    private var shouldRate = false
    private var loggedInUser: UserDetails? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var stepAnimator: ValueAnimator? = null

    /**
     * Names the layout variable that receives the view model in the binding.
     */
    override fun getBindingVariable(): Int = BR.trackOrderViewModel

    override fun getLayoutId(): Int = R.layout.fragment_track_order

    /**
     * The arguments must be read before fetchData, because fetchData chooses between order and
     * reservation from orderId and reservationId.
     */
    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails
        getArgumentData()
        fetchData()
        // Assigning rather than combining replaces any paint flags the title already had, leaving
        // only the underline.
        viewDataBinding!!.tvOrderTitle.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        if (!Validators.isNullOrEmpty(reservationId)) {
            viewDataBinding!!.llOrderDetails.visibility = View.GONE
            viewDataBinding!!.llReservationDetails.visibility = View.VISIBLE
            viewDataBinding!!.tvOrderTitle.text = bookingId
        } else {
            viewDataBinding!!.llReservationDetails.visibility = View.GONE
            viewDataBinding!!.llOrderDetails.visibility = View.VISIBLE
            if (!Validators.isNullOrEmpty(orderId)) {
                // The id is appended unpadded after the fixed prefix, e.g. orderId "57" gives
                // "Order #ORD0057".
                viewDataBinding!!.tvOrderTitle.text = "Order #ORD00$orderId"
            } else {
                // With neither id present, fetchData sends no request at all, so the panel keeps
                // the values the layout starts with.
                viewDataBinding!!.tvOrderTitle.text = "Your Order"
            }
        }
        viewDataBinding!!.rvCartItems.layoutManager = LinearLayoutManager(activity)
        cartAdapter = OrderHistoryCartAdapter(carts, true)
        viewDataBinding!!.rvCartItems.adapter = cartAdapter
        surchangesAdapter = SurchargesAdapter(
            requireActivity(),
            1, surchargesItems
        )
        viewDataBinding!!.rvSurchages.layoutManager = LinearLayoutManager(activity)
        viewDataBinding!!.rvSurchages.adapter = surchangesAdapter
        // Pull-to-refresh re-runs the same fetch; the observers turn the spinner off again on
        // success or error.
        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener { fetchData() }
        btnBackClick()
        // The receiver is created here but only registered in onStart. It reloads the data only
        // when the broadcast carries "refresh" set to true.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getBooleanExtra("refresh", false)) {
                    fetchData()
                }
            }
        }
    }

    /**
     * requireArguments throws if the fragment was created without a bundle. A missing string key
     * reads as null and a missing boolean key as false, so an absent "fromPayment" keeps the
     * normal back behaviour.
     */
    private fun getArgumentData() {
        orderId = requireArguments().getString("orderId")
        reservationId = requireArguments().getString("reservation_id")
        bookingId = requireArguments().getString("booking_id")
        fromPayment = requireArguments().getBoolean("fromPayment")
        isDinein = requireArguments().getBoolean("isDineIn")
        shouldRate = requireArguments().getBoolean("shouldRate")
    }

    /**
     * When fromPayment is set, the tap navigates to home through the graph action instead of going
     * back; otherwise the activity's back handling runs. Any exception, such as a navigation
     * action not valid from the current destination, is swallowed and the tap does nothing.
     */
    private fun btnBackClick() {
        viewDataBinding!!.included.llBackArrow.setOnClickListener { view: View? ->
            try {
                if (fromPayment) {
                    findNavController().navigate(TrackOrderDirections.actionTrackToHome())
                } else {
                    requireActivity().onBackPressed()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Navigator callback; it opens the same review dialog that shouldRate opens on its own.
     */
    override fun addReviewClick() {
        openReviewDialog()
    }

    /**
     * Goes home through the graph action whatever fromPayment says.
     */
    override fun backHomeClick() {
        findNavController().navigate(TrackOrderDirections.actionTrackToHome())
    }

    /**
     * Single entry point for every reload: setup, swipe, push broadcast and the end of the review
     * confirmation. A non-empty orderId always wins; otherwise the reservation is fetched, and
     * only if its id is present.
     */
    fun fetchData() {
        if (!Validators.isNullOrEmpty(orderId)) {
            fetchOrder()
        } else {
            fetchReservation()
        }
    }

    private fun fetchReservation() {
        if (!Validators.isNullOrEmpty(reservationId))
            trackOrderViewModel.executeFetchReservation(reservationId!!)
    }

    /**
     * Reached only after fetchData has checked that orderId is non-empty, which is what keeps the
     * !! from throwing.
     */
    private fun fetchOrder() {
        trackOrderViewModel.executeFetchOrder(
            orderId!!
        )
    }

    /**
     * Observes three LiveData streams with the fragment as owner. For orders and reservations,
     * LOADING turns on the spinner and hides nestedScrollView, SUCCESS restores both and renders,
     * and ERROR only stops the spinner, adding the no-internet notice when offline. Because ERROR
     * does not show nestedScrollView again, a failed load after LOADING leaves the details hidden
     * until a later success.
     */
    override fun setupObserver() {
        trackOrderViewModel?.lvFetchOrders!!.observe(this) { resource: Resource<*>? ->
            when (resource!!.status) {
                Status.LOADING -> {
                    // The activity check guards requireActivity, which throws once the fragment is
                    // detached; in that case the spinner and visibility changes are simply
                    // skipped.
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                            viewDataBinding!!.nestedScrollView.visibility = View.GONE
                        }
                    }
                }

                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            viewDataBinding!!.nestedScrollView.visibility = View.VISIBLE
                        }
                    }
                    // The cast from the star-typed Resource is unchecked. Surcharges are replaced
                    // only when the new list is non-empty, so an empty or null list from a later
                    // load leaves the earlier surcharges in the adapter and llSurcharges visible.
                    orderDetails = resource.data as OrderDetail?
                    if (orderDetails!!.surcharges != null) {
                        if (orderDetails!!.surcharges.size > 0) {
                            surchargesItems.clear()
                            surchargesItems.addAll(orderDetails!!.surcharges)
                            surchangesAdapter!!.notifyDataSetChanged()
                        }
                    }
                    // updateViews runs before firstTime is cleared, so the first successful load
                    // still sees true and may open the review prompt; every later load sees false.
                    updateViews()
                    firstTime = false
                }

                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { viewDataBinding!!.swipeRefreshLayout.isRefreshing = false }
                    }
                    // A server error while connected gets no message here, only the stopped
                    // spinner.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }

                else -> {}
            }
        }
        // Same pattern for reservations, except that the result is stored and rendered inside the
        // UI-thread block, so when activity is null the reservation is neither saved nor
        // displayed. The order observer, by contrast, saves and renders even then.
        trackOrderViewModel!!.lvFetchReservation.observe(
            this
        ) { resource: Resource<*>? ->
            when (resource!!.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                            viewDataBinding!!.nestedScrollView.visibility = View.GONE
                        }
                    }
                }

                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            viewDataBinding!!.nestedScrollView.visibility = View.VISIBLE
                            reservationDetails = resource.data!! as Reservation
                            updateBookingViews()
                        }
                    }
                }

                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { viewDataBinding!!.swipeRefreshLayout.isRefreshing = false }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }

                else -> {}
            }
        }
        // Rating results: SUCCESS shows the animated confirmation, whose end reloads the data;
        // ERROR always toasts the resource message and also shows the no-internet notice when
        // offline. LOADING falls into the empty branch, so nothing shows progress while a rating
        // is sent.
        trackOrderViewModel!!.lvSendRatings.observe(this) { resource: Resource<*>? ->
            when (resource!!.status) {
                Status.SUCCESS -> {
                    showReviewDone()
                }

                Status.ERROR -> {
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                    showToast(resource.message, requireActivity())
                }

                else -> {}
            }
        }
    }

    /**
     * Fills the reservation panel from reservationDetails, then draws the stepper. Everything sits
     * in a try that only prints the stack trace, so a failure part-way, such as a null restaurant
     * on an approved or rejected reservation, leaves the earlier fields filled and skips the rest,
     * stepper included.
     */
    private fun updateBookingViews() {
        try {
            if (reservationDetails != null) {
                viewDataBinding!!.tvReservationName.text =
                    "Name: " + reservationDetails!!.customer_name
                viewDataBinding!!.tvReservationEmail.text =
                    "Email: " + reservationDetails!!.booking_email
                viewDataBinding!!.tvReservationPhone.text =
                    "Phone number: " + reservationDetails!!.booking_phone
                viewDataBinding!!.tvReservationGuest.text =
                    "Guest count: " + reservationDetails!!.guest_count
                // CommonFunctions.formatDate converts booking_date from the yyyy-MM-dd pattern to
                // dd MMM yyyy; booking_time is appended unchanged after " at ".
                val date = CommonFunctions.formatDate(
                    reservationDetails!!.booking_date, "yyyy-MM-dd", "dd MMM yyyy"
                )
                viewDataBinding!!.tvReservationDateTime.text =
                    "Date and time: " + (date + " at " + reservationDetails!!.booking_time)
                // The instructions line is shown only when the text is non-empty, and hidden
                // otherwise so a reload can remove an earlier one.
                if (!Validators.isNullOrEmpty(reservationDetails!!.booking_instruction)) {
                    viewDataBinding!!.tvReservationInstructions.visibility = View.VISIBLE
                    viewDataBinding!!.tvReservationInstructions.text =
                        "Booking instructions: " + reservationDetails!!.booking_instruction
                } else
                    viewDataBinding!!.tvReservationInstructions.visibility = View.GONE

                // message stays empty for cancel, rejected, failed and any unknown status, which
                // hides the thank-you text below. An unknown status also leaves tvTitle with
                // whatever it showed before.
                var message = ""
                if (reservationDetails!!.status.equals("pending", ignoreCase = true)) {
                    viewDataBinding!!.tvTitle.text = "Your reservation has been placed"
                    message =
                        "Thank you, your reservation has been successfully placed. Please wait for the restaurant to confirm your reservation and booking time. "
                } else if (reservationDetails!!.status.equals("approved", ignoreCase = true)) {
                    viewDataBinding!!.tvTitle.text = "Your reservation has been approved"
                    message =
                        "Your reservation from " + reservationDetails!!.restaurant!!.restaurant_name + " has been approved"
                } else if (reservationDetails!!.status.equals("cancel", ignoreCase = true) || reservationDetails!!.status.equals(
                        "rejected", ignoreCase = true
                    ) || reservationDetails!!.status.equals("failed", ignoreCase = true)
                ) {
                    viewDataBinding!!.tvTitle.text =
                        "We are sorry but, your reservation from " + reservationDetails!!.restaurant!!.restaurant_name + " has been rejected"
                }

                if (message.isEmpty()) viewDataBinding!!.tvOrderThankYouMessage.visibility =
                    View.GONE
                else viewDataBinding!!.tvOrderThankYouMessage.visibility =
                    View.VISIBLE
                viewDataBinding!!.tvOrderThankYouMessage.text = message

                // Runs last so the stepper reflects the reservation just stored.
                setUpStepperAndAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirmation after a rating is accepted: a non-cancelable dialog with a transparent window
     * plays the review_star animation. Only when that animation ends is the dialog dismissed and
     * fetchData called, so the add-review row is recomputed from freshly loaded data.
     */
    private fun showReviewDone() {
        val builder = AlertDialog.Builder(requireActivity())
        val alertDialog = builder.create()
        // requireNonNull turns a missing window into an immediate exception instead of a silent
        // skip of the transparent background.
        Objects.requireNonNull(
            alertDialog.window
        ).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutInflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated with no parent, so layout params on the root of dialog_order_placed are not
        // applied; the dialog's container sizes the view.
        val dialogView = layoutInflater.inflate(R.layout.dialog_order_placed, null)

        // views
        val animationView = dialogView
            .findViewById<LottieAnimationView>(R.id.animation_view)
        val message = dialogView.findViewById<TextView>(R.id.tvMessage)

        animationView.setAnimation(R.raw.review_star)
        message.text = "Review submitted successfully"
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                alertDialog.dismiss()
                fetchData()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Renders the order panel from orderDetails: payment line and card, price rows, instructions,
     * cart list, status texts, stepper, the one-time review prompt and the add-review row. The
     * tip, delivery, charity and wallet rows and tvServiceFee are only ever hidden here, never
     * shown again, so once a reload hides one it stays hidden while this view exists. The whole
     * body is in a try that prints and swallows errors, so one bad field stops all rendering after
     * it.
     */
    private fun updateViews() {
        try {
            if (orderDetails != null) {
                // This PaymentMethod exists only to pick the logo at the end: its type is the raw
                // payment method, and card_brand is filled only for a stripe order that has a card
                // brand.
                val method = PaymentMethod()
                method.type = orderDetails!!.payment_method
                viewDataBinding!!.tvCardDetails.visibility = View.GONE

                // A null or unrecognised payment method leaves tvPaymentMethodName with the text
                // it already had.
                if (orderDetails!!.payment_method != null) {
                    if (orderDetails!!.payment_method.equals("stripe", ignoreCase = true)) {
                        if (orderDetails!!.card_view != null) {
                            if (!Validators.isNullOrEmpty(orderDetails!!.card_view!!.card_brand)) {
                                method.card_brand = orderDetails!!.card_view!!.card_brand
                                viewDataBinding!!.tvCardDetails.text = String.format(
                                    "**** %s",
                                    orderDetails!!.card_view!!.card_number
                                )
                                viewDataBinding!!.tvCardDetails.visibility = View.VISIBLE
                            } else {
                                viewDataBinding!!.tvCardDetails.visibility = View.GONE
                            }
                        } else {
                            viewDataBinding!!.tvCardDetails.visibility = View.GONE
                        }
                        // The amount is the part not covered by the wallet when the grand total
                        // exceeds it: total 25.0 with wallet 10.0 shows format(15.0), while total
                        // 8.0 with wallet 10.0 takes the else branch and shows the full
                        // format(8.0).
                        viewDataBinding!!.tvPaymentMethodName.text =
                            String.format(
                                "%s%s Paid via Credit/Debit card",
                                Application.currencySymbol,
                                if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) Application.format(
                                    orderDetails!!.order_grand_total - orderDetails!!.wallet_amount
                                )
                                else Application.format(orderDetails!!.order_grand_total)
                            )
                    } else if (orderDetails!!.payment_method.equals(
                            "paypal",
                            ignoreCase = true
                        )
                    ) {
                        // PayPal uses the same wallet-adjusted amount as the card branch.
                        viewDataBinding!!.tvPaymentMethodName.text =
                            String.format(
                                "%s%s Paid via Paypal",
                                Application.currencySymbol,
                                if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) Application.format(
                                    orderDetails!!.order_grand_total - orderDetails!!.wallet_amount
                                ) else Application.format(orderDetails!!.order_grand_total)
                            )
                    } else if (orderDetails!!.payment_method.equals("cod", ignoreCase = true)) {
                        // Cash orders show no amount and are labelled unpaid until the order
                        // status is delivered.
                        if (!orderDetails!!.status.equals("delivered", true))
                            viewDataBinding!!.tvPaymentMethodName.text = "Cash Payment\nUnpaid"
                        else viewDataBinding!!.tvPaymentMethodName.text = "Cash Payment"
                    } else if ((orderDetails!!.payment_method.equals(
                            "wallet",
                            ignoreCase = true
                        ) || orderDetails!!.payment_method.equals("credit", ignoreCase = true))
                    ) {
                        // Wallet and credit methods share one "Paid via Credit" label and the same
                        // wallet-adjusted amount.
                        viewDataBinding!!.tvPaymentMethodName.text =
                            String.format(
                                "%s%s Paid via Credit",
                                Application.currencySymbol,
                                if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) Application.format(
                                    orderDetails!!.order_grand_total - orderDetails!!.wallet_amount
                                )
                                else Application.format(orderDetails!!.order_grand_total)
                            )
                    }
                }
                viewDataBinding!!.tvSubtotal.text =
                    String.format(
                        "%s%s",
                        Application.currencySymbol,
                        Application.format(orderDetails!!.order_sub_total)
                    )
                // A positive service charge shows its row with the fee; zero or less hides both
                // the row and the fee text.
                if (orderDetails!!.service_charge > 0) {
                    viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    viewDataBinding!!.tvServiceFee.text =
                        String.format(
                            "%s%s",
                            Application.currencySymbol,
                            Application.format(orderDetails!!.service_charge)
                        )
                } else {
                    viewDataBinding!!.tvServiceFee.visibility = View.GONE
                    viewDataBinding!!.llServiceCharge.visibility = View.GONE
                }
                // Voucher and offer amounts are summed, e.g. 2.0 plus 1.5 shows "-" plus the
                // currency symbol plus format(3.5). The text is written even when the row is
                // hidden.
                if (orderDetails!!.voucher_amount + orderDetails!!.offer_amount > 0) viewDataBinding!!.llDiscount.visibility =
                    View.VISIBLE
                else viewDataBinding!!.llDiscount.visibility = View.GONE
                viewDataBinding!!.tvDiscount.text =
                    String.format(
                        "-%s%s",
                        Application.currencySymbol,
                        Application.format(orderDetails!!.voucher_amount + orderDetails!!.offer_amount)
                    )
                // reward_used counts as set for "yes" or "y" in any letter case. The label shows
                // the percentage, e.g. 10 gives "Reward discount (" + format(10) + "%)", the
                // doubled %% producing a literal percent sign.
                if (orderDetails!!.reward_used.equals(
                        "yes",
                        ignoreCase = true
                    ) || orderDetails!!.reward_used.equals("y", ignoreCase = true)
                ) {
                    viewDataBinding!!.llRewardDiscount.visibility = View.VISIBLE
                    viewDataBinding!!.tvRewardDiscountLabel
                        .text = String.format(
                        "Reward discount (%s%%)",
                        Application.format(orderDetails!!.reward_offer_percentage)
                    )
                    viewDataBinding!!.tvRewardDiscount
                        .text = String.format(
                        "-%s%s",
                        Application.currencySymbol,
                        Application.format(orderDetails!!.reward_offer)
                    )
                } else {
                    viewDataBinding!!.llRewardDiscount.visibility = View.GONE
                }
                // Tip and delivery rows apply only to delivery orders. For them a zero amount
                // hides the row, and a positive amount only sets the text, relying on the row's
                // current visibility.
                if (orderDetails!!.order_type.equals("delivery", ignoreCase = true)) {
                    if (orderDetails!!.driver_tip > 0) {
                        viewDataBinding!!.tvTipAmount
                            .text = String.format(
                            "%s%s",
                            Application.currencySymbol,
                            Application.format(orderDetails!!.driver_tip)
                        )
                    } else {
                        viewDataBinding!!.llTipAmount.visibility = View.GONE
                    }
                    if (orderDetails!!.delivery_charge > 0) {
                        viewDataBinding!!.tvDeliveryFee
                            .text = String.format(
                            "%s%s",
                            Application.currencySymbol,
                            Application.format(orderDetails!!.delivery_charge)
                        )
                    } else {
                        viewDataBinding!!.llDelivery.visibility = View.GONE
                    }
                } else {
                    viewDataBinding!!.llTipAmount.visibility = View.GONE
                    viewDataBinding!!.llDelivery.visibility = View.GONE
                }
                // Charity is shown with its message only when the amount is positive.
                if (orderDetails!!.charity_amount > 0) {
                    viewDataBinding!!.tvCharityAmount.text = String.format(
                        "%s%s",
                        Application.currencySymbol,
                        Application.format(orderDetails!!.charity_amount)
                    )
                    viewDataBinding!!.tvCharityMessage.text = orderDetails!!.charity_message
                } else viewDataBinding!!.llCharityAmount.visibility = View.GONE

                // Surcharge visibility follows the list filled by the observer, not orderDetails
                // directly.
                if (surchargesItems.size > 0) viewDataBinding!!.llSurcharges.visibility =
                    View.VISIBLE
                else viewDataBinding!!.llSurcharges.visibility = View.GONE
                if (orderDetails!!.wallet_amount > 0) viewDataBinding!!.tvWalletAmount
                    .text = String.format(
                    "%s%s",
                    Application.currencySymbol,
                    Application.format(orderDetails!!.wallet_amount)
                )
                else viewDataBinding!!.llWalletAmount.visibility = View.GONE
                // The shown total is order_grand_total plus charity_amount, e.g. 20.0 and 1.0 show
                // format(21.0).
                viewDataBinding!!.tvTotal.text =
                    String.format(
                        "%s%s",
                        Application.currencySymbol,
                        Application.format(
                            orderDetails!!.order_grand_total + orderDetails!!.charity_amount
                        )
                    )
                // Each instruction card and its title are shown together only when its text is
                // non-empty, for the order description here and the delivery instruction below.
                if (Validators.isNullOrEmpty(orderDetails!!.order_description)) {
                    viewDataBinding!!.tvInstructionsTitle.visibility = View.GONE
                    viewDataBinding!!.cvInstruction.visibility = View.GONE
                } else {
                    viewDataBinding!!.tvInstructionsTitle.visibility = View.VISIBLE
                    viewDataBinding!!.cvInstruction.visibility = View.VISIBLE
                    viewDataBinding!!.tvInstructions.text = orderDetails!!.order_description
                }

                if (Validators.isNullOrEmpty(orderDetails!!.delivery_instruction)) {
                    viewDataBinding!!.tvDeliveryInstructionsTitle.visibility = View.GONE
                    viewDataBinding!!.cvDeliveryInstruction.visibility = View.GONE
                } else {
                    viewDataBinding!!.tvDeliveryInstructionsTitle.visibility = View.VISIBLE
                    viewDataBinding!!.cvDeliveryInstruction.visibility = View.VISIBLE
                    viewDataBinding!!.tvDeliveryInstructions.text = orderDetails!!.delivery_instruction
                }

                // The logo is chosen from the type and, for stripe with a brand, the card brand
                // set above.
                viewDataBinding!!.ivMethod.setImageResource(paymentMethodLogo(method))
                // The cart list is replaced only when the new cart_view is non-empty; an empty or
                // null cart leaves the items from the previous load on screen.
                if (orderDetails!!.cart_view != null) {
                    if (orderDetails!!.cart_view!!.size > 0) {
                        carts.clear()

                        if (orderDetails!!.cart_view != null) carts.addAll(orderDetails!!.cart_view!!)
                        cartAdapter!!.notifyDataSetChanged()
                    }
                }
                // Status picks the title and message: pending, accepted, waiting or driver
                // accepted, collected and delivered each set both; cancel, rejected and failed set
                // only the title; any other status sets neither, leaving the old title and hiding
                // the message.
                var message = ""
                if (orderDetails!!.status.equals("pending", ignoreCase = true)) {
                    viewDataBinding!!.tvTitle.text = "Your order has been placed"
                    // The backslash stops Kotlin interpolation, so $order_type stays a literal
                    // placeholder that is replaced further down.
                    message =
                        "Thank you, your order has been successfully placed. Please wait for the restaurant to confirm your order and \$order_type time. "
                } else if (orderDetails!!.status.equals("accepted", ignoreCase = true)) {
                    viewDataBinding!!.tvTitle.text = "Your order has been accepted"
                    message = "Your order has been accepted, please wait while they prepare your food."
                } else if (orderDetails!!.status.equals(
                        "waiting",
                        ignoreCase = true
                    ) || orderDetails!!.status.equals("driver accepted", ignoreCase = true)
                ) {
                    viewDataBinding!!.tvTitle.text = "Your order is getting prepared"
                    message = "Your meal is being cooked up by the chef.  "
                } else if (orderDetails!!.status.equals("collected", ignoreCase = true)) {
                    viewDataBinding!!.tvTitle.text = "Your order is on the way"
                    message = "Sit tight, your meal is on its way to you. "
                } else if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                    message =
                        "Enjoy your meal. Remember to leave a review once your finished."
                    if (orderDetails!!.order_type.equals("delivery", ignoreCase = true)) {
                        viewDataBinding!!.tvTitle.text = "Your order has been delivered"
                    } else viewDataBinding!!.tvTitle.text = "Your order has been collected"
                } else if (orderDetails!!.status.equals(
                        "cancel",
                        ignoreCase = true
                    ) || orderDetails!!.status.equals(
                        "rejected",
                        ignoreCase = true
                    ) || orderDetails!!.status.equals("failed", ignoreCase = true)
                ) {
                    viewDataBinding!!.tvTitle.text = "We are sorry but, your order has been rejected"
                }

                if (message.isEmpty()) viewDataBinding!!.tvOrderThankYouMessage.visibility =
                    View.GONE
                else viewDataBinding!!.tvOrderThankYouMessage.visibility =
                    View.VISIBLE
                // The placeholder becomes "delivery" for delivery orders and "pickup" for every
                // other order_type; messages without it pass through unchanged.
                viewDataBinding!!.tvOrderThankYouMessage.text = message.replace(
                    "\$order_type",
                    if (orderDetails!!.order_type.equals(
                            "delivery",
                            ignoreCase = true
                        )
                    ) "delivery" else "pickup"
                )
                // The stepper is drawn after the texts, using the same orderDetails.
                setUpStepperAndAnimation()
                // shouldRate opens the review dialog on its own, on the first successful render
                // only, whatever the order status.
                if (firstTime && shouldRate) {
                    openReviewDialog()
                }

                // A delivered order with a non-empty order_type and no reviews object shows the
                // add-review row; any status other than delivered hides it.
                if (orderDetails!!.status.equals("delivered", ignoreCase = true) && !Validators.isNullOrEmpty(
                        orderDetails!!.order_type
                    )
                ) {
                    if (orderDetails!!.reviews != null) {
                        if (orderDetails!!.reviews != null && orderDetails!!.reviews!!.customer_id == myPreferences.loggedInUserDetails!!.id) viewDataBinding!!.llAddReview.visibility =
                            View.GONE
                        else viewDataBinding!!.llAddReview.visibility = View.VISIBLE
                        viewDataBinding!!.llAddReview.visibility = View.GONE
                    } else {
                        viewDataBinding!!.llAddReview.visibility = View.VISIBLE
                    }
                } else {
                    viewDataBinding!!.llAddReview.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /// dialogs
    private fun openReviewDialog() {
        // Collects a star rating and an optional text. Confirm needs at least one star: a rating
        // below 1 shows a toast and keeps the dialog open; otherwise the rating is sent and the
        // dialog closes at once, leaving the outcome to the lvSendRatings observer. The dialog is
        // not cancelable, so Cancel is the only way to close it without submitting.
        val builder = AlertDialog.Builder(requireActivity())
        val dialog = builder.create()
        Objects.requireNonNull(dialog.window).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutInflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val dialogView = layoutInflater.inflate(R.layout.dialog_write_review, null)
        val storestar = dialogView.findViewById<SimpleRatingBar>(R.id.rating)
        val editText = dialogView.findViewById<EditText>(R.id.et_Reviewtext)
        val btnCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val btnConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)


        btnConfirm.setOnClickListener { _: View? ->
            val review = editText.text.toString()
            // Any fractional part is dropped later by toInt in sendrating, e.g. 4.5 would be sent
            // as 4.
            val rating = storestar.rating
            // The keyboard is hidden before either outcome, so it is also gone when the toast
            // shows.
            CommonFunctions.hideKeyboard(requireActivity(), editText)
            if (rating < 1) {
                showToast("Please enter rating", requireActivity())
            } else {
                sendrating(
                    rating.toFloat(), review
                )
                dialog.dismiss()
            }
        }

        btnCancel.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Sends the rating for the current order. orderId, Application.RESTAURANT_ID and loggedInUser
     * must all be non-null, or the !! throws. The dine-in flag travels as the string "1" or "0".
     */
    private fun sendrating(ratings: Float, review: String) {
        trackOrderViewModel?.executeSendRatings(
            orderId!!,
            Application.RESTAURANT_ID!!,
            loggedInUser!!.id.toString(),
            if (isDinein) "1" else "0",
            ratings.toInt(),
            review, ""
        )
    }


    /**
     * Configures the step bar and status animation for whichever result is loaded, order first.
     * Delivery orders get five labels and every other order type three; the current step is then
     * set by separate if blocks on status, so a later match overrides an earlier one. Rejected
     * statuses replace the labels with one apology line at step 1. It ends by playing the status
     * animation and starting the endless band animator.
     */
    @SuppressLint("NewApi")
    private fun setUpStepperAndAnimation() {
        if (orderDetails != null) {
            viewDataBinding!!.stateProgressBar.visibility = View.VISIBLE
            // Delivery status to step: pending 1, accepted 2, waiting or driver accepted 3,
            // collected 4, delivered 5.
            val deliverySteps = arrayOf(
                "Order\nPlaced", "Order has\nbeen accepted", "Preparing", "On the way", "Delivered"
            )
            val pickUpSteps = arrayOf("Order\nPlaced", "Order has\nbeen accepted", "Collected")
            // The restaurant name comes from Application.openedRestaurantDetails, not from the
            // order. With the safe call a null value puts the word null into the text rather than
            // throwing.
            val rejectedDescription = arrayOf(
                "Sorry, but your order from "
                        + Application.openedRestaurantDetails?.restaurant_name + "\n"
                        + " cannot be accepted at the moment"
            )
            if (orderDetails!!.order_type.equals(
                    "delivery",
                    ignoreCase = true
                )
            ) {
                // While the order is still active and preparation is non-empty, the third label
                // shows it: preparation X gives "Preparing " and "Due X" on two lines, trimIndent
                // having removed the indent and the blank first and last lines.
                if (!Validators.isNullOrEmpty(orderDetails!!.preparation)) if (orderDetails!!.status.equals(
                        "pending",
                        ignoreCase = true
                    ) || orderDetails!!.status.equals(
                        "accepted",
                        ignoreCase = true
                    ) || orderDetails!!.status.equals(
                        "waiting",
                        ignoreCase = true
                    ) || orderDetails!!.status.equals("driver accepted", ignoreCase = true)
                ) deliverySteps[2] = """
    Preparing 
    Due ${orderDetails!!.preparation}
    """.trimIndent()


                // Once collected or delivered the third label reads Prepared, but only when
                // preparation is non-empty; without it the plain Preparing label stays.
                if (!Validators.isNullOrEmpty(orderDetails!!.preparation)) {
                    if (orderDetails!!.status.equals("collected", ignoreCase = true)) {
                        deliverySteps[2] = "Prepared"
                    } else if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                        deliverySteps[2] = "Prepared"
                    }
                }

                stateDescriptionData = ArrayList(listOf(*deliverySteps))
                viewDataBinding!!.stateProgressBar.setTexts(stateDescriptionData)
            } else {
                // Non-delivery orders start at step 3; the status blocks below override that for
                // every status they match.
                stateDescriptionData = ArrayList(listOf(*pickUpSteps))
                viewDataBinding!!.stateProgressBar.setTexts(stateDescriptionData)
                viewDataBinding!!.stateProgressBar.setCurrentItem(3)
            }

            // Each status block sets both the step and the animation file; a status matching none
            // of them keeps the step set above and whatever animation orderStatusView already
            // held.
            if (orderDetails!!.status.equals("pending", true)) {
                viewDataBinding!!.stateProgressBar.setCurrentItem(1)
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.order_waiting)
            }

            if (orderDetails!!.status.equals("accepted", true)) {
                viewDataBinding!!.stateProgressBar.setCurrentItem(2)
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.order_placed)
            }

            if (orderDetails!!.status.equals(
                    "waiting",
                    ignoreCase = true
                ) || orderDetails!!.status.equals("driver accepted", ignoreCase = true)
            ) {
                viewDataBinding!!.stateProgressBar.setCurrentItem(3)
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.preparing_food)
            }

            if (orderDetails!!.status.equals("collected", true)) {
                viewDataBinding!!.stateProgressBar.setCurrentItem(4)
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.on_the_way_order)
            }

            // A delivered order ends at the last step of its label set: 5 for delivery, 3 for the
            // three-label set.
            if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                if (orderDetails!!.order_type.equals(
                        "delivery",
                        ignoreCase = true
                    )
                ) viewDataBinding!!.stateProgressBar.setCurrentItem(5)
                else viewDataBinding!!.stateProgressBar.setCurrentItem(3)
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.food_delivered)
            }

            if (orderDetails!!.status.equals(
                    "cancel",
                    ignoreCase = true
                ) || orderDetails!!.status.equals(
                    "rejected",
                    ignoreCase = true
                ) || orderDetails!!.status.equals("failed", ignoreCase = true)
            ) {
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.order_rejected)
                stateDescriptionData = ArrayList(listOf(*rejectedDescription))
                viewDataBinding!!.stateProgressBar.setTexts(stateDescriptionData)
                viewDataBinding!!.stateProgressBar.setCurrentItem(1)
            }
            viewDataBinding!!.orderStatusView.playAnimation()

            // Slides the views first and second in a loop: at progress p, first moves by p times
            // its width and second sits one width to its left. With width 400 and p 0.25, first is
            // at 100 and second at -300, so second covers the gap first leaves. Width is read on
            // every frame, so a view not yet laid out (width 0) does not move. One cycle lasts 9
            // seconds.
            val animator = ValueAnimator.ofFloat(0f, 1f)
            // The animator repeats forever. It is kept in stepAnimator, so the next call (a refresh
            // or a push-driven reload) cancels it before starting its own, as does the view's end.
            stepAnimator?.cancel()
            stepAnimator = animator
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            animator.duration = 9000L
            animator.addUpdateListener { animation: ValueAnimator ->
                val progress = animation.animatedValue as Float
                val width = viewDataBinding!!.first.width.toFloat()
                val translationX = progress * width
                viewDataBinding!!.first.translationX = translationX
                viewDataBinding!!.second.translationX = translationX - width
            }
            animator.start()
        } else if (reservationDetails != null) {
            // Reservations use two labels; the default step 2 drops to 1 for pending, stays for
            // approved, and is replaced by the apology at step 1 for cancel, rejected and failed.
            viewDataBinding!!.stateProgressBar.visibility = View.VISIBLE
            val reservationSteps = arrayOf(
                "Reservation Placed", "Reservation Accepted"
            )
            // Unlike the order branch this uses !!, so a null openedRestaurantDetails throws here;
            // the try in updateBookingViews catches it and the rest of the stepper is not drawn.
            val rejectedDescription = arrayOf(
                "Sorry, but your reservation from "
                        + Application.openedRestaurantDetails!!.restaurant_name + "\n"
                        + " cannot be accepted at the moment"
            )

            stateDescriptionData = ArrayList(listOf(*reservationSteps))
            viewDataBinding!!.stateProgressBar.setTexts(stateDescriptionData)
            viewDataBinding!!.stateProgressBar.setCurrentItem(2)

            if (reservationDetails!!.status.equals("pending", true)) {
                viewDataBinding!!.stateProgressBar.setCurrentItem(1)
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.order_waiting)
            }

            if (reservationDetails!!.status.equals("approved", true)) {
                viewDataBinding!!.stateProgressBar.setCurrentItem(2)
                // Approved reservations reuse the food_delivered animation.
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.food_delivered)
            }

            if (reservationDetails!!.status.equals(
                    "cancel",
                    ignoreCase = true
                ) || reservationDetails!!.status.equals(
                    "rejected",
                    ignoreCase = true
                ) || reservationDetails!!.status.equals("failed", ignoreCase = true)
            ) {
                viewDataBinding!!.orderStatusView.setAnimation(R.raw.order_rejected)
                stateDescriptionData = ArrayList(listOf(*rejectedDescription))
                viewDataBinding!!.stateProgressBar.setTexts(stateDescriptionData)
                viewDataBinding!!.stateProgressBar.setCurrentItem(1)
            }

            viewDataBinding!!.orderStatusView.playAnimation()

            // Same endless band animation as the order branch, with the previous animator
            // cancelled first so only one runs.
            val animator = ValueAnimator.ofFloat(0f, 1f)
            stepAnimator?.cancel()
            stepAnimator = animator
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            animator.duration = 9000L
            animator.addUpdateListener { animation: ValueAnimator ->
                val progress = animation.animatedValue as Float
                val width = viewDataBinding!!.first.width.toFloat()
                val translationX = progress * width
                viewDataBinding!!.first.translationX = translationX
                viewDataBinding!!.second.translationX = translationX - width
            }
            animator.start()
        }
    }

    /**
     * The null check skips registration whenever setupUI has not yet built the receiver. Only
     * broadcasts with the "pushNotification" action reach it.
     */
    override fun onStart() {
        super.onStart()

        // Registration happens in onStart and unregistration in onStop, so a pause and resume
        // without a stop keeps the one registration.
        if (activity != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .registerReceiver(broadcastReceiver!!, IntentFilter("pushNotification"))
    }

    /**
     * Mirrors onStart under the same conditions; unregistering before super.onStop means no
     * push-triggered fetchData runs while the fragment is stopped.
     */
    override fun onStop() {
        if (activity != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        )
            .unregisterReceiver(broadcastReceiver!!)
        super.onStop()
    }

    override fun onDestroyView() {
        // The looping stepper animator moves views of this view, so it ends with it.
        stepAnimator?.cancel()
        super.onDestroyView()
    }
}
