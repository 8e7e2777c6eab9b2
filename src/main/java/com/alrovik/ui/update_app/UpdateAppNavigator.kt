package com.alrovik.ui.update_app

/**
 * Click callbacks from the update screen's layout to its host.
 */
interface UpdateAppNavigator {
    /**
     * Takes no arguments; the host reads its own package name.
     */
    fun onUpdateClicked()
}
