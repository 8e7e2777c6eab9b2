/*
 * Builds the postcode screen's only navigation action, to home, which carries no arguments.
 */
package com.alrovik.ui.postcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alrovik.R

class EnterPostcodeDirections private constructor() {
    companion object {
        fun actionPostcodeToHome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_postcode_to_home)
    }
}
