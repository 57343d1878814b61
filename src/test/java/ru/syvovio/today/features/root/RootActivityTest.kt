/*
 * Robolectric tests of the root activity's bottom navigation on a fixed 360x720dp portrait screen.
 * Selecting each tab must put the matching fragment in rootFrame, and tapping the news tab while
 * it is already selected must scroll the feed back to the top. Both tests build RootActivity
 * directly and poll with waitFor for fragment swaps, list loading and scroll positions.
 */
package ru.syvovio.today.features.root

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.syvovio.today.R
import ru.syvovio.today.features.news.list.NewsListFragment
import ru.syvovio.today.features.profile.ProfileFragment
import ru.syvovio.today.features.search.SearchFragment
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.features.subscriptions.SubscriptionsFragment
import ru.syvovio.today.features.themes.list.ThemesFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class RootActivityTest {

    @Test
    fun startsOnTheNewsTabAndEachTabShowsItsScreen() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val bar = activity.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
        // The list order must match the bar's tab positions 0 to 4, because forEachIndexed passes
        // each list index as the tab to select.
        val screens = listOf(NewsListFragment::class.java, ThemesFragment::class.java, SearchFragment::class.java,
            SubscriptionsFragment::class.java, ProfileFragment::class.java)
        screens.forEachIndexed { tab, screen ->
            bar.selectTab(tab)
            // Polls until rootFrame holds an instance of the expected class; a fragment left over
            // from the previous tab fails takeIf, yields null and keeps the loop waiting.
            waitFor { activity.supportFragmentManager.findFragmentById(R.id.rootFrame)?.takeIf { screen.isInstance(it) } }
            assertEquals(tab, bar.currentSelectedPosition)
        }
    }

    @Test
    fun reselectingTheNewsTabScrollsTheFeedToTheTop() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // This waits for more than 12 items so that scrolling to position 12 lands on a real row.
        val recycler = waitFor { activity.findViewById<RecyclerView>(R.id.newsListRecycler)?.takeIf { (it.adapter?.itemCount ?: 0) > 12 } }
        val layout = recycler.layoutManager as LinearLayoutManager
        recycler.scrollToPosition(12)
        // This confirms the scroll took effect before the reselect; otherwise the final check
        // could pass without any scroll back.
        waitFor { layout.findFirstVisibleItemPosition().takeIf { it > 0 } }
        // a tap on the selected tab (selectTab() from code reports a selection, not a reselection)
        val titles = ArrayList<android.view.View>()
        // The tab is found by its label text, but the click listener sits on an ancestor, so the
        // loop below climbs parents until one has a listener.
        activity.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar).findViewsWithText(titles, "Новости", android.view.View.FIND_VIEWS_WITH_TEXT)
        var tab = titles.first()
        while (!tab.hasOnClickListeners()) tab = tab.parent as android.view.View
        tab.performClick()
        // This passes only if the reselection brought row 0 back as the first visible row.
        waitFor { layout.findFirstVisibleItemPosition().takeIf { it == 0 } }
    }
}
