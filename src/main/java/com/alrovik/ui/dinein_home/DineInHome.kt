/*
 * Runs the dine-in table screen as a chain of requests. setupUI marks dine-in as open, wires the
 * category and menu lists, shows the basket bar and asks for the restaurant's details. Each step
 * in setupObserver starts the next: details start the categories and the table's order, categories
 * start the first category's menu, and a sent rating reloads the order. The basket bar is read
 * from Room on a plain thread and refreshed whenever the menu-item sheet reports an addition.
 * orderSummary builds the order panel's text.
 */
package com.alrovik.ui.dinein_home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.RestaurantMenuAdapter
import com.alrovik.data.adapter.RestaurantMenuCategoryAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Category
import com.alrovik.data.model.CreatedOrder
import com.alrovik.databinding.FragmentDineinHomeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/** An order sent to the table as the dine-in screens show it: number, payment, lines and total. */
fun orderSummary(order: CreatedOrder): String {
    // Each amount is the app's currency symbol followed by Application.format's text for it.
    val money = { amount: Float -> Application.currencySymbol + Application.format(amount) }
    // Every item starts with its own newline, so the header stays alone on the first line. For
    // example, 2 of "Tea" in size "Large" costing 3 gives "2 x Tea Large" and the formatted price.
    // Null items give no lines.
    val lines = order.items.orEmpty().joinToString("") { line ->
        "\n${line.quantity} x ${line.menu_name}${if (line.menu_size.isNullOrEmpty()) "" else " " + line.menu_size}  ${money(line.total)}"
    }
    // The discount line appears only for a positive discount.
    val discount = if (order.discount > 0) "\nDiscount: -${money(order.discount)}" else ""
    // Any payment_status other than "paid", including null, reads as Unpaid.
    val paid = if (order.payment_status == "paid") "Paid" else "Unpaid"
    // For example: "Order #7 · Paid", then the item lines, the optional discount, and "Total:" on
    // the last line.
    return "Order #${order.id} · $paid$lines$discount\nTotal: ${money(order.total)}"
}

