package com.alrovik.data.model

/** One entry of the stored gallery: an image address, or a video link when isVideo. */
class RestaurantGallery(val isVideo: Boolean, val url: String)
