package com.alrovik.ui.signup

/**
 * Click callbacks from the sign-up screen's UI to its host.
 */
interface SignupNavigator {

    /**
     * One method per button. The binding calls them with no arguments.
     */
    fun onSignUpClicked()
    fun onSignInClicked()
}
