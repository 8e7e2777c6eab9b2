/*
 * Shows one order's receipt: setupUI requests the details of the orderId argument and the observer
 * hands each result to show, which fills the title, lines, charge rows, total, payment line and
 * rating. A sent rating fetches the details again, so show reruns, the review appears and Rate
 * hides. shouldRate opens the dialog once, on the first show of a rateable order.
 */
package com.alrovik.ui.order_receipt

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.OrderHistoryCartAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderDetail
import com.alrovik.databinding.FragmentOrderReceiptBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.order_history_tabs.showReviewDialog
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The receipt of an order (from the previous orders, home's last-order card, the "orderView" deep
 * link): its lines, charges and total, how it was paid and its rating. A delivered order not yet
 * reviewed can be rated; with shouldRate the review opens by itself.
 */
@AndroidEntryPoint(BaseFragment::class)
class OrderReceipt : Hilt_OrderReceipt<FragmentOrderReceiptBinding, ReceiptViewModel>(), OrderReceiptNavigator {

    private val receiptViewModel: ReceiptViewModel by viewModels()
    /**
     * The order last shown; rate reads its order_type.
     */
    private var order: OrderDetail? = null
    /**
     * Cleared on first use, so the refetch after rating does not reopen the dialog.
     */
    private var shouldRate = false

    override fun getBindingVariable(): Int = BR.receiptViewModel

    override fun getLayoutId(): Int = R.layout.fragment_order_receipt

    override fun getViewModel(): ReceiptViewModel = receiptViewModel.apply { setNavigator(this@OrderReceipt) }

    private val orderId: String?
        get() = requireArguments().getString("orderId")

    override fun setupUI() {
        val binding = viewDataBinding!!
        shouldRate = requireArguments().getBoolean("shouldRate")
        binding.included.tvScreenTitle.text = "Receipt"
        binding.included.tvScreenTitle.visibility = View.VISIBLE
        binding.included.llBackArrow.setOnClickListener { requireActivity().onBackPressed() }
        binding.rvCartItems.layoutManager = LinearLayoutManager(activity)
        binding.tvRate.setOnClickListener { rate() }
        // With no orderId nothing is requested and the screen stays empty.
        orderId?.let { receiptViewModel.executeGetOrderDetails(it) }
    }

    override fun setupObserver() {
        receiptViewModel.lvGetOrderReceipt.observe(viewLifecycleOwner) { event ->
            val resource = event.getContentIfNotHandled() ?: return@observe
            // A success must carry the order, since its data is forced non-null.
            if (resource.status == Status.SUCCESS) show(resource.data!!)
            if (resource.status == Status.ERROR) showToast(resource.message, requireActivity())
        }
        receiptViewModel.lvSendRatings.observe(viewLifecycleOwner) { event ->
            val resource = event.getContentIfNotHandled() ?: return@observe
            if (resource.status == Status.SUCCESS) {
                showToast("Review submitted successfully", requireActivity())
                receiptViewModel.executeGetOrderDetails(orderId!!)
            }
            if (resource.status == Status.ERROR) showToast(resource.message, requireActivity())
        }
    }

    /**
     * The sign goes before the currency symbol: -2.5 prints as "-", the symbol, then format(2.5).
     */
    private fun money(amount: Double) =
        (if (amount < 0) "-" else "") + Application.currencySymbol + Application.format(Math.abs(amount))

    /** A charge row; those of nothing are left out, but for the subtotal. */
    private fun charge(label: String?, amount: Double) {
        // Only exactly 0.0 is skipped, and never the subtotal: a delivery charge of 0.0 adds no
        // row, one of 0.01 does.
        if (amount == 0.0 && label != "Subtotal") return
        // Inflated without attaching, then added last, so rows keep the order of the calls.
        val row = LayoutInflater.from(activity).inflate(R.layout.item_wallet_row, viewDataBinding!!.llCharges, false)
        row.findViewById<TextView>(R.id.tvTitle).text = label
        row.findViewById<TextView>(R.id.tvAction).apply {
            visibility = View.VISIBLE
            setTextColor(context.getColor(R.color.black))
            text = money(amount)
        }
        viewDataBinding!!.llCharges.addView(row)
    }

    private fun show(order: OrderDetail) {
        this.order = order
        val binding = viewDataBinding!!
        binding.tvOrderTitle.text = "Order #ORD00${order.id}"
        binding.tvStatus.text = "${order.created_at}, ${order.status}"
        binding.rvCartItems.adapter = OrderHistoryCartAdapter(order.cart_view ?: ArrayList(), false)
        // Cleared first, since show reruns after a rating and would otherwise repeat every row.
        binding.llCharges.removeAllViews()
        charge("Subtotal", order.order_sub_total)
        // Each surcharge gets its own row in list order, converted to Double; zero ones are left
        // out.
        for (surcharge in order.surcharges) charge(surcharge.surcharge_name, surcharge.surcharge_amount.toDouble())
        charge("Service fee", order.service_charge)
        charge("Delivery fee", order.delivery_charge)
        charge("Driver tip", order.driver_tip)
        charge("Charity", order.charity_amount)
        // Voucher and offer are combined and negated: 3 and 2 give one row of -5; both 0 give no
        // row.
        charge("Discount", -(order.voucher_amount + order.offer_amount))
        charge("Reward discount", -order.reward_offer)
        binding.tvTotal.text = money(order.order_grand_total)
        // Matched lower-cased; any other or missing method reads as cash, and a card with no
        // number still shows the mask.
        binding.tvPayment.text = when (order.payment_method?.lowercase()) {
            "stripe" -> "Paid by card **** ${order.card_view?.card_number ?: ""}"
            "paypal" -> "Paid via Paypal"
            "wallet", "credit" -> "Paid by credit"
            else -> "Cash payment"
        }
        val review = order.reviews
        binding.tvReview.visibility = if (review != null) View.VISIBLE else View.GONE
        // The rating is truncated to an Int and the message, when present, is quoted after it; the
        // text is set even while the row is hidden.
        binding.tvReview.text = "Your rating: ${review?.rating?.toInt()} of 5" + if (review?.message.isNullOrEmpty()) "" else ", \"${review!!.message}\""
        // Rateable only while no review exists and the status is "delivered" in any case.
        val canRate = review == null && order.status.equals("delivered", true)
        binding.tvRate.visibility = if (canRate) View.VISIBLE else View.GONE
        if (canRate && shouldRate) {
            shouldRate = false
            rate()
        }
    }

    /**
     * Sends "1" when the shown order has no order_type, or no order is loaded yet, else "0"; the
     * reply arrives on lvSendRatings.
     */
    private fun rate() = showReviewDialog(requireActivity()) { stars, review ->
        receiptViewModel.executeSendRatings(
            orderId!!, Application.RESTAURANT_ID!!, myPreferences.loggedInUserDetails!!.id.toString(),
            if (order?.order_type.isNullOrEmpty()) "1" else "0", stars, review, ""
        )
    }
}
