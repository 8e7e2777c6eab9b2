/*
 * Binds each review to a row with the customer's name, a star bar, the message and the creation
 * date. A tap forwards the review and its current position to the listener.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Review
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** The Info reviews list: who, their stars, what they wrote and when; a tap hands the review over. */
class RestaurantReviewsAdapter(
    private val reviews: ArrayList<Review>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RestaurantReviewsAdapter.ReviewViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReviewViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.review_item, parent, false)
    )

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val review = reviews[position]
        holder.tvName.text = review.customer_name
        // RatingBar.rating takes a float, so a value such as 3.5 fills half a star where the bar's
        // step size allows it.
        holder.rating.rating = review.rating
        holder.tvMessage.text = review.message
        // created_at is reformatted through CommonFunctions into day, month and year separated by
        // dashes.
        holder.tvDate.text = CommonFunctions.formatDate(review.created_at, "dd-MM-yyyy")
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, review) }
    }

    override fun getItemCount() = reviews.size

    class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val rating: RatingBar = itemView.findViewById(R.id.rating)
        val tvMessage: TextView = itemView.findViewById(R.id.tvMessage)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
    }
}
