/*
 * Runs LaunchRun through JUnit from a plain main method and turns its result into the process exit
 * code. LaunchRun launches MainActivity under Robolectric with native rendering on a fixed 411 by
 * 891 dp screen. It waits until start-up leaves the splash destination, prints the texts on screen
 * and writes the drawn window to a PNG.
 */
package com.alrovik

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * The start command (README): starts the stand-in server and MainActivity under Robolectric,
 * lets the start-up path run, prints the screen reached and saves a PNG of it.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchRun::class.java)
        result.failures.forEach { println(it.trace) }
        // exitProcess ends the JVM even while non-daemon threads are still running; code 1 means
        // at least one test failed.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LaunchRun : AppTest() {
    @Test
    fun start() {
        println("stand-in server on http://127.0.0.1:${server.port()}/")
        val activity = launch().get()
        waitFor("the start-up path", 30000) { destination() != R.id.splash }
        // let the screen reached settle
        waitFor("the screen reached") { true }
        val root = activity.window.decorView
        println("screen reached: ${destinationName()}")
        texts(root).forEach { println("  \"$it\"") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The launch.png system property picks the output path; without it, the file is launch.png
        // in the working directory.
        val png = File(System.getProperty("launch.png", "launch.png"))
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${png.absolutePath}")
        val seconds = System.getProperty("launch.serveSeconds", "0").toLong()
        // When launch.serveSeconds is above zero, the test keeps running for that many seconds
        // before it returns.
        if (seconds > 0) Thread.sleep(seconds * 1000)
    }
}
