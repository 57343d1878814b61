/*
 * Provides the shared waitFor poller used across the tests, and tests live-stream deep links. Each
 * test opens RootActivity with an ACTION_VIEW intent on an air/<id> link and then polls. A stream
 * that is on air shows its toolbar title, plays its own media and calls its stat link. Streams
 * that start later or have stopped show an alert whose text begins with the matching string
 * resource.
 */
package ru.syvovio.today.features.stream

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.syvovio.today.R
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.videoplayer.NtvTodayPlayerView
import ru.syvovio.today.testing.Backend
import java.time.Duration

/** Runs the main looper (background threads run meanwhile) until what() gives a value. */
fun <T> waitFor(what: () -> T?): T {
    // Each of up to 300 rounds advances the main looper's clock by 50 ms and sleeps 50 ms of real
    // time so background threads can progress, which gives about 15 s before giving up. The first
    // non-null value is returned.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
        what()?.let { return it }
    }
    // This is reached only when what() returned null in every round.
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class StreamTest {

    private fun open(id: String): RootActivity = Robolectric.buildActivity(
        RootActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ntvtoday://air/$id"))
    ).setup().get()

    /**
     * Polls until the latest dialog has a message TextView, then returns its text.
     */
    private fun alertText(): String = waitFor {
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun streamThatIsOnShowsTitleAndPlayerAndCallsItsStatLink() {
        val activity = open("1")
        // The toolbar id comes from the cast extension's R class.
        val toolbar = activity.findViewById<Toolbar>(com.google.android.exoplayer2.ext.cast.R.id.toolbar)
        waitFor { toolbar.title?.takeIf { it == "Прямой эфир" } }
        // the stream's media, once a pre-roll (if it loaded first) has played
        waitFor { activity.findViewById<NtvTodayPlayerView>(R.id.video_view)?.player?.currentMediaItem
            ?.takeIf { it.localConfiguration?.uri.toString() == "https://www.news.example/media/60.wav" } }
        waitFor { Backend.requests().find { it.contains("stats.newsapp.example/live/1") } }
    }

    @Test
    fun streamThatStartsLaterShowsWillStartAndStoppedOneShowsStopped() {
        // The text before "%" is the fixed prefix of the format string, so the check does not
        // depend on the formatted start time.
        val willStart = open("2").getString(R.string.will_start).substringBefore("%")
        assertTrue(alertText().startsWith(willStart))
        // Clearing the recorded dialogs keeps alertText for stream 3 from picking up stream 2's
        // alert.
        ShadowDialog.reset()
        val activity = open("3")
        assertTrue(alertText().startsWith(activity.getString(R.string.stopped).substringBefore("%")))
    }
}
