package com.alrovik.ui.change_reservation_details

/** ChangeReservationDetails' click, called by its binding. */
interface ChangeReservationNavigator {
    /**
     * Called by ChangeReservationDetails' binding; renaming it means editing that layout too.
     */
    fun confirmClick()
}
