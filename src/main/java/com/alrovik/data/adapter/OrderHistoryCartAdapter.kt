/*
 * Lists the lines of a placed order in the wallet-row layout. The title is quantity and item name,
 * the subtitle is the size and add-ons text, and the action slot holds the line total. The flag
 * argument is accepted and ignored.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.HistoryCart
import com.alrovik.ui.base.Application

/** A placed order's lines: quantity and item, its size and add-ons, what the line came to. */
class OrderHistoryCartAdapter(
    private val items: ArrayList<HistoryCart>,
    @Suppress("UNUSED_PARAMETER") flag: Boolean
) : RecyclerView.Adapter<OrderHistoryCartAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val line = items[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = "${line.quantity} x ${line.menu_name}"
        holder.itemView.findViewById<TextView>(R.id.tvSubtitle).text = line.subaddons_name
        holder.itemView.findViewById<TextView>(R.id.tvAction).apply {
            // The view is made visible on every bind, because rows that use the shared layout can
            // hide it.
            visibility = View.VISIBLE
            setTextColor(context.getColor(R.color.black))
            // total_price arrives as text; a null or non-numeric value such as "abc" shows as the
            // currency symbol followed by the formatted 0.0.
            text = Application.currencySymbol + Application.format(line.total_price?.toDoubleOrNull() ?: 0.0)
        }
    }
}
