/*
 * Builds the navigation action from the credit screen to card selection, carrying one boolean
 * argument.
 */
package com.alrovik.ui.credit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class CreditDirections private constructor() {
  private data class ActionCreditToSelectCard(
    val fromCredit: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_credit_to_select_card

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key from_credit must match the argument name the destination reads; a fresh Bundle is
      // built on each call.
      result.putBoolean("from_credit", this.fromCredit)
      return result
    }
  }

  companion object {
    fun actionCreditToSelectCard(fromCredit: Boolean): NavDirections =
        ActionCreditToSelectCard(fromCredit)
  }
}
