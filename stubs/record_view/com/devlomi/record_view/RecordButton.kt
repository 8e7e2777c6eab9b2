/*
 * Stand-in for the record-view widgets (com.devlomi.record_view); see RecordView.kt. Holding the
 * button records, letting go finishes the recording, a cancelled touch drops it.
 */
package com.devlomi.record_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class RecordButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var recordView: RecordView? = null

    fun setRecordView(recordView: RecordView) {
        this.recordView = recordView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> recordView?.start()
            MotionEvent.ACTION_UP -> recordView?.finish()
            MotionEvent.ACTION_CANCEL -> recordView?.cancel()
        }
        return true
    }
}
