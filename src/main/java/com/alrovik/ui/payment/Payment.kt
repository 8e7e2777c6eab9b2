/*
 * Turns the place_order_data bundle into a placed order. setupUI shows the total and requests the
 * user and the saved cards; showMethods builds the radio options only once both have arrived, and
 * each option's tag tells placeOrderClick how to pay. Cash and credit go straight to placeOrder,
 * while a card first gets a payment intent from the server, which pay confirms through Stripe
 * before placeOrder sends the bundle with the payment fields. A stored order shows the animated
 * dialog, whose listener receives this fragment.
 */
package com.alrovik.ui.payment

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.databinding.FragmentPaymentMethodBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentResult
import com.stripe.android.Stripe
import dagger.hilt.android.AndroidEntryPoint

/**
 * Pays the order the basket hands over (place_order_data): in cash, from the customer's credit or
 * with a saved card, as the restaurant allows. A card is charged through the card SDK first. Once
 * the server stored the order, the order-placed animation leads to its tracking with the basket
 * emptied (PaymentOrderPlacedListener).
 */
@AndroidEntryPoint(BaseFragment::class)
class Payment : Hilt_Payment<FragmentPaymentMethodBinding, PaymentViewModel>(), PaymentNavigator {

    private val paymentViewModel: PaymentViewModel by viewModels()
    /**
     * Set in setupUI; every member reading it relies on setupUI having run first.
     */
    private lateinit var order: Bundle
    /**
     * Null until each request answers; showMethods waits for both.
     */
    private var wallet: Float? = null
    private var cards: List<SavedCard>? = null
    /** The card paying the order under way. */
    private var payingCard: SavedCard? = null
    /** The order the server stored. */
    var orderId: String? = null

    /**
     * A missing key reads as 0.
     */
    private val total: Float
        get() = order.getFloat("order_total")

    override fun getBindingVariable(): Int = BR.paymentViewModel

    override fun getLayoutId(): Int = R.layout.fragment_payment_method

    override fun getViewModel(): PaymentViewModel {
        paymentViewModel.setNavigator(this)
        return paymentViewModel
    }

    override fun setupUI() {
        order = requireArguments().getBundle("place_order_data")!!
        viewDataBinding!!.tvTotal.text = "Total: " + Application.currencySymbol + Application.format(total)
        // The user is fetched again for a current credit balance, which is also saved to
        // preferences.
        paymentViewModel.executeGetUser()
        paymentViewModel.executeGetCards(order.getString("customer_id").toString(), "1")
    }

