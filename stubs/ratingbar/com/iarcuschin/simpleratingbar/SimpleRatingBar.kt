// Stand-in for the star rating bar (com.iarcuschin simpleratingbar, not served by any registry),
// written for this project from its callers: the review dialogs read the stars chosen (rating).
// It is the platform's RatingBar: tapping or dragging along it picks whole stars.
package com.iarcuschin.simpleratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

class SimpleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs, android.R.attr.ratingBarStyle)
