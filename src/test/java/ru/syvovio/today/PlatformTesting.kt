package ru.syvovio.today

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.syvovio.today.features.root.RootActivity

/** Runs the main looper until done() holds, for at most timeoutMs of real time. */
internal fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** Starts RootActivity with intent, as Android does. */
internal fun launchRoot(intent: Intent): RootActivity =
    Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()

/** The screen RootActivity shows. */
internal val RootActivity.screen: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.rootFrame)
