/*
 * Shows offers as cards, each with a title and a description, one card per list entry. Cards are
 * inflated with the given activity rather than the parent's context. A tap passes the offer and
 * its current adapter position to the listener. The list is read live, so changes to it need a
 * notify call from its owner.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.OfferSimplify
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** Home's offers carousel: one card per offer; a tap hands the offer to the listener. */
class OffersAdapter(
    private val activity: Activity,
    private val offers: ArrayList<OfferSimplify>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OfferViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.offer_item, parent, false)
    )

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.tvTitle.text = offer.title
        holder.tvDescription.text = offer.description
        // adapterPosition is read at tap time, so it reflects moves made since binding; it is
        // NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, offer) }
    }

    override fun getItemCount() = offers.size

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
    }
}
