package com.alrovik.ui.postcode

/** The postcode screen's clicks, called by FragmentEnterPostcodeBindingImpl. */
interface PostcodeNavigator {
    /**
     * This is also called from the postcode field's Enter key, not only from the binding.
     */
    fun searchPostcode()
    fun skipPostcode()
}
