/*
 * Builds the navigation actions the splash screen can take, each tied to an action ID from R.id.
 * Every action except profile-edit carries no arguments and uses ActionOnlyNavDirections. The
 * profile-edit action adds a fromAuth flag to its Bundle. The private constructor leaves the
 * companion functions as the only way to get these actions.
 */
package com.alrovik.ui.splash

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alrovik.R

class SplashDirections private constructor() {
    private data class ActionSplashToProfileEdit(
        val fromAuth: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_splash_to_profile_edit

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The receiving side has to read the flag under exactly this key.
            result.putBoolean("fromAuth", this.fromAuth)
            return result
        }
    }

    companion object {
        fun actionSplashToWelcome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splash_to_welcome)

        fun actionSplashToLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splash_to_login)

        fun actionSplashToHome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splash_to_home)

        fun actionSplashToPostcode(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splash_to_postcode)

        fun actionSplashToProfileEdit(fromAuth: Boolean): NavDirections =
            ActionSplashToProfileEdit(fromAuth)

        fun actionSplashToUpdateApp(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splash_to_update_app)

        fun actionSplashToMaintenance(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splash_to_maintenance)
    }
}
