package com.alrovik.ui.credit

/** Click callbacks from the credit screen (FragmentCreditsBindingImpl). */
interface CreditNavigator {
    /**
     * Named in fragment_credits' binding expression; a rename must change the layout too.
     */
    fun addFundClick()
}
