/*
 * Builds the navigation actions that leave the address book screen: one that only carries the
 * login action id, and one that packs the resource id, cancellable flag and list-hiding flag into
 * a Bundle for the address dialog.
 */
package com.alrovik.ui.address_book

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class AddressBookDirections private constructor() {
    private data class ActionAddressToAddressDialog(
        val resId: String,
        val cancellable: Boolean,
        val hideList: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_address_to_address_dialog

        /**
         * The Bundle keys res_id, cancellable and hideList must match the keys that AddressDialog
         * reads in setupUI.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("res_id", this.resId)
                result.putBoolean("cancellable", this.cancellable)
                result.putBoolean("hideList", this.hideList)
                return result
            }
    }

    companion object {
        fun actionAddressToLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_address_to_login)

        fun actionAddressToAddressDialog(
            resId: String,
            cancellable: Boolean,
            hideList: Boolean
        ): NavDirections =
            ActionAddressToAddressDialog(resId, cancellable, hideList)
    }
}
