package com.alrovik.ui.cart

/** The basket screen's taps that fragment_cart_checkout's binding hands on. */
interface CartNavigator {
    /**
     * Named in fragment_cart_checkout's binding expressions; a rename must change the layout too.
     */
    fun selectAddress()
    fun llCustomDeliveryClick()
    fun llCustomPickupClick()
    fun selectDateClick()
    fun selectProductsClick()
    fun btnApplyPromocode()
    fun voucherListClick()
    fun placeOrderClick()
    fun editOrderClick()
    fun ivCloseSplitClick()
}
