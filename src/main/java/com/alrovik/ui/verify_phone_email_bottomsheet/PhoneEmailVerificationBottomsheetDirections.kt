/*
 * Gives the phone and email verification sheet one route onward, to change password. getArguments
 * packs the user id into a new Bundle on each call.
 */
package com.alrovik.ui.verify_phone_email_bottomsheet

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class PhoneEmailVerificationBottomsheetDirections private constructor() {
    /**
     * Passes the user whose password is reset under "user_id", the key ChangePassword reads.
     */
    private data class VerifyToChangePassword(val userId: String) : NavDirections {
        override fun getActionId(): Int = R.id.verify_to_change_password

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("user_id", this.userId)
            return result
        }
    }

    companion object {
        fun verifyToChangePassword(userId: String): NavDirections = VerifyToChangePassword(userId)
    }
}
