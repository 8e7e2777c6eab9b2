package com.alrovik.ui.settings

/** Click callbacks from the settings rows (FragmentSettingBindingImpl). */
interface SettingsNavigator {
    fun onNotificationClicked()
    fun onHelpClick()
    fun onAboutClick()
    fun onFeedbackClick()
    /**
     * Logout and delete account are separate callbacks, one per row.
     */
    fun onLogoutClick()
    fun onDeleteClick()
}
