/*
 * Robolectric error-screen tests on a fixed portrait screen. One goes offline through AppDriver
 * and expects the internet error screen; back online, it expects that screen to go and a new feed
 * request to be made. The other makes the feed path answer 500 and expects the service error
 * screen; with the failure cleared, a retry must reload the feed.
 */
package ru.syvovio.today.features.common.errors

import androidx.fragment.app.Fragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.syvovio.today.R
import ru.syvovio.today.features.error_internet.InternetErrorFragment
import ru.syvovio.today.features.error_service.ServiceErrorFragment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.testing.AppDriver
import ru.syvovio.today.testing.Backend

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class ErrorScreensTest {

    /**
     * Counts backend requests to the feed path; each test compares it before and after recovery.
     */
    private val feedCalls get() = Backend.requests().count { it.contains("/m/v12/n/") }

    private inline fun <reified T : Fragment> RootActivity.shown(): Boolean =
        supportFragmentManager.fragments.any { it is T && it.isResumed }

    private fun setOnline(online: Boolean) = AppDriver.network(RuntimeEnvironment.getApplication(), online)

    @Test
    fun offlineCallShowsInternetErrorAndRunsAgainWhenTheNetworkReturns() {
        setOnline(false)
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitFor { activity.shown<InternetErrorFragment>().takeIf { it } }
        val before = feedCalls
        setOnline(true)
        waitFor { (!activity.shown<InternetErrorFragment>() && feedCalls > before).takeIf { it } }
    }

    @Test
    fun serverErrorShowsServiceErrorAndRetryRunsAgain() {
        Backend.fail("/m/v12/n/", 500)
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitFor { activity.shown<ServiceErrorFragment>().takeIf { it } }
        // With 0 the feed path is expected to answer normally again, so the retry can succeed.
        Backend.fail("/m/v12/n/", 0)
        val before = feedCalls
        activity.findViewById<android.view.View>(R.id.try_again).performClick()
        waitFor { (!activity.shown<ServiceErrorFragment>() && feedCalls > before).takeIf { it } }
    }
}
