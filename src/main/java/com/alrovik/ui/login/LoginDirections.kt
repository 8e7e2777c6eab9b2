/*
 * Builds NavDirections for the navigation actions that leave the login screen, pairing each action
 * id with a Bundle of its arguments. Callers go through the companion factories: actions without
 * arguments use ActionOnlyNavDirections, and actions with arguments use private data classes whose
 * getArguments packs their fields under fixed string keys. The receiving side looks values up by
 * those same keys, so renaming a key on one side alone loses the value.
 */
package com.alrovik.ui.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class LoginDirections private constructor() {
    /**
     * Being a data class gives value equality, so two directions with the same fromAuth compare
     * equal.
     */
    private data class ActionLoginToProfileEdit(val fromAuth: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_to_profile_edit

        override fun getArguments(): Bundle {
            // A fresh Bundle is built on every call, so one caller changing it does not affect
            // another.
            val result = Bundle()
            result.putBoolean("fromAuth", this.fromAuth)
            return result
        }
    }

    private data class ActionLoginToPhoneEmailVerify(
        val customerId: Int,
        val firstName: String,
        val lastName: String,
        val username: String,
        val customerPhone: String,
        val type: String,
        val fromAuth: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_to_phone_email_verify

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Keys mix snake_case with camelCase ("fromAuth"); each must match exactly the key the
            // destination reads.
            result.putInt("customer_id", this.customerId)
            result.putString("first_name", this.firstName)
            result.putString("last_name", this.lastName)
            result.putString("username", this.username)
            result.putString("customer_phone", this.customerPhone)
            result.putString("type", this.type)
            result.putBoolean("fromAuth", this.fromAuth)
            return result
        }
    }

    private data class LoginToVerifyEmailOtpBottomsheet(val type: String, val fromForgotPassword: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.login_to_verify_email_otp_bottomsheet

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("type", this.type)
            // The flag is passed through unchanged under the key "fromForgotPassword".
            result.putBoolean("fromForgotPassword", this.fromForgotPassword)
            return result
        }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
         */
        fun actionLoginToSignup(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_signup)

        fun actionLoginToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_postcode)

        fun actionLoginToProfileEdit(fromAuth: Boolean): NavDirections =
            ActionLoginToProfileEdit(fromAuth)

        fun actionLoginToPhoneEmailVerify(
            customerId: Int,
            firstName: String,
            lastName: String,
            username: String,
            customerPhone: String,
            type: String,
            fromAuth: Boolean
        ): NavDirections = ActionLoginToPhoneEmailVerify(
            customerId, firstName, lastName, username,
            customerPhone, type, fromAuth
        )

        fun actionLoginToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_home)

        fun loginToVerifyEmailOtpBottomsheet(type: String, fromForgotPassword: Boolean):
                NavDirections = LoginToVerifyEmailOtpBottomsheet(type,fromForgotPassword)
    }
}
