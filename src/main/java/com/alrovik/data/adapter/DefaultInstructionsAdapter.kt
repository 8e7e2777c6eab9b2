/*
 * Each chip writes its state straight into its DefaultInstructions object, so the list itself
 * carries the selection. The listener gets that updated list, not a single item.
 */
package com.alrovik.data.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** The ready-made instructions as chips to tick; each tick hands the whole list to [listener]. */
class DefaultInstructionsAdapter(
    private val list: ArrayList<DefaultInstructions>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<DefaultInstructionsAdapter.Holder>() {

    class Holder(val chip: CheckBox) : RecyclerView.ViewHolder(chip)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val instruction = list[position]
        // Cleared before isChecked is set. Otherwise a recycled chip's old listener would fire and
        // flip the instruction it was bound to before.
        holder.chip.setOnCheckedChangeListener(null)
        holder.chip.text = instruction.message
        holder.chip.isChecked = instruction.isSelected
        holder.chip.setOnCheckedChangeListener { _, checked ->
            instruction.isSelected = checked
            // The payload is the whole list, so the receiver reads every isSelected flag.
            listener.onItemClick(holder.adapterPosition, list)
        }
    }
}
