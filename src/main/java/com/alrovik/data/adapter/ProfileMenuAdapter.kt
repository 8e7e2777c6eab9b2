/*
 * Shows profile menu entries as an icon from a drawable resource id plus a title. A tap forwards
 * the row's current position and its ProfileMenu to the listener.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.ProfileMenu
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** The profile menu: an icon and a title a row, a tap hands the row's ProfileMenu to the listener. */
class ProfileMenuAdapter(
    private val menus: ArrayList<ProfileMenu>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<ProfileMenuAdapter.MenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder =
        MenuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_menu, parent, false))

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menu = menus[position]
        // menu.icon must be a drawable resource id; setImageResource resolves it again on every
        // bind.
        holder.ivIcon.setImageResource(menu.icon)
        holder.tvTitle.text = menu.title
        // The listener receives the ProfileMenu itself, so the receiver can act on its fields
        // rather than only on the position.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, menu) }
    }

    override fun getItemCount(): Int = menus.size

    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
