/*
 * Stand-in for the record-view widgets (com.devlomi.record_view), which no registry serves; written
 * for this project from the support chat's calls. Recording sound needs a microphone, a device:
 * when a press of the RecordButton ends, this view writes a short recording itself (a WAV tone as
 * long as the press) and hands that file to its listener.
 */
package com.devlomi.record_view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

/** What a press of the record button reports. */
interface OnRecordListener {
    fun onStart()

    fun onCancel()

    fun onFinish(recordTime: Long, recording: File)
}

class RecordView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var listener: OnRecordListener? = null
    private var startedAt = 0L

    fun setOnRecordListener(listener: OnRecordListener) {
        this.listener = listener
    }

    internal fun start() {
        startedAt = SystemClock.elapsedRealtime()
        listener?.onStart()
    }

    internal fun cancel() {
        listener?.onCancel()
    }

    internal fun finish() {
        val recordTime = SystemClock.elapsedRealtime() - startedAt
        val file = File(context.cacheDir, "voice_note_${System.currentTimeMillis()}.wav")
        file.writeBytes(wav(recordTime))
        listener?.onFinish(recordTime, file)
    }

    /** An 8 kHz, 8-bit mono WAV file of a 440 Hz tone lasting [millis]. */
    private fun wav(millis: Long): ByteArray {
        val rate = 8000
        val samples = (rate * millis / 1000).toInt()
        val out = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVE".toByteArray())
        out.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate)
            .putShort(1).putShort(8)
        out.put("data".toByteArray()).putInt(samples)
        for (i in 0 until samples) {
            out.put((128 + 60 * sin(2 * PI * 440 * i / rate)).toInt().toByte())
        }
        return out.array()
    }
}
