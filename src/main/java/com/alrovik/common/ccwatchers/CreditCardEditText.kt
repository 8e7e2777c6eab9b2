/*
 * Keeps a card number field grouped as the user types: after each edit the watcher rebuilds the
 * text from its digits, and cardNumber strips the spaces again for callers.
 */
package com.alrovik.common.ccwatchers

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A card number field that shows the digits in groups of four ("4242 4242 4242 4242"). */
class CreditCardEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** The digits typed, without the spaces. */
    val cardNumber: String
        get() = text.toString().filter { it.isDigit() }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Non-digits are dropped and at most 19 digits are kept, so "42424242424242424"
                // becomes "4242 4242 4242 4242 4".
                val grouped = s.filter { it.isDigit() }.take(19).chunked(4).joinToString(" ")
                // replace fires afterTextChanged again; the second call finds the text already
                // grouped, so the comparison ends the loop.
                if (grouped != s.toString()) s.replace(0, s.length, grouped)
            }
        })
    }
}
