package com.alrovik.ui.phone_email_verify

/**
 * Click callbacks from the phone/email verification screens (full screen and bottom sheet).
 */
interface PhoneOrEmailNavigator {

    fun btnVerifyClick()
    fun tvResendClick()
    /**
     * Sends a code, saving a changed phone number first.
     */
    fun btnSendOtpClick()
    fun skipClick()
}
