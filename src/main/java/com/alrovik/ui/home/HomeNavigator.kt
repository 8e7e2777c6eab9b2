/*
 * The binding calls these methods when home's views are tapped. None takes arguments, so each
 * handler reads whatever state it needs itself.
 */
package com.alrovik.ui.home

/** Home's clicks, called by FragmentHomeBindingImpl. */
interface HomeNavigator {
    fun ivSearchPostcode()
    fun ivCloseSearchMenu()
    fun llDineinClick()
    fun ivCloseSearchPostcode()
    fun profileClick()
    fun locationChange()
    fun ivBackArrowClick()
    fun ivCurrentLocationClick()
    fun checkoutClick()
    fun shareApp()
    fun ivReservationClick()
    fun miniSnippetClick()
    fun reservationClick()
}
