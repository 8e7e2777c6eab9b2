package com.alrovik.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that ignores the pointer-index errors ViewPager throws on some multi-touch gestures
 * instead of crashing.
 */
class ViewPagerFixed(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * On such an error the event counts as not handled, and the gesture is dropped instead of
     * crashing.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    /**
     * Returning false leaves the event to the child views instead of the pager.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
