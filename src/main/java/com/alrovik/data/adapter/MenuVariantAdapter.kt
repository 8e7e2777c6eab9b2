/*
 * Shows each size of a menu item as a row with its name and price, and ticks the row whose id
 * matches a selection kept in the companion object. Every instance of the adapter shares that
 * selection, so it stays set across sheets until setSelectedVariant changes it. A tap records the
 * new id, redraws all rows so only one stays ticked, and then tells the listener.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Variant
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/** The item sheet's sizes: the chosen one (setSelectedVariant) is ticked; a tap chooses a size. */
class MenuVariantAdapter(
    private val variants: ArrayList<Variant>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<MenuVariantAdapter.VariantViewHolder>() {

    companion object {
        /**
         * With -1 no row is ticked, unless a variant's id is itself -1.
         */
        private var selectedVariantId = -1

        fun setSelectedVariant(id: Int) {
            selectedVariantId = id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VariantViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.menu_variant_item, parent, false)
    )

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val variant = variants[position]
        holder.tvTitle.text = "${variant.sub_name} (${Application.currencySymbol}${Application.format(variant.orginal_price)})"
        holder.ivSelect.setImageResource(
            if (variant.id == selectedVariantId) R.drawable.ic_baseline_done_24 else R.drawable.dot_grey_circle)
        holder.itemView.setOnClickListener {
            setSelectedVariant(variant.id)
            // Every row is redrawn because the position of the row ticked before is not tracked.
            notifyDataSetChanged()
            listener.onItemClick(holder.adapterPosition, variant)
        }
    }

    override fun getItemCount() = variants.size

    class VariantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    }
}
