package com.alrovik.ui.dinein_cart

/** Click callbacks from the dine-in basket (FragmentDineinCheckoutBindingImpl). */
interface DineInCartNavigator {
    /**
     * The binding calls these by name, so a rename must also change the layout.
     */
    fun applyPromoClick()
    fun sendOrderClick()
    fun payWalletClick()
    fun payCardClick()
}
