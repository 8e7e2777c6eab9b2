package com.alrovik.ui.restaurant_close_dialog

/** The closed dialog's click, called by DialogRestaurantClosedBindingImpl. */
interface RestaurantClosedNavigator {
    /**
     * Bound to OK: closes the dialog and sends "res_close".
     */
    fun okClick()
}
