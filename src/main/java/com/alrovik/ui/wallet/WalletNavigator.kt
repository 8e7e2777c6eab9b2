package com.alrovik.ui.wallet

/** Click callbacks from the wallet (FragmentWalletBindingImpl). */
interface WalletNavigator {
    /**
     * The add-card button's only callback; the rows handle delete themselves.
     */
    fun addCardClick()
}
