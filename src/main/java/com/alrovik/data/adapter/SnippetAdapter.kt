/*
 * Holds a mixed list of Any and chooses the row content by runtime type. An OrderHistory becomes a
 * last-order card with a close icon; a RestaurantMiniSnippet becomes a basket summary without one.
 * An item of any other type sets no text, so its row keeps whatever a recycled view showed.
 * Closing the card removes it from the list passed in, so the owner's list shrinks too. The
 * listener then gets the old position with the string "removed" in place of an item.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.RestaurantMiniSnippet
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

/**
 * Home's mini snippet: the basket banner (RestaurantMiniSnippet) and the last-order card
 * (OrderHistory). A tap hands the row to the listener; closing the order card drops it and hands
 * over "removed".
 */
class SnippetAdapter(
    private val items: ArrayList<Any>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<SnippetAdapter.SnippetViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SnippetViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.snippet_item, parent, false)
    )

    override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) {
        val item = items[position]
        if (item is OrderHistory) {
            holder.tvTitle.text = "Your last order #${item.id}"
            // An empty or null order_type shows as "Dine-in", giving for example "Dine-in:
            // pending"; otherwise the type is shown as sent.
            holder.tvSubtitle.text = "${if (Validators.isNullOrEmpty(item.order_type)) "Dine-in" else item.order_type}: ${item.status}"
            holder.ivClose.visibility = View.VISIBLE
            holder.ivClose.setOnClickListener {
                val at = holder.adapterPosition
                // The check guards a second tap during the removal animation, when the row has no
                // position and removeAt(-1) would throw.
                if (at != RecyclerView.NO_POSITION) {
                    items.removeAt(at)
                    notifyItemRemoved(at)
                    listener.onItemClick(at, "removed")
                }
            }
        } else if (item is RestaurantMiniSnippet) {
            holder.tvTitle.text = "${item.items} item(s) in your basket"
            holder.tvSubtitle.text = "Total: " + Application.currencySymbol + Application.format(item.total)
            holder.ivClose.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, item) }
    }

    override fun getItemCount() = items.size

    class SnippetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val ivClose: ImageView = itemView.findViewById(R.id.ivClose)
    }
}
