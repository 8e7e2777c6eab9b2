/*
 * Form checks: blank-or-null text, email shape by Android's address pattern, card numbers by
 * length and Luhn sum, and card expiry against the current month.
 */
package com.alrovik.utils

import android.util.Patterns

object Validators {

    fun isNullOrEmpty(text: String?): Boolean = text == null || text.trim().isEmpty()

    fun isEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()

    /** A card number: 13 to 19 digits (spaces allowed) passing the Luhn check. */
    fun isCardNumber(text: String): Boolean {
        val digits = text.replace(" ", "")
        if (digits.length !in 13..19 || !digits.all { it.isDigit() }) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            // Every second digit from the right is doubled, and 9 is subtracted when the result
            // exceeds 9. "4242424242424242" sums to 80 and passes; ending in 1 instead gives 79
            // and fails.
            if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
        }.sum()
        return sum % 10 == 0
    }

    /** An expiry "MM/YY" whose month has not ended yet. */
    fun isCardExpiry(text: String): Boolean {
        val now = java.util.Calendar.getInstance()
        val match = Regex("(\\d{2})/(\\d{2})").matchEntire(text.trim()) ?: return false
        val month = match.groupValues[1].toInt()
        val year = 2000 + match.groupValues[2].toInt()
        val thisYear = now.get(java.util.Calendar.YEAR)
        // An expiry stays valid through its stated month, and a two-digit year maps to 20YY.
        // "12/35" passes, while a month of 00 or 13 fails.
        return month in 1..12 && (year > thisYear || year == thisYear && month >= now.get(java.util.Calendar.MONTH) + 1)
    }
}
