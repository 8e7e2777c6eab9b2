package com.alrovik.ui.address_dialog

/** Click callbacks shared by the address dialog, its pages and the address book. */
interface AddressNavigator {
    /**
     * An implementer that lacks one of these buttons leaves its callback empty, as AddressBook
     * does.
     */
    fun cancelClick()
    fun confirmClick()
    fun addAddress()
    fun btnsearchPostcode()
}
