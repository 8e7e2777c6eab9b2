package com.alrovik.ui.phone_email_verify

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * Where a verification reached from sign-in or sign-up goes on to, as login does: postcode or home.
 */
class PhoneOrEmailVerificationDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries an empty argument bundle, so these destinations get no
         * arguments from here.
         */
        fun actionPhoneEmailVerifyToPostcode(): NavDirections =
            ActionOnlyNavDirections(R.id.action_phone_email_verify_to_postcode)

        fun actionPhoneEmailVerifyToHome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_phone_email_verify_to_home)
    }
}
