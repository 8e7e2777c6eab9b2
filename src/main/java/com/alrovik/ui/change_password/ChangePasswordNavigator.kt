package com.alrovik.ui.change_password

/**
 * Click callbacks from the change-password sheet to its host.
 */
interface ChangePasswordNavigator {

    /**
     * The sheet's binding calls this; its layout must use the same name.
     */
    fun changePasswordClick()
}