/**
 * Dine-in at the table DineInScan read: the restaurant and table from its code, the dine-in menu by
 * category (items go into the dine-in basket through the menu-item sheet), the order already sent
 * to the table with the rating of a paid visit, and the way to the basket. Leaving dine-in goes
 * back to the usual home, whose is_dinein is false.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInHome : Hilt_DineInHome<FragmentDineinHomeBinding, DineInViewModel>(), DineInNavigator {

    private val dineInViewModel: DineInViewModel by viewModels()
    /**
     * The adapters hold this list itself, so it is cleared and refilled in place, never replaced,
     * and the adapter is then notified.
     */
    private val categories = ArrayList<Category>()
    /**
     * Filled with the menu rows exactly as the server sends them, and shared with the menu adapter
     * in the same way as categories.
     */
    private val menuItems = ArrayList<Any>()
    /**
     * The order last shown in the panel; rateClick rates this one.
     */
    private var order: CreatedOrder? = null

    /**
     * A missing argument becomes an empty string, so requests still go out with it.
     */
    private fun arg(key: String): String = requireArguments().getString(key).orEmpty()

    /**
     * Empty when nobody is logged in.
     */
    private val customerId: String
        get() = myPreferences.loggedInUserDetails?.id?.toString().orEmpty()

    override fun getBindingVariable(): Int = BR.dineInViewModel

    override fun getLayoutId(): Int = R.layout.fragment_dinein_home

    override fun getViewModel(): DineInViewModel {
        dineInViewModel.setNavigator(this)
        return dineInViewModel
    }

    override fun setupUI() {
        // Stays set until leaveClick clears it.
        Application.setDineInOpen(true)
        val b = viewDataBinding!!
        b.tvTable.text = "Table ${arg("table_id")}"
        b.rvCategories.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        b.rvCategories.adapter = RestaurantMenuCategoryAdapter(true, categories, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) = showCategory(data as Category)
        })
        b.rvMenu.layoutManager = LinearLayoutManager(activity)
        b.rvMenu.adapter = RestaurantMenuAdapter(requireActivity(), menuItems, false, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // The tapped row goes to the sheet as JSON with isDineIn set, so its addition
                // lands in the dine-in basket.
                findNavController().navigate(R.id.menuitem, bundleOf("menu_data" to Gson().toJson(data), "isDineIn" to true))
            }
        })
        // The listener is tied to the view's lifecycle and goes away with it. Each "menu_item_add"
        // result redraws the basket bar.
        requireActivity().supportFragmentManager.setFragmentResultListener("menu_item_add", viewLifecycleOwner) { _, _ -> showBasket() }
        // Draws the bar once at the start, before any addition.
        showBasket()
        // Only the details are requested here; every other load waits on its result.
        dineInViewModel.executeGetRestaurantsDetails(customerId, arg("qr_code"), arg("table_id"), arg("businessid"))
    }

    override fun setupObserver() {
        // A success is read with peekContent, so a recreated view reloads the categories and the
        // order again. An error is acted on only once, so returning to the screen does not pop it
        // a second time.
        dineInViewModel.lvGetDineinRestaurantsDetails.observe(viewLifecycleOwner) { event ->
            val result = event.peekContent()
            if (result.status == Status.SUCCESS) {
                viewDataBinding!!.tvRestaurant.text = result.data?.restaurant_name
                // The categories and the table's order are requested only after the details
                // succeed.
                dineInViewModel.executeGetCategory("1", "0", "1", arg("businessid"))
                dineInViewModel.executeDineInCreatedOrder(arg("table_id"), arg("businessid"))
            } else if (result.status == Status.ERROR && event.getContentIfNotHandled() != null) {
                // An unknown code: the server says why, and the scanner opens again.
                showToast(result.message, requireActivity())
                findNavController().popBackStack()
            }
        }
        dineInViewModel.lvGetDineinCategory.observe(viewLifecycleOwner) { event ->
            val result = event.peekContent()
            if (result.status == Status.SUCCESS) {
                categories.clear()
                // Each server category is mapped to a Category; a null name becomes empty.
                result.data.orEmpty().forEach { categories.add(Category(it.category_name.orEmpty(), it.id)) }
                viewDataBinding!!.rvCategories.adapter!!.notifyDataSetChanged()
                // The first category is selected, which loads its menu; with no categories the
                // menu is left as it was.
                categories.firstOrNull()?.let { showCategory(it) }
            }
        }
        dineInViewModel.lvGetDineinMenus.observe(viewLifecycleOwner) { event ->
            val result = event.peekContent()
            if (result.status == Status.SUCCESS) {
                menuItems.clear()
                menuItems.addAll(result.data.orEmpty())
                viewDataBinding!!.rvMenu.adapter!!.notifyDataSetChanged()
            }
        }
        // Loading is ignored. Any result other than success clears the panel.
        dineInViewModel.lvDineInCreatedOrder.observe(viewLifecycleOwner) { event ->
            val result = event.peekContent()
            // No order at the table yet is the server's 404.
            if (result.status != Status.LOADING) showOrder(if (result.status == Status.SUCCESS) result.data else null)
        }
        dineInViewModel.lvSendRatings.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast(result.data?.optString("message"), requireActivity())
                    // The order is reloaded so its new rating hides the rate button.
                    dineInViewModel.executeDineInCreatedOrder(arg("table_id"), arg("businessid"))
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(result.message, requireActivity())
                }
            }
        }
    }

    private fun showCategory(category: Category) {
        (viewDataBinding!!.rvCategories.adapter as RestaurantMenuCategoryAdapter).setDineInCategory(category.category_id)
        dineInViewModel.executeGetDineinMenu(category.category_id.toString(), "0", "1", arg("businessid"))
    }

    /** The basket bar, from the dine-in basket in Room; the menu's counts follow it. */
    private fun showBasket() {
        Thread {
            // The Room query runs off the main thread.
            val summary = Application.appDatabase!!.dineinCartItemDao()!!.getCartSummary()
            // If the fragment is no longer attached, activity is null and the update is skipped.
            activity?.runOnUiThread {
                // The view may have been destroyed while the query ran.
                val b = viewDataBinding ?: return@runOnUiThread
                // The menu rows are redrawn so their counts match the basket.
                b.rvMenu.adapter?.notifyDataSetChanged()
                // The bar is hidden when there is no summary or it has zero items.
                b.llBasket.visibility = if ((summary?.items ?: 0) > 0) View.VISIBLE else View.GONE
                b.tvBasket.text = "${summary?.items} item(s) · ${Application.currencySymbol}${Application.format(summary?.total ?: 0f)} · View basket"
            }
        }.start()
    }

    private fun showOrder(order: CreatedOrder?) {
        this.order = order
        val b = viewDataBinding!!
        b.llOrder.visibility = if (order == null) View.GONE else View.VISIBLE
        b.tvOrder.text = order?.let { orderSummary(it) }
        // The rate button appears only for a paid order whose rating is still 0.
        b.btnRate.visibility = if (order?.payment_status == "paid" && order.rating == 0) View.VISIBLE else View.GONE
    }

    override fun basketClick() {
        // Passes this screen's own arguments on, so the basket receives the same keys.
        findNavController().navigate(R.id.dine_in_cart, requireArguments())
    }

    override fun rateClick() {
        // Without an order in the panel, nothing happens.
        val order = order ?: return
        // Five stars, whole steps only; the rating is sent truncated to an integer.
        val bar = RatingBar(requireContext()).apply { numStars = 5; stepSize = 1f }
        val message = EditText(requireContext()).apply { hint = "Tell us about your visit" }
        val form = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(message)
        }
        AlertDialog.Builder(requireActivity()).setTitle("Rate your visit").setView(form)
            .setPositiveButton("Submit") { _, _ ->
                // order_type carries the dine-in flag, as TrackOrder sends it.
                dineInViewModel.executeSendRatings(
                    order.id.toString(), arg("restaurant_id"), customerId, "1", bar.rating.toInt(), message.text.toString(), ""
                )
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /** Leaves dine-in: the dine-in basket is emptied and the usual home opens again. */
    override fun leaveClick() {
        Application.setDineInOpen(false)
        // The table is emptied on a background thread, without waiting for it to finish.
        Thread { Application.appDatabase!!.dineinCartItemDao()!!.nukeTable() }.start()
        // Pops back to home, keeping home itself on the stack.
        findNavController().popBackStack(R.id.home, false)
    }
}
