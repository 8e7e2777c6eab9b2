/*
 * Lists saved addresses in one of two layouts, picked by mini_view: a compact selectable row or a
 * full row with swipe-revealed edit and delete actions. In both layouts, each row's checkbox is
 * ticked only when its id equals the id of the current address held in Application.myPreferences.
 * Tapping a full row saves that address as current and redraws the whole list, which moves the
 * tick. Swipe open/closed state is tracked per address id by a ViewBinderHelper, which the host
 * can save into a Bundle and restore from one.
 */
package com.alrovik.data.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

class AddressBookAdapter(
    var addresses: ArrayList<Address>,
    var recyclerViewItemClickListener: RecyclerViewItemClickListener?,
    var editItemClickListener: RecyclerViewItemClickListener?,
    var deleteItemClickListener: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the open/closed state of every row's swipe layout, keyed by address id, so the state
     * follows the address and not the recycled holder.
     */
    private val viewBinderHelper = ViewBinderHelper()
    /**
     * Chooses the holder class for every created row, and onBindViewHolder casts by the same flag,
     * so it needs to be set before the list creates its rows.
     */
    var mini_view = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        lateinit var address_item_layout_holder: RecyclerView.ViewHolder
        if(mini_view) {
            val address_item_layout = inflater.inflate(R.layout.dialog_addressbook_items, parent, false)
            address_item_layout_holder =
                MiniAddressViewHolder(address_item_layout)
        }else{
            val address_item_layout = inflater.inflate(R.layout.address_book_item, parent, false)
            address_item_layout_holder =
                AddressViewHolder(address_item_layout)
        }
        return address_item_layout_holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val address = addresses[position]
        if(mini_view) {
            val holder = holder as MiniAddressViewHolder
            holder.tvTitle.text = address.title
            holder.tvSubtitle.text = CommonFunctions.StringAppender(
                address.flat_no,
                ", ",
                address.address,
                ", ",
                address.zipcode
            )
            // The tick is recomputed on every bind, so a row is ticked only when its address id
            // equals the id of the address currently saved in preferences.
            holder.cbSelect.isChecked = Application.myPreferences?.getCurrentAddress()?.id==address.id

            // The box is ticked at once, then the list is rebound; that rebind takes the tick from
            // preferences again, so it stays on this row only if this address becomes the current
            // one.
            holder.cvAddress.setOnClickListener {
                holder.cbSelect.isChecked = true
                notifyDataSetChanged()
                recyclerViewItemClickListener?.onItemClick(position,address)
            }
        }else{
            val holder = holder as AddressViewHolder
            // Binding by address id lets the helper restore this row's swipe position and close
            // others as its settings require.
            viewBinderHelper.bind(holder.swipeRevealLayout, address.id.toString())

            holder.tvTitle.text = address.title
            holder.tvSubtitle.text = CommonFunctions.StringAppender(
                address.flat_no,
                ", ",
                address.address,
                ", ",
                address.zipcode
            )
            holder.cbSelect.isChecked = Application.myPreferences?.getCurrentAddress()?.id==address.id

            // Saving first means the notifyDataSetChanged rebind reads the new current address,
            // moving the tick from the old row to this one.
            holder.cvAddress.setOnClickListener {
                Application.myPreferences?.saveCurrentAddress(address)
                notifyDataSetChanged()
            }

            // The row is closed with animation before the callback, so it does not stay swiped
            // open once the edit or delete action starts.
            holder.llEdit.setOnClickListener {
                holder.swipeRevealLayout.close(true)
                editItemClickListener?.onItemClick(position, address)
            }
            holder.llDelete.setOnClickListener {
                holder.swipeRevealLayout.close(true)
                deleteItemClickListener?.onItemClick(position, address)
            }
        }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * Call from the host's state saving so open swipe rows survive recreation; restoreStates reads
     * the same Bundle back.
     */
    fun saveStates(outState: Bundle?) {
        viewBinderHelper.saveStates(outState)
    }

    fun restoreStates(inState: Bundle?) {
        viewBinderHelper.restoreStates(inState)
    }

    inner class AddressViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val cvAddress: LinearLayout = itemView.findViewById(R.id.cvAddress)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
        val llEdit: LinearLayout = itemView.findViewById(R.id.llEdit)
        val llDelete: LinearLayout = itemView.findViewById(R.id.llDelete)
        val swipeRevealLayout: SwipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout)
    }
    inner class MiniAddressViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val cvAddress: LinearLayout = itemView.findViewById(R.id.cvAddress)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
    }
}
