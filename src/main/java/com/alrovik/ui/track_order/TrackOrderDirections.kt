package com.alrovik.ui.track_order

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/** Track order's way out: home, as the only screen left. */
class TrackOrderDirections private constructor() {
    companion object {
        /**
         * Home takes no arguments, so an action id alone is enough.
         */
        fun actionTrackToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_track_to_home)
    }
}
