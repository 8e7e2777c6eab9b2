/*
 * The layout resource ids serve as view types. onCreateViewHolder inflates the id it is given and
 * picks the holder class by comparing it. A Message binds into a bubble whose side, colours and
 * image depend on its admin and attachment fields. Every other item becomes a tappable
 * one-TextView option, with text chosen by its class. Message bubbles get no click handler.
 */
package com.alrovik.data.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrder
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.bumptech.glide.Glide

/**
 * A chat: its messages (replies on the left, the customer's own on the right), followed by the
 * quick replies on offer, questions or orders, which go to the listener when tapped.
 */
class ChatAdapter(
    private val items: ArrayList<Any>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing id in item_chat_message fail when the holder is created, not
         * later at bind.
         */
        val llMessage: LinearLayout = view.findViewById(R.id.llMessage)!!
        val tvMessage: TextView = view.findViewById(R.id.tvMessage)!!
        val ivAttach: ImageView = view.findViewById(R.id.ivAttach)!!
    }

    /**
     * The option layout's root must be a TextView, since binding casts itemView to one.
     */
    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int =
        if (items[position] is Message) R.layout.item_chat_message else R.layout.item_chat_option

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.item_chat_message) MessageViewHolder(view) else OptionViewHolder(view)
    }

    /**
     * e.g. a MiniOrder with id 57, status "Delivered", grand_total 12.5 and symbol "£" reads
     * "Order #ORD0057: Delivered, £12.50".
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is MessageViewHolder) {
            val message = item as Message
            // admin equal to "1" draws the message as a reply: on the left, grey, with black text.
            // Anything else goes on the right in the primary colour with white text.
            val reply = message.admin == "1"
            val photo = message.is_attach == "1" && message.attach_type == "image"
            // The fallback applies only when message is null: "Photo" for an image attachment,
            // "Voice note" for any other attachment, else empty.
            holder.tvMessage.text = message.message
                ?: if (photo) "Photo" else if (message.is_attach == "1") "Voice note" else ""
            (holder.itemView as LinearLayout).gravity = if (reply) Gravity.START else Gravity.END
            val context = holder.itemView.context
            holder.llMessage.setBackgroundColor(ContextCompat.getColor(context, if (reply) R.color.light_grey else R.color.restaurant_primary))
            holder.tvMessage.setTextColor(ContextCompat.getColor(context, if (reply) R.color.black else R.color.white))
            // Reset on every bind, because a holder may move between photo and text messages.
            holder.ivAttach.visibility = if (photo) View.VISIBLE else View.GONE
            if (photo) {
                // Glide loads the attachment's URL into the image, bound to the view's lifecycle.
                Glide.with(holder.ivAttach).load(message.attach).into(holder.ivAttach)
            }
        } else {
            (holder.itemView as TextView).text = when (item) {
                is ChatMainQuestion -> item.question
                is MiniOrder -> "Order #ORD00${item.id}: ${item.status}, ${Application.currencySymbol}%.2f".format(item.grand_total)
                else -> item.toString()
            }
            holder.itemView.setOnClickListener {
                // With a null listener, options are shown but taps do nothing.
                recyclerViewItemClickListener?.onItemClick(holder.adapterPosition, item)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
