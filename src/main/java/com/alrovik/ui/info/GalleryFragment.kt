/*
 * Shows the restaurant gallery as a vertical list. When the view is created it copies the gallery
 * list stored in preferences into a local list, then attaches it to a RecyclerView through
 * RestaurantGalleryAdapter.
 */
package com.alrovik.ui.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.adapter.RestaurantGalleryAdapter
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application

class GalleryFragment : Fragment(){
    private var galleryAdapter: RestaurantGalleryAdapter? = null
    private var rvGallery: RecyclerView? = null
    private val galleryFeed = ArrayList<RestaurantGallery>()

    /**
     * Read when the fragment is constructed, so Application.context must already be set or the !!
     * throws.
     */
    private val myPreferences = AppModule.providePreferences(Application.context!!)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Clearing first keeps items from doubling when the view is recreated, since
            // galleryFeed lives as long as the fragment instance.
            galleryFeed.clear()
            galleryFeed.addAll(myPreferences!!.getGallery!!)

            rvGallery = view.findViewById<RecyclerView>(R.id.rvGallery)
            galleryAdapter = RestaurantGalleryAdapter(galleryFeed)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the first block failed before findViewById, rvGallery is still null and this throws;
        // the catch leaves the list without an adapter.
        try {
            rvGallery!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvGallery!!.adapter = galleryAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
