/*
 * Builds NavDirections for the two actions that leave the rewards screen. The history action
 * carries no arguments. The webview action puts its url into the argument bundle.
 */
package com.alrovik.ui.rewards

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

public class RewardsDirections private constructor() {
  private data class ActionRewardsToWebview(
    public val url: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_rewards_to_webview

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The url is stored under the key "url", which is the key the destination reads it back
        // with.
        result.putString("url", this.url)
        return result
      }
  }

  public companion object {
    public fun actionRewardsToRewardsHistory(): NavDirections = ActionOnlyNavDirections(R.id.action_rewards_to_rewards_history)

    public fun actionRewardsToWebview(url: String): NavDirections = ActionRewardsToWebview(url)
  }
}
