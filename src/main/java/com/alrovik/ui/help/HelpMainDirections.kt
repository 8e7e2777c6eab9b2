/*
 * Builds the NavDirections for the four actions that leave the help screen. Only the FAQ action
 * carries an argument, a string put under the key "account_answer". The other three actions carry
 * only an action id. The private constructor means callers go through the companion functions.
 */
package com.alrovik.ui.help

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class HelpMainDirections private constructor() {
  private data class ActionHelpToHelpFaq(
    val accountAnswer: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_help_to_help_faq

    /**
     * The bundle key must match the argument name the FAQ destination reads. The value is the JSON
     * string built by the fragment.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("account_answer", this.accountAnswer)
      return result
    }
  }

  companion object {
    fun actionHelpToHelpFaq(accountAnswer: String): NavDirections = ActionHelpToHelpFaq(accountAnswer)

    fun actionHelpToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_help_to_login)

    fun actionHelpToRecentOrder(): NavDirections =
        ActionOnlyNavDirections(R.id.action_help_to_recent_order)

    fun actionHelpToAlrovikChat(): NavDirections =
        ActionOnlyNavDirections(R.id.action_help_to_alrovik_chat)
  }
}
