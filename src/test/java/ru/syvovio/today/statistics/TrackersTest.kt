package ru.syvovio.today.statistics

import android.content.Intent
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.launchRoot
import ru.syvovio.today.waitFor
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class TrackersTest {

    private val logged = CopyOnWriteArrayList<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged += message
        }
    }.also { Timber.plant(it) }

    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun screenViewReachesTheTrackersWithItsScreenName() {
        val app = RuntimeEnvironment.getApplication()
        launchRoot(Intent(Intent.ACTION_VIEW, Uri.parse("ntvtoday://news/1001"), app, RootActivity::class.java))
        waitFor { logged.any { it.startsWith("NTV_Event (Firebase): screenview") && "screenname=Novosti/1001" in it } }
    }
}
