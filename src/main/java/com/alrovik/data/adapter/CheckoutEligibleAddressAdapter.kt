/*
 * One feed is split by a Header: addresses before it can be picked, and those after it are dimmed
 * and untappable. Whether a row can be picked is worked out at bind time from its position, not
 * stored. Address rows reuse the address-book layout; the header is a TextView built in code.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.Header
import com.alrovik.interfaces.RecyclerViewItemClickListener

/**
 * The addresses to deliver to: the deliverable ones, then a Header and the ones out of delivery,
 * which are shown but cannot be picked. The current address is ticked when showCheck is set.
 */
class CheckoutEligibleAddressAdapter(
    private val feed: ArrayList<Any>,
    private val currentAddress: Address?,
    private val showCheck: Boolean,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int = if (feed[position] is Header) HEADER else ADDRESS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HEADER) {
            val title = TextView(parent.context)
            title.setPadding(24, 24, 24, 8)
            title.text = "Out of delivery area"
            return object : RecyclerView.ViewHolder(title) {}
        }
        return AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_addressbook_items, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is AddressViewHolder) return
        val address = feed[position] as Address
        // Checks every item before this one. With no Header, every address is deliverable. In feed
        // [A, B, Header, C], A and B pass and C at position 3 is dimmed.
        val deliverable = feed.subList(0, position).none { it is Header }
        holder.tvTitle.text = address.title
        // StringAppender drops null pieces but keeps the separators, so a null flat_no gives ", 12
        // High St, AB1 2CD".
        holder.tvSubtitle.text = CommonFunctions.StringAppender(address.flat_no, ", ", address.address, ", ", address.zipcode)
        holder.cbSelect.visibility = if (showCheck) View.VISIBLE else View.GONE
        // Ticked when the id equals the current address's id; the checked state is set even when
        // the checkbox is hidden.
        holder.cbSelect.isChecked = currentAddress?.id == address.id
        holder.itemView.alpha = if (deliverable) 1f else 0.5f
        // The position is captured at bind. Out-of-area rows get a null handler, so a recycled
        // holder cannot keep an old one.
        holder.itemView.setOnClickListener(if (deliverable) View.OnClickListener { listener.onItemClick(position, address) } else null)
    }

    override fun getItemCount(): Int = feed.size

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
    }

    private companion object {
        const val HEADER = 0
        const val ADDRESS = 1
    }
}