    override fun setupObserver() {
        paymentViewModel.lvGetUserDetails.observe(viewLifecycleOwner, EventObserver {
            if (it.status == Status.SUCCESS && it.data != null) {
                myPreferences.saveLoggedInUserDetails(it.data)
                wallet = it.data.wallet_amount
                showMethods()
            }
        })
        paymentViewModel.lvGetCards.observe(viewLifecycleOwner, EventObserver {
            if (it.status == Status.SUCCESS) {
                // A success without data counts as no cards, so the other methods can still show.
                cards = it.data ?: ArrayList()
                showMethods()
            }
        })
        paymentViewModel.lvCreatePaymentIntent.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                // The progress dialog stays up through the Stripe confirmation until the order is
                // stored or a step fails.
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> it.data?.let { intent -> pay(intent) }
                Status.ERROR -> failed(it.message)
            }
        })
        paymentViewModel.lvPlaceOrder.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    orderId = it.data?.id.toString()
                    showOrderPlaced()
                }
                Status.ERROR -> failed(it.message)
            }
        })
    }

    private fun failed(message: String?) {
        progressDialog.dismiss()
        showToast(message, requireActivity())
    }

    /** Cash and card as the restaurant takes them (cards from its card minimum), credit when it allows it. */
    private fun showMethods() {
        // Returns until both the balance and the cards are known; whichever arrives second draws
        // the options.
        val balance = wallet ?: return
        val saved = cards ?: return
        val group = viewDataBinding!!.rgPaymentMethods
        // Cleared first so a second call does not repeat options.
        group.removeAllViews()
        // The restaurant's methods come as a JSON array in the bundle; only their types are used,
        // and a null parse gives an empty list.
        val methods = Gson().fromJson(order.getString("restaurant_payment_methods"), Array<PaymentMethod>::class.java).orEmpty().map { it.type }
        // A fresh view id lets the RadioGroup report the option as checked; the tag names the
        // method.
        fun option(key: String, label: String) =
            group.addView(RadioButton(requireContext()).apply { id = View.generateViewId(); tag = key; text = label })
        if ("cod" in methods) option("cod", "Cash")
        // Credit depends on the bundle's wallet_payment flag, "yes" in any case, not on the
        // restaurant's list; the label shows the balance.
        if ("yes".equals(order.getString("wallet_payment"), ignoreCase = true)) {
            option("wallet", "Credit (" + Application.currencySymbol + Application.format(balance) + " available)")
        }
        // Cards need stripe and a total at least the card minimum: 9.5 against a minimum of 10
        // hides every card. Tags "card0", "card1" and so on match indexes in cards.
        if ("stripe" in methods && total >= order.getFloat("card_minimum_order")) {
            saved.forEachIndexed { i, card -> option("card$i", "${card.brand} •••• ${card.last4}") }
        }
    }

    override fun placeOrderClick() {
        val group = viewDataBinding!!.rgPaymentMethods
        // With nothing checked the id is -1, findViewById returns null and so does the tag.
        when (val choice = group.findViewById<View>(group.checkedRadioButtonId)?.tag as String?) {
            null -> showToast("Please select a payment method", requireActivity())
            "cod" -> placeOrder("cod", "NP")
            "wallet" -> placeOrder("wallet", "P")
            else -> {
                // Any other tag is a card: "card1" strips to 1 and picks cards[1].
                val card = cards!![choice.removePrefix("card").toInt()]
                // Kept so pay can give Stripe the card and placeOrder its id.
                payingCard = card
                // The amount goes as the string Application.format makes of the total.
                paymentViewModel.executeCreatePaymentIntent(
                    order.getString("restaurant_id").toString(), order.getString("customer_id").toString(),
                    card.card_id.toString(), card.stripe_customer_id.toString(), "order", Application.format(total)
                )
            }
        }
    }

    /** The card SDK confirms the payment the server opened; only a paid one places the order. */
    private fun pay(intent: PaymentIntentResponce) {
        // Confirms with the intent's client secret and the saved card id as the payment method.
        Stripe(requireContext()).confirmPayment(intent.client_secret.toString(), payingCard?.card_id.toString(),
            object : ApiResultCallback<PaymentResult> {
                // Only a confirmed payment places the order, with the intent id as the transaction
                // and the card id.
                override fun onSuccess(result: PaymentResult) =
                    placeOrder("stripe", "P", result.paymentIntentId, payingCard?.card_id.toString())

                override fun onError(e: Exception) = failed(e.message)
            })
    }

    private fun placeOrder(method: String, status: String, transaction: String = "", card: String = "") {
        val params = HashMap<String, String>()
        // Every bundle value is copied as a string; the payment fields below then overwrite any
        // key of the same name.
        for (key in order.keySet()) params[key] = order.get(key).toString()
        params["payment_method"] = method
        params["payment_status"] = status
        // "Yes" only for credit, "No" for cash and card.
        params["payment_wallet"] = if (method == "wallet") "Yes" else "No"
        params["transaction_id"] = transaction
        params["card_id"] = card
        paymentViewModel.executePlaceOrder(params)
    }

    private fun showOrderPlaced() {
        val view = layoutInflater.inflate(R.layout.dialog_order_placed, null)
        val dialog = AlertDialog.Builder(requireActivity()).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.tvMessage).text = "Order placed successfully"
        view.findViewById<LottieAnimationView>(R.id.animation_view).apply {
            setAnimation(R.raw.order_placed)
            addAnimatorListener(PaymentOrderPlacedListener(dialog, this@Payment))
        }
        dialog.show()
    }
}
