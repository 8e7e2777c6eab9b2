// Stand-in for the swipe-reveal row view (not served by any registry), written for this project
// from its callers: only the members they use. The first child is the layer of actions behind the
// row, the second the row itself; dragging the row towards the start reveals the actions.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var isOpened = false
        private set
    internal var onStateChange: ((Boolean) -> Unit)? = null
    private var downX = 0f

    private val revealWidth: Float
        get() = getChildAt(0).width.toFloat()

    fun open(animation: Boolean) = moveTo(true, animation)

    fun close(animation: Boolean) = moveTo(false, animation)

    private fun moveTo(open: Boolean, animation: Boolean) {
        isOpened = open
        val main = getChildAt(1) ?: return
        val x = if (open) -revealWidth else 0f
        if (animation) main.animate().translationX(x).start() else main.translationX = x
        onStateChange?.invoke(open)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        return event.actionMasked == MotionEvent.ACTION_MOVE && Math.abs(event.x - downX) > 16
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dx = event.x - downX
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE ->
                getChildAt(1).translationX = (dx + if (isOpened) -revealWidth else 0f).coerceIn(-revealWidth, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                moveTo(-getChildAt(1).translationX > revealWidth / 2, true)
        }
        return true
    }
}
