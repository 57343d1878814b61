/*
 * Runs the app's link handling under Robolectric. Each test starts SlingerActivity with an
 * ACTION_VIEW intent for a link, then reads back the intent that activity started. The first test
 * checks that every in-app link form reaches RootActivity with the link kept. It then waits until
 * the expected fragment class fills R.id.rootFrame. The second test registers a fake browser and
 * checks that a link with open=web leaves the app for it.
 */
package ru.syvovio.today.utils.deeplink

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.belbevel.slinger.SlingerActivity
import ru.syvovio.today.R
import ru.syvovio.today.features.article.ArticleFragment
import ru.syvovio.today.features.news.list.NewsListFragment
import ru.syvovio.today.features.news.specific.NewsFragment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.stream.StreamFragment
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.features.themes.theme.ThemeFragment
import ru.syvovio.today.features.video.VideoNewsFragment

/** A link reaches SlingerActivity (the manifest's link handler), which hands it on. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /** The intent SlingerActivity starts for link. */
    private fun sling(link: String): Intent {
        // Only create() is run; the test relies on the link being passed on during that step.
        Robolectric.buildActivity(SlingerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create()
        // The shadow application keeps started intents in a queue, and nextStartedActivity takes
        // the oldest one off it, so each sling call reads its own intent.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun eachLinkFormOpensItsScreenThroughRootActivity() {
        // Each link maps to the fragment class expected on screen. The links cover both https
        // hosts, with and without www, a query string, and several paths of the custom scheme.
        mapOf(
            "https://www.broadcaster.example/novosti/1001/" to NewsFragment::class.java,
            "ntvtoday://video/2001" to VideoNewsFragment::class.java,
            "https://broadcaster.example/cards/3001?utm=x" to ArticleFragment::class.java,
            "ntvtoday://sobytie/5001" to ThemeFragment::class.java,
            "ntvtoday://air/1" to StreamFragment::class.java,
            "ntvtoday://main" to NewsListFragment::class.java,
        ).forEach { (link, screen) ->
            val intent = sling(link)
            assertEquals(RootActivity::class.java.name, intent.component?.className)
            // The link must come through unchanged, query included, because Slinger sets the
            // original Uri on the target intent.
            assertEquals(link, intent.dataString)
            // setup() takes the activity through create, start and resume, so the fragment for the
            // link can be shown.
            val root = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
            // The lambda returns the fragment in rootFrame only while it has the expected class,
            // and null otherwise, so another screen there doesn't count.
            waitFor<Any> { root.supportFragmentManager.findFragmentById(R.id.rootFrame)?.takeIf { screen.isInstance(it) } }
        }
    }

    @Test
    fun openWebLinkGoesToTheBrowser() {
        val link = "https://www.broadcaster.example/novosti/1001/?open=web"
        val browser = ComponentName("org.browser", "org.browser.Browser")
        // The shadow package manager starts with no browser, so one is added with a VIEW filter
        // for https, giving the link a handler other than SlingerActivity.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        val intent = sling(link)
        assertEquals(link, intent.dataString)
        // A chooser intent would have no component, so this also checks that the browser was
        // picked directly.
        assertEquals("org.browser", intent.component?.packageName)
    }
}
