/*
 * Lists past orders in the wallet-row layout, filling its title, subtitle and action views by
 * lookup on each bind. The two lambdas keep navigation and rating out of the adapter: a tap on the
 * row opens the order, and a tap on the action text rates it.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.OrderHistory
import com.alrovik.ui.base.Application

/**
 * Order history's rows: the order, its status and total, and "Rate" on a delivered order not yet
 * reviewed. A tap on the row calls [open], on "Rate" [rate].
 */
class OrderHistoryAdapter(
    private val orders: ArrayList<OrderHistory>,
    private val open: (OrderHistory) -> Unit,
    private val rate: (OrderHistory) -> Unit
) : RecyclerView.Adapter<OrderHistoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        // The 00 is always added: id 7 reads "Order #ORD007", and id 123 reads "Order #ORD00123".
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = "Order #ORD00${order.id}"
        holder.itemView.findViewById<TextView>(R.id.tvSubtitle).text =
            "${order.status}, ${Application.currencySymbol}${Application.format(order.total)}"
        holder.itemView.findViewById<TextView>(R.id.tvAction).apply {
            text = "Rate"
            // Status matches "Delivered" in any letter case. A non-null reviews hides the action.
            // Visibility is set on every bind so that recycled rows are reset.
            visibility = if (order.status.equals("delivered", true) && order.reviews == null) View.VISIBLE else View.GONE
            setOnClickListener { rate(order) }
        }
        holder.itemView.setOnClickListener { open(order) }
    }
}
