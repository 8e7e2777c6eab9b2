/*
 * Counts, view types and binds all read rows, a copy of feed that is refreshed only when a change
 * is announced. Positions, view types and click callbacks therefore come from the same copy.
 * Changes to feed between announcements cannot shift rows under RecyclerView. A Header gets a
 * TextView built in code. Menu suggestions and CartItem rows share one inflated layout, with their
 * controls shown or hidden for each case.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/**
 * The basket feed: its rows (CartItem; addon "Offer" rows are free and fixed), then a Header and
 * the suggested items (Menu). [plus] hears a row's plus and a suggestion's tap, [minus] a row's
 * minus. The basket changes the feed from other threads and then tells the adapter, so the list
 * shows the feed as it was at the last notification.
 */
class CartBasketItemsAdapter(
    private val feed: ArrayList<Any>,
    private val plus: RecyclerViewItemClickListener,
    private val minus: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Starting copy, so the first layout shows feed as it was when the adapter was built.
     */
    private var rows: List<Any> = ArrayList(feed)

    init {
        /**
         * The adapter watches its own notifications. notifyDataSetChanged and
         * notifyItemRangeRemoved copy feed again. Calls such as notifyItemInserted or
         * notifyItemChanged fall to the observer's empty defaults and leave rows as they were.
         */
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                rows = ArrayList(feed)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        })
    }

    override fun getItemCount(): Int = rows.size

    /**
     * View type 1 for a Header, 0 for anything else, judged by the class of the row in the copy.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is Header) 1 else 0

    /**
     * The header's title is fixed when it is created. Menu and CartItem rows both use
     * item_cart_row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) Holder(TextView(parent.context).apply { text = "You may also like"; setPadding(0, 24, 0, 8) })
        else Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_cart_row, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows[position]
        // A header has nothing to bind.
        if (item is Header) return
        val row = holder.itemView
        val name = row.findViewById<TextView>(R.id.tvName)
        val detail = row.findViewById<TextView>(R.id.tvDetail)
        val price = row.findViewById<TextView>(R.id.tvPrice)
        val quantity = row.findViewById<TextView>(R.id.tvQuantity)
        val minusView = row.findViewById<View>(R.id.tvMinus)
        val plusView = row.findViewById<View>(R.id.tvPlus)
        if (item is Menu) {
            name.text = item.menu_name
            detail.text = item.menu_description
            // Shows the first variant's original price. With no variants the text is set to null
            // and the price shows empty.
            price.text = item.variants?.firstOrNull()?.let { Application.currencySymbol + Application.format(it.orginal_price) }
            // A recycled row may have shown a cart item's quantity and minus, so each control's
            // visibility is set here.
            quantity.visibility = View.GONE
            minusView.visibility = View.GONE
            plusView.visibility = View.VISIBLE
            plusView.setOnClickListener { plus.onItemClick(holder.adapterPosition, item) }
            return
        }
        // Any row that is not a Header or a Menu is taken as a CartItem; another type would throw
        // ClassCastException.
        item as CartItem
        // A null addon_name does not equal "Offer", so such a row is priced normally.
        val free = item.addon_name.equals("Offer", ignoreCase = true)
        name.text = item.menu_name
        // Blank parts are skipped: size "Large" with a blank addon gives "Large", and with addon
        // "Cheese" gives "Large, Cheese".
        detail.text = listOf(item.menu_size, item.addon_name).filter { !it.isNullOrBlank() }.joinToString(", ")
        price.text = if (free) "Free" else Application.currencySymbol + Application.format(item.total)
        quantity.visibility = View.VISIBLE
        quantity.text = item.quantity.toString()
        minusView.visibility = if (free) View.GONE else View.VISIBLE
        // Plus copies minus, so a free offer row shows neither and its quantity cannot be changed
        // here.
        plusView.visibility = minusView.visibility
        // adapterPosition counts rows in the copy, including the header row.
        plusView.setOnClickListener { plus.onItemClick(holder.adapterPosition, item) }
        minusView.setOnClickListener { minus.onItemClick(holder.adapterPosition, item) }
    }
}
