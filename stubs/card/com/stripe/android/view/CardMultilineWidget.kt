// Stand-in for the card-payment SDK's card widget (the SDK is not served), written for this
// project: the add-card layout holds it, and its code calls none of its members.
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * This stub draws no card fields, unlike the SDK's widget.
 */
class CardMultilineWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
