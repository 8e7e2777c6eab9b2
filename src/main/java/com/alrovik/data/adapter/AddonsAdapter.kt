/*
 * Shows a flat list of add-on rows where each entry is a MainAddOn, a SubAddOn or a header, and
 * lets the user toggle their selection. getItemViewType maps each entry's class to a layout id,
 * onCreateViewHolder inflates that id and picks the matching holder, and onBindViewHolder casts
 * the entry and holder back by the same id. Taps flip the `selected` flags directly on the objects
 * in the shared list, redraw that row, then pass the row's position and the changed object to the
 * optional click listener.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.Header
import com.alrovik.data.model.MainAddOn
import com.alrovik.data.model.SubAddOn
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

class AddonsAdapter(
    private val objects: ArrayList<Any>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The layout resource id serves as the view type, so onCreateViewHolder can inflate it
     * directly; any entry that is neither a MainAddOn nor a SubAddOn gets the header layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if(objects[position] is MainAddOn) {
            R.layout.menu_addon_item
        } else if(objects[position] is SubAddOn) {
            R.layout.menu_subaddon_item
        }else{
            R.layout.item_addon_header
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when(viewType) {
            R.layout.menu_addon_item ->{
                MenuItemAddOnViewHolder(view)
            }
            R.layout.menu_subaddon_item -> {
                SubAddOnViewHolder(view)
            }
            else -> {
                AddonHeaderViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each branch checks the view type again, so the casts below match what getItemViewType
        // chose for this position.
        if (getItemViewType(position) == R.layout.menu_subaddon_item) {
            val section = objects[position] as SubAddOn
            val holder = viewHolder as SubAddOnViewHolder
            // a sub add-on flagged for view is collapsed to zero height and hidden
            if (section.selectedForView) {
                val layoutParams = holder.itemView.layoutParams
                layoutParams.height = 0
                holder.itemView.layoutParams = layoutParams
                holder.itemView.visibility = View.GONE
            }else{
                // Visible rows get fresh wrap-content params to undo the zero height set while
                // hidden, because recycled holders keep their earlier layout params.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                holder.itemView.layoutParams = params
                holder.itemView.visibility = View.VISIBLE
            }
            // The label shows the price only when it is above zero: name "Cheese" with price 1.5
            // becomes "Cheese (" + currency symbol + "1.5)", and a price of 0.0 becomes "Cheese
            // (Free)".
            val subaddOnName = StringBuilder()
            subaddOnName.append(section.subaddons_name)
            if(section.subaddons_price>0.0f) {
                subaddOnName.append(" (")
                subaddOnName.append(Application.currencySymbol)
                subaddOnName.append(section.subaddons_price)
                subaddOnName.append(")")
            }else{
                subaddOnName.append(" (Free)")
            }
            holder.tvTitle.text = subaddOnName.toString()

            if(section.selected){
                holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
            }else{
                holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
            }
            // A tap flips both selected and selectedForView, so a visible, unselected sub add-on
            // becomes selected and is collapsed on the redraw from notifyItemChanged.
            holder.view.setOnClickListener {
                section.selected = !section.selected
                section.selectedForView = !section.selectedForView
                notifyItemChanged(position)

                recyclerViewItemClickListener?.onItemClick(position, section)
            }
        }
        if (getItemViewType(position) == R.layout.menu_addon_item) {
            val section = objects[position] as MainAddOn
            val holder = viewHolder as MenuItemAddOnViewHolder
            holder.tvTitle.text = section.mainaddons_name
            if(section.selected){
                holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
            }else{
                holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
            }
            holder.view.setOnClickListener {
                section.selected = !section.selected
                notifyItemChanged(position)

                recyclerViewItemClickListener?.onItemClick(position, section)
            }
            // This replaces the plain name set above: any positive mainaddons_mini_count marks the
            // group "(required)", and zero or less marks it "(optional)".
            if(section.mainaddons_mini_count>0){
                holder.tvTitle.text = section.mainaddons_name+" (required)"
            }else{
                holder.tvTitle.text = section.mainaddons_name+" (optional)"
            }
        }
        if (getItemViewType(position) == R.layout.item_addon_header) {
            val header = objects[position] as Header
            val holder = viewHolder as AddonHeaderViewHolder
            holder.tvTitle.text = header.title

        }
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    /**
     * Looks up the title and tick views once, so each bind reuses them; `view` is the whole row,
     * which receives the click listener.
     */
    protected class MenuItemAddOnViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView
        val ivSelect: ImageView
        val view: View
        init {
            tvTitle = itemView.findViewById(R.id.tvTitle)
            view = itemView
            ivSelect = itemView.findViewById(R.id.ivSelect)

        }
    }
    protected class SubAddOnViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView
        val ivSelect: ImageView
        val view: View
        init {
            tvTitle = itemView.findViewById(R.id.tvTitle)
            view = itemView
            ivSelect = itemView.findViewById(R.id.ivSelect)
        }
    }
    private class AddonHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tvTitle)
        }
    }
}
