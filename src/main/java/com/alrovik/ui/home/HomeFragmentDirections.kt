/*
 * Builds the NavDirections for home's actions. Actions without arguments use
 * ActionOnlyNavDirections. Those with arguments use the private Action, which pairs an action id
 * with a Bundle filled under the keys the destination reads. The class cannot be instantiated;
 * callers use the companion's factories.
 */
package com.alrovik.ui.home

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alrovik.R

/** Home's ways out; the argument keys are the ones their destinations read. */
class HomeFragmentDirections private constructor() {

    /** An action with its arguments. */
    private class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId(): Int = actionId

        /**
         * Returns a new copy of the stored Bundle on each call, so changes to the returned Bundle
         * leave the action's own arguments untouched.
         */
        override fun getArguments(): Bundle = Bundle(arguments)
    }

    companion object {
        fun actionHomeToRewards(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_to_rewards)

        /** shouldRate: the order was delivered, so its screen asks for a rating. */
        fun actionHomeToOrderOrderreceipt(orderId: String, shouldRate: Boolean): NavDirections =
            Action(R.id.action_home_to_order_orderreceipt, Bundle().apply {
                // The receipt and track screens read these two keys, so renaming them here breaks
                // those screens.
                putString("orderId", orderId)
                putBoolean("shouldRate", shouldRate)
            })

        fun actionHomeToOrderTrackorder(orderId: String, shouldRate: Boolean): NavDirections =
            Action(R.id.action_home_to_order_trackorder, Bundle().apply {
                putString("orderId", orderId)
                putBoolean("shouldRate", shouldRate)
            })

        fun actionHomeToCart(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_to_cart)

        fun actionHomeToResclose(message: String, shouldGoBack: Boolean): NavDirections =
            Action(R.id.action_home_to_resclose, Bundle().apply {
                putString("message", message)
                putBoolean("shouldGoBack", shouldGoBack)
            })

        fun actionHomeToMenu(menuData: String, isDineIn: Boolean): NavDirections =
            Action(R.id.action_home_to_menu, Bundle().apply {
                putString("menu_data", menuData)
                putBoolean("isDineIn", isDineIn)
            })

        fun actionHomeToDineinScan(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_to_dinein_scan)

        fun actionHomeToProfileEdit(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_to_profile_edit)

        fun actionHomeToLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_to_login)

        /**
         * The reservation screen reads the restaurant under "rest_id".
         */
        fun actionHomeToReservation(restId: String): NavDirections =
            Action(R.id.action_home_to_reservation, Bundle().apply { putString("rest_id", restId) })
    }
}
