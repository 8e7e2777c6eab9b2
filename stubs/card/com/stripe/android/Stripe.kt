// Stand-in for the card-payment SDK (not served), written for this project from its callers: a
// billing stand-in. It turns a card into a token (brand and last four digits, never the number)
// and answers every payment as declined, unless a test's own call sets approvePayments.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

/** A card as typed: the number, expiry month and year (4 digits), security code and holder. */
class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String,
    val name: String?
)

/** A card turned into a token: what may be kept of it. */
class Token(val id: String, val brand: String, val last4: String, val expMonth: Int, val expYear: Int)

/** A confirmed card payment. */
class PaymentResult(val paymentIntentId: String, val status: String)

interface ApiResultCallback<T> {
    fun onSuccess(result: T)
    fun onError(e: Exception)
}

class Stripe(context: Context) {

    private val main = Handler(Looper.getMainLooper())

    fun createCardToken(params: CardParams, callback: ApiResultCallback<Token>) {
        val digits = params.number.filter { it.isDigit() }
        // This stub checks only for 12 or more digits; the real SDK sends the card to Stripe,
        // which validates it.
        val token = if (digits.length < 12) null else Token(
            "tok_" + UUID.randomUUID().toString().replace("-", "").take(24),
            brandOf(digits), digits.takeLast(4), params.expMonth, params.expYear
        )
        main.post {
            if (token == null) callback.onError(IllegalArgumentException("Your card number is incorrect."))
            else callback.onSuccess(token)
        }
    }

    /** Confirms the payment the server opened (its client secret) with the tokenised card. */
    fun confirmPayment(clientSecret: String, cardToken: String, callback: ApiResultCallback<PaymentResult>) {
        val approved = approvePayments && cardToken.startsWith("tok_") && clientSecret.contains("_secret_")
        main.post {
            if (approved) callback.onSuccess(PaymentResult(clientSecret.substringBefore("_secret_"), "succeeded"))
            else callback.onError(IllegalStateException("Your card was declined."))
        }
    }

    private fun brandOf(digits: String): String = when {
        digits.startsWith("4") -> "Visa"
        digits.take(2).toInt() in 51..55 || digits.take(4).toInt() in 2221..2720 -> "MasterCard"
        digits.startsWith("34") || digits.startsWith("37") -> "American Express"
        else -> "Unknown"
    }

    companion object {
        /** Unpaid by default: only a test may set it, to have payments approved. */
        @JvmStatic
        var approvePayments = false
    }
}
