package com.alrovik.ui.welcome

/**
 * Click callbacks from the welcome screen's layout to its host.
 */
interface WelcomeNavigator {
    /**
     * The "Get started" button's only callback.
     */
    fun onGetStartedClicked()
}
