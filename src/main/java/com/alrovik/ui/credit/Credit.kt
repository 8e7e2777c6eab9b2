/*
 * Shows the customer's credit balance and history and runs a top-up. The steps are an amount
 * dialog, a choice among the saved cards fetched at start, a payment intent the server creates,
 * confirmation by the card SDK, and an add-fund request whose success refreshes everything.
 * refresh() starts three requests, whose LiveData results the observers render or store. cards and
 * payingCard carry state between the steps. The progress dialog opens when the intent request
 * loads and closes on any error or when the add-fund result arrives.
 */
package com.alrovik.ui.credit

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.WalletHistory
import com.alrovik.databinding.FragmentCreditsBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentResult
import com.stripe.android.Stripe
import dagger.hilt.android.AndroidEntryPoint

/**
 * The customer's credit: its balance and history, and a top-up paid with a saved card. The server
 * opens the card payment, the card SDK confirms it, and the paid amount is then added to the credit.
 */
@AndroidEntryPoint(BaseFragment::class)
class Credit : Hilt_Credit<FragmentCreditsBinding, CreditViewModel>(), CreditNavigator {

    private val creditViewModel: CreditViewModel by viewModels()
    /**
     * Filled by the cards result and empty until it arrives, so chooseCard refuses a top-up before
     * then.
     */
    private var cards: List<SavedCard> = emptyList()
    /** The card paying the top-up under way. */
    private var payingCard: SavedCard? = null

    /**
     * Read on every use, so it follows the user record saved by the user-details observer.
     */
    private val userId: String
        get() = myPreferences.loggedInUserDetails?.id.toString()

    private val restaurantId: String
        get() = Application.RESTAURANT_ID.toString()

    override fun getBindingVariable(): Int = BR.creditViewModel

    override fun getLayoutId(): Int = R.layout.fragment_credits

    override fun getViewModel(): CreditViewModel {
        creditViewModel.setNavigator(this)
        return creditViewModel
    }

    override fun setupUI() {
        refresh()
    }

    /**
     * Runs at start and after each successful top-up, so balance, history and cards are fetched
     * again.
     */
    private fun refresh() {
        creditViewModel.executeGetUser()
        creditViewModel.executeGetWalletHistory(userId, restaurantId, "1")
        creditViewModel.executeGetCards(userId, "1")
    }

    override fun setupObserver() {
        creditViewModel.lvGetUserDetails.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS && it.data != null) {
                // Saving the fresh record keeps the stored wallet_amount equal to the balance
                // shown.
                myPreferences.saveLoggedInUserDetails(it.data)
                // Symbol plus two decimals: 12.5 shows as £12.50 with the default symbol.
                viewDataBinding!!.tvBalance.text = Application.currencySymbol + Application.format(it.data.wallet_amount)
            }
        }
        creditViewModel.lvGetWalletHistory.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) showHistory(it.data ?: ArrayList())
        }
        creditViewModel.lvGetCards.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) cards = it.data ?: ArrayList()
        }
        // LOADING opens the dialog, which stays open through the SDK confirmation and the add-fund
        // call.
        creditViewModel.lvCreatePaymentIntent.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> it.data?.let { intent -> pay(intent) }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
        creditViewModel.lvAddFund.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The message comes from the server's JSON reply.
                    showToast(it.data?.optString("message"), requireActivity())
                    refresh()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
                else -> {}
            }
        }
    }

    private fun showHistory(history: List<WalletHistory>) {
        val list = viewDataBinding!!.llHistory
        // Rows are rebuilt from scratch on each result, so repeated refreshes do not pile up.
        list.removeAllViews()
        viewDataBinding!!.tvNoHistory.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
        for (entry in history) {
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_wallet_row, list, false)
            // Only a transation_type of debit, in any letter case, shows a minus; every other type
            // shows plus.
            val sign = if (entry.transation_type.equals("debit", ignoreCase = true)) "-" else "+"
            row.findViewById<TextView>(R.id.tvTitle).text = sign + Application.currencySymbol + Application.format(entry.amount)
            row.findViewById<TextView>(R.id.tvSubtitle).text = "${entry.purpose} · ${entry.created_at}"
            list.addView(row)
        }
    }

    /** Asks the amount (dialog_edit_fund), then the saved card to pay it with. */
    override fun addFundClick() {
        val view = layoutInflater.inflate(R.layout.dialog_edit_fund, null)
        val dialog = AlertDialog.Builder(requireActivity()).setView(view).create()
        view.findViewById<TextView>(R.id.tvHeading).text = "Add credit"
        val etAmount = view.findViewById<EditText>(R.id.etFundAmount)
        etAmount.hint = "Enter amount"
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            // Text that is not a number is rejected, and so are zero and negatives. For example,
            // '0' or '-5' marks the field and keeps the dialog open.
            val amount = etAmount.text.toString().toFloatOrNull()
            if (amount == null || amount <= 0f) {
                etAmount.error = "Please enter a valid amount"
            } else {
                dialog.dismiss()
                // Two decimals before it travels on: 10 becomes "10.00".
                chooseCard(Application.format(amount))
            }
        }
        dialog.show()
    }

    private fun chooseCard(amount: String) {
        if (cards.isEmpty()) {
            showToast("Please add a card to your wallet first", requireActivity())
            return
        }
        // Labels share indexes with cards, so the tapped position picks the matching card.
        val labels = cards.map { "${it.brand} •••• ${it.last4}" }.toTypedArray()
        AlertDialog.Builder(requireActivity())
            .setTitle("Pay with")
            .setItems(labels) { _, which ->
                val card = cards[which]
                // Remembered for pay(), which needs the card id after the server answers.
                payingCard = card
                // The server opens a payment intent for this card and amount, typed credit; its
                // answer arrives in lvCreatePaymentIntent.
                creditViewModel.executeCreatePaymentIntent(
                    restaurantId, userId, card.card_id.toString(), card.stripe_customer_id.toString(), "credit", amount
                )
            }
            .show()
    }

    /** The card SDK confirms the payment the server opened; only a paid one is added to the credit. */
    private fun pay(intent: PaymentIntentResponce) {
        // The card picked in chooseCard pays the intent identified by client_secret; the callback
        // arrives later.
        Stripe(requireContext()).confirmPayment(intent.client_secret.toString(), payingCard?.card_id.toString(),
            object : ApiResultCallback<PaymentResult> {
                override fun onSuccess(result: PaymentResult) {
                    // Credits the amount the server put on the intent, reformatted to two
                    // decimals, with the SDK's payment intent id as the reference.
                    creditViewModel.executeAddFund(
                        userId, restaurantId, "Add credit", "credit", result.paymentIntentId, Application.format(intent.amount)
                    )
                }

                override fun onError(e: Exception) {
                    // A failed confirmation ends the flow here; nothing is added to the credit.
                    progressDialog.dismiss()
                    showToast(e.message, requireActivity())
                }
            })
    }
}
