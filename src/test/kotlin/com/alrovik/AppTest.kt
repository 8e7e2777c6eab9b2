package com.alrovik

import android.content.Intent
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.stub.StubServer
import com.facebook.FacebookSdk
import androidx.test.core.app.ApplicationProvider
import com.alrovik.ui.main.MainActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests: the stand-in server runs in-process on the port that R.string.base_url
 * names, fresh for each test; the app runs under Robolectric against it.
 */
abstract class AppTest {

    /**
     * One server for the whole test run, started on first use; the port has to match the one
     * R.string.base_url names, and each test clears its state in resetServer rather than starting
     * a new one.
     */
    companion object {
        val server: StubServer by lazy { StubServer.start(8089) }
    }

    /** Stands for a screen of the program that later work brings (a dialog or a page). */
    class Blank : DialogFragment()

    @Before
    fun resetServer() {
        /**
         * Runs before every test, so data one test adds (orders, cards, changed settings) is gone
         * in the next.
         */
        server.reset()
    }

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        // On a device facebook-core's FacebookInitProvider does this at start.
        FacebookSdk.sdkInitialize(ApplicationProvider.getApplicationContext())
        // Only built here, not created: the fragment factory below must be in place before setup()
        // runs onCreate.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        // Screens not in this build yet open as a blank page: set before the activity creates
        // its navigation host.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Fragment classes that fail to instantiate come back as Blank, so navigating to them
            // still shows a page instead of failing the test.
            override fun instantiate(loader: ClassLoader, name: String): Fragment = try {
                super.instantiate(loader, name)
            } catch (e: Fragment.InstantiationException) {
                Blank()
            }
        }
        // setup() runs create, start, resume and visible; the controller is kept so
        // closeActivities can end it after the test.
        return controller.setup().also { launched.add(it) }
    }

    /**
     * A new test instance is made per test, so this list only holds that test's activities.
     */
    private val launched = ArrayList<ActivityController<MainActivity>>()

    /** Ends the test's activities, so that no screen of theirs (home's offer timer) works on into the next test. */
    @After
    fun closeActivities() {
        // atHome calls this as well, so a controller may already be destroyed; the exception that
        // raises is ignored and the rest are still ended.
        for (controller in launched) {
            try {
                controller.pause().stop().destroy()
            } catch (e: Exception) {
            }
        }
        // Track order's looping animators outlive its screen, and the frame they asked for last is
        // dropped with the looper's queue: without a fresh animation handler and a receiver no longer
        // waiting on that frame, no later test would get a frame (nor its animations run).
        android.animation.AnimationHandler.sAnimatorHandler.remove()
        // The choreographer's receiver is reached by reflection, as the flag is private.
        val receiver = Choreographer::class.java.getDeclaredField("mDisplayEventReceiver").apply { isAccessible = true }
            .get(Choreographer.getInstance())
        receiver.javaClass.getDeclaredField("mHavePendingVsync").apply { isAccessible = true }.setBoolean(receiver, false)
    }

    /**
     * Runs the main looper (network answers arrive from other threads) until [done] holds; its clock
     * moves on with the wait, as a device's does, so delayed work and animations run.
     */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        // The limit is wall-clock time: the looper's clock moves 20 ms per pass, but network
        // answers take real time to arrive.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Moves the looper's clock 20 ms and runs what falls due; the real sleep below gives
            // other threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        // Naming the current screen shows where navigation stopped when a wait fails.
        throw AssertionError("timed out waiting for $what (at ${destinationName()})")
    }

    fun destination(): Int? = MainActivity.navController.currentDestination?.id

    /**
     * Falls back to the numeric id for a destination with no label, and to "none" before the graph
     * has a destination.
     */
    fun destinationName(): String = MainActivity.navController.currentDestination?.let {
        it.label?.toString() ?: it.id.toString()
    } ?: "none"

    fun waitForDestination(id: Int) = waitFor("destination ${name(id)}") { destination() == id }

    fun name(id: Int): String = MainActivity.navController.graph.findNode(id)?.label?.toString() ?: "$id"

    /** Texts of the shown views under [root], in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // An invisible or gone parent hides its whole subtree, so its children are skipped
            // too.
            if (v.visibility != View.VISIBLE) return
            // Blank texts are left out, so an empty label is not listed.
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * LocalBroadcastManager is a process-wide singleton that Robolectric does not reset: each test
     * gets a fresh one, so receivers of an earlier test's activities and screens hear none of it.
     */
    @Before
    fun freshLocalBroadcasts() {
        // Clearing the private static instance makes the next getInstance() build a new manager
        // with no registered receivers.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }
}
