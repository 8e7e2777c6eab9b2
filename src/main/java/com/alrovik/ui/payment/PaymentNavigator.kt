package com.alrovik.ui.payment

/** Payment's taps that fragment_payment_method's binding hands on. */
interface PaymentNavigator {
    /**
     * Checks that a method is chosen, then places the order or starts a card payment.
     */
    fun placeOrderClick()
}
