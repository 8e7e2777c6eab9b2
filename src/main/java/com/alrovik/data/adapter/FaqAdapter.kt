/*
 * Header items supply a title and an optional unread count, and every other item is taken as a
 * FAQCategory; both kinds use item_faq. A tap passes the raw item and its current position on, and
 * the listener tells the kinds apart.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.Header
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** Help's rows: the FAQ categories, then the chat headers with their unread counts. */
class FaqAdapter(
    private val activity: Activity,
    private val items: ArrayList<Any>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    companion object {
        /** HelpMain clears it while a tap's navigation runs, so one tap opens one screen. */
        var enable: Boolean? = true
    }

    class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)!!
        val tvCount: TextView = view.findViewById(R.id.tvCount)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder =
        FaqViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_faq, parent, false))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = items[position]
        // A Header with a null count, and any category, counts as 0 and hides the badge; a count
        // of 3 shows "3".
        val count = if (item is Header) item.count ?: 0 else 0
        // Any item that is not a Header is cast to FAQCategory; another type throws here.
        holder.tvTitle.text = if (item is Header) item.title else (item as FAQCategory).name
        holder.tvCount.text = count.toString()
        holder.tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so it matches the list as it is then.
            recyclerViewItemClickListener.onItemClick(holder.adapterPosition, item)
        }
    }

    override fun getItemCount(): Int = items.size
}
