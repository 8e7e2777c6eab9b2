/*
 * Holds one selected index, starting at -1, so no row is filled. A tap stores the tapped position,
 * redraws every row so the old pick turns white and the new one red, then reports the pick. The
 * selection is kept by position, not by label.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** The guest counts to pick from ("1", "2", ...); the picked one is filled. A tap hands its label on. */
class GuestCountAdapter(
    private val counts: ArrayList<String>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<GuestCountAdapter.Holder>() {

    /**
     * -1 matches no position, so nothing is filled until the first tap.
     */
    private var selected = -1

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = counts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val picked = position == selected
        holder.text.text = counts[position]
        holder.text.setBackgroundResource(if (picked) R.drawable.rounded_button_red_filled else R.drawable.rounded_button_white_filled)
        holder.text.setTextColor(ContextCompat.getColor(holder.text.context, if (picked) R.color.white else R.color.restaurant_primary))
        holder.text.setOnClickListener {
            // Stored before the redraw, so every rebind compares against the new pick.
            selected = holder.adapterPosition
            // Redraws every row, which is what turns the previously filled one back to white.
            notifyDataSetChanged()
            listener.onItemClick(selected, counts[selected])
        }
    }
}
