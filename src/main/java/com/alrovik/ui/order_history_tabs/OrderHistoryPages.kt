/*
 * Lists a customer's orders in two tab pages that share OrderHistoryTabs' ViewModel. setupUI wires
 * the list and, outside dine-in, asks for page 1; load picks the dine-in, upcoming or previous
 * request, and the observers pass each Resource through handle to show, which keeps the rows of
 * this page's statuses and records the page numbers the scroll listener checks before fetching
 * more. The loading flag is set by load and cleared by show or an error, so one fetch runs at a
 * time. Rating goes through showReviewDialog and then reloads page 1.
 */
package com.alrovik.ui.order_history_tabs

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.OrderHistoryAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderHistory
import com.alrovik.databinding.FragmentOrderHistoryBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sent to the server and split again in show to filter rows, so both uses agree; a status in
 * neither list shows on neither page.
 */
private const val UPCOMING = "pending,accepted,waiting,driver accepted,collected"
private const val PREVIOUS = "delivered,cancel,rejected,failed"
private const val PER_PAGE = 10

/**
 * A page of order history: the customer's orders of its statuses, PER_PAGE at a time, the next
 * page fetched when the end of the list shows; with isDineIn, the dine-in orders of those
 * statuses. A row opens the order; "Rate" on a delivered order sends its review.
 */
abstract class OrderHistoryPage : BaseFragment<FragmentOrderHistoryBinding, OrderHistoryTabsViewModel>() {

    /** Upcoming orders (a row opens track order) or previous ones (a row opens the receipt). */
    protected abstract val upcoming: Boolean

    /**
     * Scoped to the parent fragment, so both pages and OrderHistoryTabs share one instance and its
     * LiveData.
     */
    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels({ requireParentFragment() })
    /**
     * The adapter is built on this same list, so show changes rows by mutating it and calling
     * notifyDataSetChanged.
     */
    private val orders = ArrayList<OrderHistory>()
    /**
     * The last page shown and the last page the server reported; more is fetched only while page <
     * lastPage. For dine-in both stay 1, so no further page is asked for.
     */
    private var page = 1
    private var lastPage = 1
    /**
     * True from a request until its rows arrive or it fails, so scrolling cannot start a second
     * fetch meanwhile.
     */
    private var loading = false

    /**
     * Read from the parent's arguments on each use; a missing key reads as false.
     */
    private val isDineIn: Boolean
        get() = requireParentFragment().requireArguments().getBoolean("isDineIn")

    private val customerId: String
        get() = myPreferences.loggedInUserDetails!!.id.toString()

    override fun getBindingVariable(): Int = BR.orderTabViewModel

    override fun getLayoutId(): Int = R.layout.fragment_order_history

    override fun getViewModel(): OrderHistoryTabsViewModel = orderTabViewModel

