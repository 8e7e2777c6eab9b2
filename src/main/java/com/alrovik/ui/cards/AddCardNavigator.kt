package com.alrovik.ui.cards

/** Click callbacks from the add-card screen (FragmentAddCardBindingImpl). */
interface AddCardNavigator {
    /**
     * Called from fragment_add_card's binding; a rename must change the layout too.
     */
    fun scanCard()
    fun selectCountry()
    fun btnsaveCard()
}
