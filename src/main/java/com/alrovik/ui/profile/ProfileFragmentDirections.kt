/*
 * Builds the navigation actions that leave the profile screen. Each factory returns a
 * NavDirections, which carries the action id that a NavController uses to navigate. Most actions
 * need no arguments, so they use ActionOnlyNavDirections. Only the order-history action carries a
 * flag, which it puts into a Bundle.
 */
package com.alrovik.ui.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor means no instances are made, and callers use only the companion
 * factories.
 */
class ProfileFragmentDirections private constructor() {
    companion object {
        fun actionProfileToProfileedit(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_profileedit)

        /**
         * Unlike the other actions, this one passes isDineIn on to the order-history destination.
         */
        fun actionProfileToOrderhistory(isDineIn: Boolean): NavDirections =
            ActionProfileToOrderhistory(isDineIn)

        fun actionProfileToReservationHistory(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_reservation_history)

        fun actionProfileToAddressBook(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_address_book)

        fun actionProfileToRewards(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_rewards)

        fun actionProfileToWallet(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_wallet)

        fun actionProfileToCredit(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_credit)

        fun actionProfileToLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_login)
    }

    /**
     * As a data class, two instances with the same flag are equal.
     */
    private data class ActionProfileToOrderhistory(
        val isDineIn: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_profile_to_orderhistory

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The destination must read the flag under this exact key, "isDineIn", so renaming
            // either side breaks the argument.
            result.putBoolean("isDineIn", this.isDineIn)
            return result
        }
    }
}
