/*
 * Binds each allergy either as a plain entry or as the expand/collapse toggle, chosen by its icon
 * value. Taps on the toggle go to one of two listeners, chosen by its name. Holders are recycled,
 * so every bind sets both the image and the click listener for the case it picks.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.AllergyItem
import com.alrovik.interfaces.RecyclerViewItemClickListener

/**
 * The allergy row's grid: an icon and name per allergy. The entry with icon -1 is the toggle:
 * "More" calls [moreListener], "Less" calls [lessListener].
 */
class AllergiesAdapter(
    private val allergies: ArrayList<AllergyItem>,
    private val moreListener: RecyclerViewItemClickListener,
    private val lessListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<AllergiesAdapter.AllergyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AllergyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.allergy_item, parent, false)
    )

    override fun onBindViewHolder(holder: AllergyViewHolder, position: Int) {
        val allergy = allergies[position]
        holder.tvName.text = allergy.name
        // An icon of -1 is not a drawable id, so the toggle gets a fixed info icon instead.
        if (allergy.icon == -1) {
            holder.ivIcon.setImageResource(R.drawable.ic_outline_info_24)
            holder.itemView.setOnClickListener {
                // The name is compared ignoring case: "More" or "MORE" goes to moreListener, and
                // any other name, not only "Less", goes to lessListener.
                val listener = if (allergy.name.equals("more", true)) moreListener else lessListener
                // The position is read when the row is tapped, not when it is bound, so it follows
                // later moves in the list.
                listener.onItemClick(holder.adapterPosition, allergy)
            }
        } else {
            holder.ivIcon.setImageResource(allergy.icon)
            // A recycled holder may still carry the toggle's click handler; clearing it keeps
            // plain allergies untappable.
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount() = allergies.size

    class AllergyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
    }
}
