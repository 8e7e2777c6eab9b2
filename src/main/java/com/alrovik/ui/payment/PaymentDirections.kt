/*
 * Builds the navigation actions that leave the payment screen, each pairing an action id from R.id
 * with a Bundle of its arguments. Each private data class implements NavDirections and puts its
 * fields into getArguments under fixed string keys. The companion's factory functions are the only
 * way to obtain them. The home action has no arguments, so it uses ActionOnlyNavDirections. The
 * receiving screen must read each value under the same key and type.
 */
package com.alrovik.ui.payment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor means this class is never instantiated. Only its companion functions are
 * used.
 */
class PaymentDirections private constructor() {
  /**
   * Being a data class, two instances with equal fields compare equal.
   */
  private data class ActionPaymentToAddcard(
    val fromCredit: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_payment_to_addcard

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Stored under the snake_case key "from_credit", not under the property name.
        result.putBoolean("from_credit", this.fromCredit)
        return result
      }
  }

  private data class ActionPaymentToWebview(
    public val resId: String,
    public val customerId: String,
    public val amount: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_payment_to_webview
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("res_id", this.resId)
        result.putString("customer_id", this.customerId)
        result.putString("amount", this.amount)
        return result
      }
  }

  private data class ActionPaymentToVerifyfragment(
    public val customerId: Int,
    public val firstName: String,
    public val lastName: String,
    public val username: String,
    public val customerPhone: String,
    public val type: String,
    public val fromAuth: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_payment_to_verifyfragment
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // customer_id is put as an Int here, while the web view action puts it as a String, so the
        // two destinations must read it with different getters.
        result.putInt("customer_id", this.customerId)
        result.putString("first_name", this.firstName)
        result.putString("last_name", this.lastName)
        result.putString("username", this.username)
        result.putString("customer_phone", this.customerPhone)
        result.putString("type", this.type)
        // This key is camelCase, unlike the other snake_case keys in this Bundle, and must be read
        // with exactly this spelling.
        result.putBoolean("fromAuth", this.fromAuth)
        return result
      }
  }

  private data class ActionPaymentToTrackorder(
    public val orderId: String,
    public val fromPayment: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_payment_to_trackorder
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Both keys are camelCase, matching the property names.
        result.putString("orderId", this.orderId)
        result.putBoolean("fromPayment", this.fromPayment)
        return result
      }
  }

  public companion object {
    public fun actionPaymentToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_payment_to_home)

    public fun actionPaymentToAddcard(fromCredit: Boolean): NavDirections =
        ActionPaymentToAddcard(fromCredit)

    public fun actionPaymentToWebview(
      resId: String,
      customerId: String,
      amount: String,
    ): NavDirections = ActionPaymentToWebview(resId, customerId, amount)

    public fun actionPaymentToVerifyfragment(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean,
    ): NavDirections = ActionPaymentToVerifyfragment(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    public fun actionPaymentToTrackorder(orderId: String, fromPayment: Boolean): NavDirections =
        ActionPaymentToTrackorder(orderId, fromPayment)
  }
}
