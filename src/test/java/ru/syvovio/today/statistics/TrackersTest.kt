package ru.syvovio.today.statistics

import android.content.Intent
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.stream.waitFor
import timber.log.Timber

/** What the app logs from now on (the trackers log each event they send). */
fun logged(): List<String> = CopyOnWriteArrayList<String>().also { list ->
    Timber.uprootAll()
    Timber.plant(object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            list += message
        }
    })
}

/** Screen views reach the trackers through TrackerWrapper and TrackerRouter. */
@RunWith(RobolectricTestRunner::class)
class TrackersTest {

    @Test
    fun screenViewReachesTheTrackersWithItsScreenName() {
        val logged = logged()
        Robolectric.buildActivity(RootActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ntvtoday://news/1001"))).setup()
        waitFor { logged.find { it.startsWith("NTV_Event (Firebase): screenview") && "screenname=Novosti/1001" in it } }
    }
}
