/*
 * Builds the navigation action from the wallet screen to the add-card screen, carrying a flag that
 * says whether the flow started from credit.
 */
package com.alrovik.ui.wallet

import android.os.Bundle

import androidx.navigation.NavDirections

import com.alrovik.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class WalletDirections private constructor() {
  private data class ActionWalletToAddcard(
    val fromCredit: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_wallet_to_addcard

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("from_credit", this.fromCredit)
      return result
    }
  }

  companion object {
    fun actionWalletToAddcard(fromCredit: Boolean): NavDirections =
        ActionWalletToAddcard(fromCredit)
  }
}
