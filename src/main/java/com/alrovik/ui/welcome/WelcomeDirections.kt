package com.alrovik.ui.welcome

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class WelcomeDirections private constructor() {
    /**
     * Back to splash, which goes on with start-up now that the welcome has been seen. The graph's
     * action pops the welcome screen.
     */
    private class ActionWelcomeToSplash : NavDirections {
        override fun getActionId(): Int = R.id.action_welcome_to_splash

        /**
         * No arguments: the welcome flag travels through preferences, not through the bundle.
         */
        override fun getArguments(): Bundle = Bundle()
    }

    companion object {
        fun actionWelcomeToSplash(): NavDirections = ActionWelcomeToSplash()
    }
}
