package ru.syvovio.today.features.root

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
        val screens = listOf(NewsListFragment::class.java, ThemesFragment::class.java, SearchFragment::class.java,
            SubscriptionsFragment::class.java, ProfileFragment::class.java)
        screens.forEachIndexed { tab, screen ->
            bar.selectTab(tab)
            waitFor { activity.supportFragmentManager.findFragmentById(R.id.rootFrame)?.takeIf { screen.isInstance(it) } }
            assertEquals(tab, bar.currentSelectedPosition)
        }
    }
}
