/*
 * Lists menu categories as text, colouring the selected one with restaurant_primary and the rest
 * dark grey. Each instance serves either the delivery strip or the dine-in strip, as isDineIn
 * says. Each setter acts only for its own kind, so a call meant for the other strip is ignored. A
 * tap calls setCategory and then notifies the listener.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Category
import com.alrovik.interfaces.RecyclerViewItemClickListener

/**
 * Home's category strip. The chosen category (setCategory, or setDineInCategory for the dine-in
 * strip) is drawn in the restaurant's colour; a tap hands the category to the listener.
 */
class RestaurantMenuCategoryAdapter(
    private val isDineIn: Boolean,
    private val categories: ArrayList<Category>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RestaurantMenuCategoryAdapter.CategoryViewHolder>() {

    /**
     * The selection belongs to this instance, unlike the variant adapter's shared one. At -1 every
     * category stays grey unless one has id -1.
     */
    private var selectedId = -1

    fun setCategory(categoryId: Int) {
        // Skipping an unchanged id avoids a full redraw on repeated taps or calls.
        if (!isDineIn && selectedId != categoryId) {
            selectedId = categoryId
            notifyDataSetChanged()
        }
    }

    fun setDineInCategory(categoryId: Int) {
        if (isDineIn && selectedId != categoryId) {
            selectedId = categoryId
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.restaurant_menu_category_item, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.tvCategory.text = category.category_name
        holder.tvCategory.setTextColor(ContextCompat.getColor(holder.itemView.context,
            if (category.category_id == selectedId) R.color.restaurant_primary else R.color.dark_grey_color))
        holder.itemView.setOnClickListener {
            setCategory(category.category_id)
            listener.onItemClick(holder.adapterPosition, category)
        }
    }

    override fun getItemCount() = categories.size

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategory: TextView = itemView.findViewById(R.id.tvCategory)
    }
}
