package com.alrovik.data.model

/**
 * The restaurant's gallery settings: which tabs show, the images and videos, and the app version
 * the restaurant asks for (a higher one than the installed app sends the user to update).
 */
class BusinessGallery {
    var gallery_image_visible: Boolean = false
    var gallery_video_visible: Boolean = false
    /**
     * Compared as a number: "1.10" reads as 1.1, equal to "1.1" and below 1.2. Left at 0, it is
     * never higher than an installed version.
     */
    var android_restaurant_app_version: Float = 0f
    var images: List<GalleryImage>? = null
    var videos: List<GalleryVideo>? = null
}

class GalleryImage {
    var image_url: String? = null
}

class GalleryVideo {
    var link: String? = null
}
