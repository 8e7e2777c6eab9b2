/*
 * Builds the NavDirections that sign-up can follow. Each companion factory returns one of two
 * things: a private data class that packs its arguments into a new Bundle when getArguments is
 * called, or an ActionOnlyNavDirections for destinations that take no arguments. A NavController
 * reads the action id and the Bundle from whatever is returned. The keys written here must match
 * the argument names the target destinations look up.
 */
package com.alrovik.ui.signup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * Where sign-up goes on to: the same gates as login (My Details, phone verification), then
 * postcode or home. Bundle keys are the ones the destinations read.
 */
class SignupDirections private constructor() {
    private data class ActionSignupToProfileEdit(val fromAuth: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.action_signup_to_profile_edit

        /**
         * A fresh Bundle is built on every call, so a caller that changes the returned Bundle does
         * not change this object.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("fromAuth", this.fromAuth)
            return result
        }
    }

    private data class ActionSignupToPhoneEmailVerify(
        val customerId: Int,
        val firstName: String,
        val lastName: String,
        val username: String,
        val customerPhone: String,
        val type: String,
        val fromAuth: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_signup_to_phone_email_verify

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The keys mix snake_case ("customer_id", "first_name") with camelCase ("fromAuth").
            // Each key is matched as an exact string, so renaming one here silently loses that
            // value at the destination.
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

    companion object {
        fun actionSignupToProfileEdit(fromAuth: Boolean): NavDirections =
            ActionSignupToProfileEdit(fromAuth)

        fun actionSignupToPhoneEmailVerify(
            customerId: Int,
            firstName: String,
            lastName: String,
            username: String,
            customerPhone: String,
            type: String,
            fromAuth: Boolean
        ): NavDirections = ActionSignupToPhoneEmailVerify(
            customerId, firstName, lastName, username,
            customerPhone, type, fromAuth
        )

        /**
         * These two actions carry no arguments, so ActionOnlyNavDirections, which holds only the
         * action id, is enough.
         */
        fun actionSignupToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_postcode)

        fun actionSignupToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_home)
    }
}
