package com.alrovik.ui.dinein_home

/** Click callbacks from the dine-in menu (FragmentDineinHomeBindingImpl). */
interface DineInNavigator {
    /**
     * The binding calls these by name, so a rename must also change the layout.
     */
    fun leaveClick()
    fun rateClick()
    fun basketClick()
}