    override fun setupUI() {
        val list = viewDataBinding!!.rvOrders
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = OrderHistoryAdapter(orders, ::open, ::rate)
        // Also called after a page is laid out, so pages follow while the list fits the screen.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!loading && page < lastPage && !recyclerView.canScrollVertically(1)) load(page + 1)
            }
        })
        // For dine-in the parent fetches the list once for both pages, so the page asks for
        // nothing here.
        if (!isDineIn) load(1)
    }

    /**
     * The parameter shadows the field; the field changes only when show receives the server's
     * current_page.
     */
    private fun load(page: Int) {
        loading = true
        val restaurantId = Application.RESTAURANT_ID!!
        when {
            // Dine-in takes no page or size, so the whole list comes at once.
            isDineIn -> orderTabViewModel.executeDineInHistory(customerId, customerId, restaurantId)
            upcoming -> orderTabViewModel.executeGetUpcomingOrders(customerId, restaurantId, UPCOMING, "$PER_PAGE", "$page")
            else -> orderTabViewModel.executeGetPreviousOrders(customerId, restaurantId, PREVIOUS, "$PER_PAGE", "$page")
        }
    }

    override fun setupObserver() {
        if (isDineIn) {
            // Both pages read the one dine-in list.
            orderTabViewModel.lvGetDineInHistory.observe(viewLifecycleOwner) { event ->
                val resource = event.peekContent()
                // peekContent rather than getContentIfNotHandled, since both pages must read the
                // same event; the list is shown as the single page 1, replacing the rows.
                handle(resource) { show(resource.data!!.data, 1, 1) }
            }
        } else {
            (if (upcoming) orderTabViewModel.lvGetUpcomingOrders else orderTabViewModel.lvGetPreviousOrders)
                .observe(viewLifecycleOwner) { event ->
                    val resource = event.getContentIfNotHandled() ?: return@observe
                    // Each event is read once, so re-observing after the view is rebuilt does not
                    // append the same page again.
                    handle(resource) { show(resource.data!!.data, resource.data.current_page, resource.data.last_page) }
                }
        }
        // Both pages observe the one ratings LiveData; the upcoming page returns before consuming,
        // so only the previous page reacts and the reload happens once.
        orderTabViewModel.lvSendRatings.observe(viewLifecycleOwner) { event ->
            if (upcoming) return@observe
            val resource = event.getContentIfNotHandled() ?: return@observe
            handle(resource) {
                showToast("Review submitted successfully", requireActivity())
                // Page 1 clears the rows first, so the rated order is shown afresh.
                load(1)
            }
        }
    }

    /**
     * An error also clears loading so scrolling can try again; LOADING leaves the rows as they
     * are.
     */
    private fun <T> handle(resource: Resource<T>, success: () -> Unit) {
        when (resource.status) {
            Status.SUCCESS -> success()
            Status.ERROR -> {
                loading = false
                showToast(resource.message, requireActivity())
            }
            Status.LOADING -> {}
        }
    }

    private fun show(found: List<OrderHistory>, page: Int, lastPage: Int) {
        // Matching is exact: on the previous page a row with status "pending" is dropped, and
        // "Delivered" would not match "delivered".
        val statuses = (if (upcoming) UPCOMING else PREVIOUS).split(",")
        // Page 1 replaces the rows, later pages append: page 2 of lastPage 3 adds up to PER_PAGE
        // rows and leaves the listener free to ask for page 3.
        if (page == 1) orders.clear()
        orders.addAll(found.filter { it.status in statuses })
        this.page = page
        this.lastPage = lastPage
        loading = false
        // The empty message shows when no row survives the filter, even if the server returned
        // orders.
        viewDataBinding!!.tvNoOrders.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        viewDataBinding!!.rvOrders.adapter!!.notifyDataSetChanged()
    }

    private fun open(order: OrderHistory) {
        // Upcoming rows open track order, previous rows the receipt; both get the id as a string
        // and the dine-in flag.
        findNavController().navigate(
            if (upcoming) R.id.track_order else R.id.order_receipt,
            bundleOf("orderId" to order.id.toString(), "isDineIn" to isDineIn)
        )
    }

    /**
     * Sends the order id, restaurant, customer, "1" for dine-in or "0", the stars, the text and an
     * empty last value; the reply arrives on lvSendRatings.
     */
    private fun rate(order: OrderHistory) = showReviewDialog(requireActivity()) { stars, review ->
        orderTabViewModel.executeSendRatings(
            order.id.toString(), Application.RESTAURANT_ID!!, customerId, if (isDineIn) "1" else "0", stars, review, ""
        )
    }
}

/** Order history's first page: the orders under way. */
@AndroidEntryPoint(OrderHistoryPage::class)
class UpcomingOrders : Hilt_UpcomingOrders() {
    override val upcoming = true
}

/** Order history's second page: the orders delivered, cancelled, rejected or failed. */
@AndroidEntryPoint(OrderHistoryPage::class)
class PreviousOrders : Hilt_PreviousOrders() {
    override val upcoming = false
}

/** The review dialog (dialog_write_review): [send] gets the stars chosen (1 to 5) and the text. */
fun showReviewDialog(activity: Activity, send: (Int, String) -> Unit) {
    val view = activity.layoutInflater.inflate(R.layout.dialog_write_review, null)
    val dialog = AlertDialog.Builder(activity).setView(view).create()
    val stars = view.findViewById<SimpleRatingBar>(R.id.rating)
    view.findViewById<View>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
    view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
        // A rating below 1 keeps the dialog open with a warning; otherwise it closes before send
        // runs.
        if (stars.rating < 1) {
            showToast("Please enter rating", activity)
        } else {
            dialog.dismiss()
            // The rating is truncated, so 3.5 stars sends 3.
            send(stars.rating.toInt(), view.findViewById<EditText>(R.id.et_Reviewtext).text.toString())
        }
    }
    dialog.show()
}
