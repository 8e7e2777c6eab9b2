package com.alrovik.utils

import android.util.Patterns

object Validators {

    fun isNullOrEmpty(text: String?): Boolean = text == null || text.trim().isEmpty()

    fun isEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
}
