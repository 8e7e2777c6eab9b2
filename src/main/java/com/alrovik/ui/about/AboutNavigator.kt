package com.alrovik.ui.about

/** Click callbacks from the about rows (FragmentAboutBindingImpl). */
interface AboutNavigator {
    /**
     * Each callback opens one about page through About.openPage.
     */
    fun visitWebsiteClick()
    fun privacyClick()
    fun termsConditionClick()
    fun copyrightClick()
}
