/*
 * Keeps the dine-in basket in Room and the table's order on the server in step. Room reads and
 * writes run on background threads and post rows back to the UI thread, while server calls go
 * through DineInCartViewModel and return to the observers. basket, voucher, order and payingCard
 * are the state the handlers share, and the totals shown come from basket and voucher. Payment is
 * a chain: payment intent, SDK confirmation, pay order, table status change, then a table refresh.
 * Results in that chain are read through getContentIfNotHandled and skipped on null, while the
 * table's order and list use peekContent.
 */
package com.alrovik.ui.dinein_cart

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.SavedCard
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.dinein_home.orderSummary
import com.alrovik.ui.wallet.WalletViewModel
import com.alrovik.utils.showToast
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentResult
import com.stripe.android.Stripe
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

/** The table status the dine-in business gives a table whose order is paid. */
private const val TABLE_STATUS_PAID = "3"

/**
 * The dine-in basket at the table DineInHome passes on: its lines (quantities, removal), a promo
 * code, and sending it to the table: a new order, or more for the table's unpaid order. The order
 * sent is paid here by wallet or by a saved card (the card SDK confirms the payment the server
 * opened); a paid order gives the table its paid status.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInCartCheckout : Hilt_DineInCartCheckout<FragmentDineinCheckoutBinding, DineInCartViewModel>(), DineInCartNavigator {

    private val dineInCartViewModel: DineInCartViewModel by viewModels()
    /** The customer's saved cards, to pay by card. */
    private val walletViewModel: WalletViewModel by viewModels()
    /**
     * The rows last read from Room. subtotal and sendOrderClick use them, so every write is
     * followed by a reload.
     */
    private var basket: List<DineInCartItem> = emptyList()
    /**
     * Set only by a promo whose minimum the subtotal meets; cleared on a promo error and after an
     * order is sent.
     */
    private var voucher: RestaurantVoucher? = null
    /**
     * The table's current order, or null. It decides between adding to an order and opening a new
     * one, and it sets what gets paid.
     */
    private var order: CreatedOrder? = null
    private var payingCard: SavedCard? = null

    /**
     * A missing key reads as an empty string; requireArguments throws if the fragment has no
     * arguments at all.
     */
    private fun arg(key: String): String = requireArguments().getString(key).orEmpty()

    private val customerId: String
        get() = myPreferences.loggedInUserDetails?.id?.toString().orEmpty()

    /**
     * Summed as Double, then narrowed: lines of 4.50 and 13.50 give 18.0.
     */
    private val subtotal: Float
        get() = basket.sumOf { it.total.toDouble() }.toFloat()

    private fun money(amount: Float) = Application.currencySymbol + Application.format(amount)

    /**
     * Room refuses main-thread queries by default, so every call through this runs inside a
     * Thread.
     */
    private fun dao() = Application.appDatabase!!.dineinCartItemDao()!!

    override fun getBindingVariable(): Int = BR.dineInCartViewModel

    override fun getLayoutId(): Int = R.layout.fragment_dinein_checkout

    override fun getViewModel(): DineInCartViewModel {
        dineInCartViewModel.setNavigator(this)
        return dineInCartViewModel
    }

    override fun setupUI() {
        // Room is read off the main thread, while the order and table requests go out at once.
        Thread { loadBasket() }.start()
        refreshTable()
    }

    /** The table's order and status, from the server. */
    private fun refreshTable() {
        // Fetches the table's order; the tables list follows so the status label updates too.
        dineInCartViewModel.executeDineInCreatedOrder(arg("table_id"), arg("businessid"))
        dineInCartViewModel.executeGetTablesList("1", arg("businessid"))
    }

    override fun setupObserver() {
        // Cards are fetched on each payCardClick, and a success goes straight to chooseCard.
        walletViewModel.lvGetCards.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    chooseCard(it.data.orEmpty())
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
        dineInCartViewModel.lvDineInCreatedOrder.observe(viewLifecycleOwner) { event ->
            val result = event.peekContent()
            // Any finished answer replaces the shown order. An error counts as no order, which
            // hides the pay buttons and makes the next send a new order.
            if (result.status != Status.LOADING) showOrder(if (result.status == Status.SUCCESS) result.data else null)
        }
        // Matches the id as text against table_id; with no match, the label keeps its last text.
        dineInCartViewModel.lvGetDineInTablesList.observe(viewLifecycleOwner) { event ->
            val table = event.peekContent().data?.firstOrNull { it.id.toString() == arg("table_id") }
            if (table != null) viewDataBinding!!.tvTableStatus.text = "${table.table_name}: ${table.table_status}"
        }
        dineInCartViewModel.lvApplyPromoCode.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    val applied = it.data!!
                    // The minimum is checked against the subtotal at this moment. For example, a
                    // minimum of 20.00 with a subtotal of 18.00 keeps no voucher and shows the
                    // spend hint.
                    voucher = if (subtotal >= applied.minimum_value) applied else null
                    showToast(
                        if (voucher != null) "Promo code applied successfully"
                        else "Spend at least ${money(applied.minimum_value)} to use this promo code", requireActivity()
                    )
                    showTotals()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    // A rejected code also drops any earlier voucher, so the totals lose its
                    // discount.
                    voucher = null
                    showTotals()
                    showToast(it.message, requireActivity())
                }
            }
        }
        dineInCartViewModel.lvCreatedOrder.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The lines are the table's now: the basket starts again.
                    voucher = null
                    viewDataBinding!!.etPromo.setText("")
                    Thread {
                        // Clearing and reloading share one thread, in that order, so the empty
                        // basket is what gets shown.
                        dao().nukeTable()
                        loadBasket()
                    }.start()
                    showToast("Your order has been sent to the table", requireActivity())
                    // The returned order becomes the table's order, so later sends add to it while
                    // it is unpaid.
                    showOrder(it.data)
                    dineInCartViewModel.executeGetTablesList("1", arg("businessid"))
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
        dineInCartViewModel.lvCreatePaymentIntent.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result.status) {
                Status.LOADING -> progressDialog.show()
                // The intent is open; the dialog stays up while the SDK confirms.
                Status.SUCCESS -> confirmCard(result.data!!)
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(result.message, requireActivity())
                }
            }
        }
        dineInCartViewModel.lvCallPayOrder.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    showToast(result.data?.optString("message"), requireActivity())
                    // A paid order moves the table to its paid status; the dialog closes only when
                    // that change answers.
                    dineInCartViewModel.executeChangeTableStatus(arg("table_id"), arg("businessid"), TABLE_STATUS_PAID)
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(result.message, requireActivity())
                }
            }
        }
        dineInCartViewModel.lvChangeTableStatus.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            if (result.status == Status.LOADING) return@observe
            progressDialog.dismiss()
            if (result.status == Status.ERROR) showToast(result.message, requireActivity())
            // Success or error, the table's order and status are fetched again.
            refreshTable()
        }
    }

    /** Reads the basket from Room: call it off the main thread. */
    private fun loadBasket() {
        val rows = dao().getAll()
        // The activity may have detached or the view been destroyed while Room was read; then the
        // rows are dropped.
        activity?.runOnUiThread { if (viewDataBinding != null) showBasket(rows) }
    }

    private fun showBasket(rows: List<DineInCartItem>) {
        basket = rows
        val list = viewDataBinding!!.llItems
        list.removeAllViews()
        for (item in rows) {
            val row = layoutInflater.inflate(R.layout.item_dinein_cart, list, false)
            row.findViewById<TextView>(R.id.tvTitle).text =
                item.menu_name + if (item.menu_size.isNullOrEmpty()) "" else " " + item.menu_size
            // The addon name and line total are joined with a dot, leaving out an empty addon,
            // e.g. 'Cheese · £13.50'.
            row.findViewById<TextView>(R.id.tvSubtitle).text = listOf(item.addon_name.orEmpty(), money(item.total)).filter { it.isNotEmpty() }.joinToString(" · ")
            row.findViewById<TextView>(R.id.tvQuantity).text = item.quantity.toString()
            row.findViewById<View>(R.id.tvMinus).setOnClickListener { changeQuantity(item, -1) }
            row.findViewById<View>(R.id.tvPlus).setOnClickListener { changeQuantity(item, 1) }
            list.addView(row)
        }
        showTotals()
    }

    /** One more or one less of a line; at none the line leaves the basket. */
    private fun changeQuantity(item: DineInCartItem, by: Int) {
        // The row object is changed in place and is the same one basket holds. For example,
        // quantity 2 plus 1 at 4.00 with a 0.50 addon gives a total of 3 × 4.50 = 13.50.
        item.quantity += by
        item.total = item.quantity * (item.menu_price + item.addon_price)
        Thread {
            // At zero or below the row is deleted, otherwise updated; the reload then redraws the
            // list and totals.
            if (item.quantity > 0) dao().update(item) else dao().delete(item)
            loadBasket()
        }.start()
        if (item.quantity == 0) showToast("Item removed from basket", requireActivity())
    }

    private fun showTotals() {
        val b = viewDataBinding!!
        val discount = voucher?.let {
            // Percentage offers take that share of the subtotal: 10 on 25.00 gives 2.50. Other
            // offers are a fixed amount capped at the subtotal: 5.00 on 3.00 gives 3.00.
            if (it.offer_mode.equals("percentage", true)) subtotal * it.offer_value / 100 else min(it.offer_value, subtotal)
        } ?: 0f
        b.tvSubtotal.text = "Subtotal: " + money(subtotal)
        // No discount hides the line, though its text is still set.
        b.tvDiscount.visibility = if (discount > 0) View.VISIBLE else View.GONE
        b.tvDiscount.text = "Discount (${voucher?.voucher_code}): -" + money(discount)
        // A subtotal of 25.00 less 2.50 shows Total: £22.50.
        b.tvTotal.text = "Total: " + money(subtotal - discount)
    }

    private fun showOrder(order: CreatedOrder?) {
        this.order = order
        val b = viewDataBinding!!
        // Any payment_status other than "paid" counts as unpaid.
        val unpaid = order != null && order.payment_status != "paid"
        b.llOrder.visibility = if (order == null) View.GONE else View.VISIBLE
        b.tvOrder.text = order?.let { orderSummary(it) }
        b.btnPayCard.visibility = if (unpaid) View.VISIBLE else View.GONE
        // Wallet payment is offered only when the opened restaurant's dinein_wallet_payment is
        // yes, in any letter case.
        b.btnPayWallet.visibility =
            if (unpaid && Application.openedRestaurantDetails?.dinein_wallet_payment.equals("yes", true)) View.VISIBLE else View.GONE
        b.btnSendOrder.text = if (unpaid) "Add to order" else "Send to table"
    }

    override fun applyPromoClick() {
        val code = viewDataBinding!!.etPromo.text.toString().trim()
        if (code.isEmpty()) {
            showToast("Please enter a promo code", requireActivity())
            return
        }
        // Checks the code for dine-in at this restaurant; the answer lands in lvApplyPromoCode.
        dineInCartViewModel.executeApplyPromoCode(code, arg("restaurant_id"), "dinein", arg("businessid"))
    }

    override fun sendOrderClick() {
        if (basket.isEmpty()) {
            showToast("Your basket is empty", requireActivity())
            return
        }
        // The whole basket goes as one JSON array of its rows under items, with the voucher code
        // or an empty string.
        val params = hashMapOf(
            "table_id" to arg("table_id"), "restaurant_id" to arg("restaurant_id"), "customer_id" to customerId,
            "voucher_code" to voucher?.voucher_code.orEmpty(), "items" to Gson().toJson(basket)
        )
        // The table's unpaid order takes the new lines; otherwise a new order opens.
        val open = order?.takeIf { it.payment_status != "paid" }
        // An unpaid order with id 42 posts to dinein/orders/42; no order, or a paid one, posts to
        // dinein/orders.
        dineInCartViewModel.executeCreateOrder(if (open == null) "dinein/orders" else "dinein/orders/${open.id}", params, arg("businessid"))
    }

    override fun payWalletClick() {
        // Wallet payment carries no transaction id, and the tap does nothing without an order.
        order?.let { pay(it, "wallet", "") }
    }

    override fun payCardClick() {
        // Card payment starts by fetching the saved cards; the observer then asks which one to
        // use.
        walletViewModel.executeGetCards(customerId, "1")
    }

    /** The saved card to pay the order with. */
    private fun chooseCard(cards: List<SavedCard>) {
        // Without a current order there is nothing to pay.
        val order = order ?: return
        if (cards.isEmpty()) {
            showToast("Please add a card to your wallet first", requireActivity())
            return
        }
        AlertDialog.Builder(requireActivity())
            .setTitle("Pay with")
            .setItems(cards.map { "${it.brand} •••• ${it.last4}" }.toTypedArray()) { _, which ->
                val card = cards[which]
                payingCard = card
                // The intent covers the order's total at two decimals, typed dinein: 22.5 becomes
                // 22.50.
                dineInCartViewModel.executeCreatePaymentIntent(
                    arg("restaurant_id"), customerId, card.card_id.toString(), card.stripe_customer_id.toString(), "dinein",
                    Application.format(order.total)
                )
            }
            .show()
    }

    /** The card SDK confirms the payment the server opened; only a paid one pays the order. */
    private fun confirmCard(intent: PaymentIntentResponce) {
        // The card picked in chooseCard confirms the intent. On success the order is paid as
        // stripe with the intent id.
        Stripe(requireContext()).confirmPayment(intent.client_secret.toString(), payingCard?.card_id.toString(),
            object : ApiResultCallback<PaymentResult> {
                override fun onSuccess(result: PaymentResult) {
                    // Pays whichever order is current when the SDK answers.
                    order?.let { pay(it, "stripe", result.paymentIntentId) }
                }

                override fun onError(e: Exception) {
                    progressDialog.dismiss()
                    showToast(e.message, requireActivity())
                }
            })
    }

    /**
     * Shared by wallet and card payment; the result comes back through lvCallPayOrder.
     */
    private fun pay(order: CreatedOrder, method: String, transaction: String) {
        dineInCartViewModel.executeCallPayOrder(
            hashMapOf(
                "order_id" to order.id.toString(), "customer_id" to customerId, "payment_method" to method,
                "transaction_id" to transaction, "amount" to Application.format(order.total)
            ), arg("businessid")
        )
    }
}
