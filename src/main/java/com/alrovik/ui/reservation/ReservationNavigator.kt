package com.alrovik.ui.reservation

/** MakeReservation's clicks, called by its binding: the date row, the time row, change, confirm. */
interface ReservationNavigator {
    /**
     * There is one callback per bound view, and each is named after its view id.
     */
    fun llDateClick()
    fun llTimeClick()
    fun tvChangeClick()
    fun btnConfirmClick()
}
