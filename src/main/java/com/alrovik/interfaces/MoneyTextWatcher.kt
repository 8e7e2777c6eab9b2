/*
 * A TextWatcher that rewrites its EditText's text after each edit, leaving the two other callbacks
 * empty.
 */
package com.alrovik.interfaces

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.DecimalFormat

/**
 * Keeps an amount field as money while it is typed: digits and one point, two decimals at most,
 * thousands grouped with commas ("1250.5" shows "1,250.5").
 */
class MoneyTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val typed = s.toString()
        val plain = typed.filter { it.isDigit() || it == '.' }
        val point = plain.indexOf('.')
        val whole = (if (point < 0) plain else plain.substring(0, point)).trimStart('0')
        // Leading zeros go, and a non-empty input with no whole digits shows "0". Example:
        // "01250.5.6" gives whole "1250", formatted "1,250", and fraction "56", so the result is
        // "1,250.56".
        var money = if (whole.isEmpty()) (if (plain.isEmpty()) "" else "0") else DecimalFormat("#,###").format(whole.toBigInteger())
        if (point >= 0) money += "." + plain.substring(point + 1).filter { it != '.' }.take(2)
        // Text already in this form, such as "1,250", comes out unchanged, which ends the cycle;
        // the listener is removed around setText so the rewrite does not re-enter it.
        if (money != typed) {
            editText.removeTextChangedListener(this)
            editText.setText(money)
            editText.setSelection(money.length)
            editText.addTextChangedListener(this)
        }
    }
}
