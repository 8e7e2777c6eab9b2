/*
 * Lists surcharges in the wallet-row layout, with the name as title and the amount in the action
 * slot. Rows are inflated with the given activity, and mode is accepted and ignored.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Surcharges
import com.alrovik.ui.base.Application

/** The restaurant's surcharges, a name and an amount each (mode: 0 the basket, 1 an order). */
class SurchargesAdapter(
    private val context: Activity,
    @Suppress("UNUSED_PARAMETER") mode: Int,
    private val items: ArrayList<Surcharges>
) : RecyclerView.Adapter<SurchargesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_wallet_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = items[position].surcharge_name
        holder.itemView.findViewById<TextView>(R.id.tvAction).apply {
            // Set visible and black on every bind, as in the order-lines list that shares this
            // layout.
            visibility = View.VISIBLE
            setTextColor(context.getColor(R.color.black))
            // Shown as Application's currency symbol followed by Application.format's rendering of
            // surcharge_amount.
            text = Application.currencySymbol + Application.format(items[position].surcharge_amount)
        }
    }
}
