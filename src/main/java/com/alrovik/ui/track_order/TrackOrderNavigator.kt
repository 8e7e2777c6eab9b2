package com.alrovik.ui.track_order

/** Track order's buttons, called through its binding: rate the order, and go back home. */
interface TrackOrderNavigator {
    /**
     * No arguments, so the host must already know which order is shown.
     */
    fun addReviewClick()

    fun backHomeClick()
}
