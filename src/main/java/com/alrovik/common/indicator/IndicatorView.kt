package com.alrovik.common.indicator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.alrovik.R

/**
 * A stepper: one label per step side by side; setCurrentItem(n) marks the first n steps reached
 * (selected, in the restaurant's colour), the rest waiting (grey).
 */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var current = 0

    fun setTexts(texts: ArrayList<String>) {
        removeAllViews()
        for (text in texts) {
            // Zero width with weight 1 shares the row equally among the labels.
            addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 11f
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Reapplies the last step, so new labels keep the progress already set.
        setCurrentItem(current)
    }

    fun setCurrentItem(item: Int) {
        current = item
        // Every child is taken to be a TextView, which holds while only setTexts adds views.
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                // With n = 2 of four steps, the first two are selected. With 0, none are.
                isSelected = i < item
                setTextColor(if (isSelected) context.getColor(R.color.restaurant_primary) else Color.GRAY)
            }
        }
    }
}
