package com.alrovik.ui.profile_edit

/**
 * Click callbacks from the My Details screen to its host.
 */
interface ProfileEditNavigator {

    /**
     * Phone and email each have their own verify callback.
     */
    fun verifyPhoneClick()
    fun verifyEmailClick()
    fun btnUpdateClick()
    fun btnChangePasswordClick()
}
