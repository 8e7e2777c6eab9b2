/*
 * Shows each gallery entry either as an image loaded by Glide or, for a video, as its URL in a
 * text view. There is no click handling.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.RestaurantGallery
import com.bumptech.glide.Glide

/** The Info gallery: each image, and each video as its link. */
class RestaurantGalleryAdapter(
    private val gallery: ArrayList<RestaurantGallery>
) : RecyclerView.Adapter<RestaurantGalleryAdapter.GalleryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GalleryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.gallery_item, parent, false)
    )

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val item = gallery[position]
        // Both views are set on every bind because rows are recycled: a row that showed a video
        // may next show an image, and the other way round.
        holder.tvVideo.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        holder.ivImage.visibility = if (item.isVideo) View.GONE else View.VISIBLE
        if (item.isVideo) {
            holder.tvVideo.text = item.url
        } else {
            // Glide ties the load to the image view, so a reused view drops its previous request.
            // The placeholder shows while loading and also on failure.
            Glide.with(holder.ivImage).load(item.url)
                .placeholder(R.drawable.menu_item_placeholder)
                .error(R.drawable.menu_item_placeholder).into(holder.ivImage)
        }
    }

    override fun getItemCount() = gallery.size

    class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        val tvVideo: TextView = itemView.findViewById(R.id.tvVideo)
    }
}
