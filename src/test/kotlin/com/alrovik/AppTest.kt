package com.alrovik

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import com.alrovik.stub.StubServer
import com.facebook.FacebookSdk
import androidx.test.core.app.ApplicationProvider
import com.alrovik.ui.main.MainActivity
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests: the stand-in server runs in-process on the port that R.string.base_url
 * names, fresh for each test; the app runs under Robolectric against it.
 */
abstract class AppTest {

    companion object {
        val server: StubServer by lazy { StubServer.start(8089) }

        /** Screens of the program that later work brings: their destinations get a blank page. */
        val notYetBuilt = intArrayOf(R.id.home, R.id.postcode, R.id.profile_edit, R.id.signup,
            R.id.phone_email_verify)
    }

    class Blank : Fragment()

    @Before
    fun resetServer() {
        server.reset()
    }

    fun launch(): ActivityController<MainActivity> {
        // On a device facebook-core's FacebookInitProvider does this at start.
        FacebookSdk.sdkInitialize(ApplicationProvider.getApplicationContext())
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // before the start-up chain (several server round trips) can route anywhere
        for (id in notYetBuilt) {
            val node = MainActivity.navController.graph.findNode(id) as? FragmentNavigator.Destination
            if (node != null && !classExists(node.className)) node.setClassName(Blank::class.java.name)
        }
        return controller.start().postCreate(null).resume().visible()
    }

    private fun classExists(name: String) =
        try { Class.forName(name); true } catch (e: ClassNotFoundException) { false }

    /** Runs the main looper (network answers arrive from other threads) until [done] holds. */
    fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what (at ${destinationName()})")
    }

    fun destination(): Int? = MainActivity.navController.currentDestination?.id

    fun destinationName(): String = MainActivity.navController.currentDestination?.let {
        it.label?.toString() ?: it.id.toString()
    } ?: "none"

    fun waitForDestination(id: Int) = waitFor("destination ${name(id)}") { destination() == id }

    fun name(id: Int): String = MainActivity.navController.graph.findNode(id)?.label?.toString() ?: "$id"

    /** Texts of the shown views under [root], in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
