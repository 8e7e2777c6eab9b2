// Stand-in for the camera's QR code scanner, written for this project: the camera is a device and
// is not rebuilt. Whoever plays the camera (a test, or a person trying the app) calls
// QrScanner.scan(text), and the screen scanning at that moment receives the text.
package com.alrovik.stub.qrscan

object QrScanner {

    private var onScanned: ((String) -> Unit)? = null

    /** The camera starts looking: [onScanned] receives each code it reads. */
    fun start(onScanned: (String) -> Unit) {
        this.onScanned = onScanned
    }

    fun stop() {
        onScanned = null
    }

    /** The camera reads [text]: false when no screen is scanning. */
    fun scan(text: String): Boolean {
        val receiver = onScanned ?: return false
        receiver(text)
        return true
    }
}
