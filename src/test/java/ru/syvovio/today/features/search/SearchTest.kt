/*
 * Robolectric test of the search tab against the stub backend. Opening the tab sends a default
 * query; typing a word then filters news and videos, a word with no match shows the empty-results
 * text, and tapping a found video opens its screen. Each step sets the query field's text and
 * relies on helpers that poll until the expected text shows.
 */
package ru.syvovio.today.features.search

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.syvovio.today.R
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.features.themes.has
import ru.syvovio.today.features.themes.shown
import ru.syvovio.today.features.themes.startApp
import ru.syvovio.today.features.themes.tab
import ru.syvovio.today.features.themes.top
import ru.syvovio.today.features.themes.videoCards
import ru.syvovio.today.features.video.VideoNewsFragment
import ru.syvovio.today.testing.Backend

/** The search tab searches stubs/server's news and videos as the user types. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class SearchTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own started
     * activity.
     */
    private val app = startApp()

    /**
     * The query field's text is set in one step, with no key events and no submit action.
     */
    private fun type(text: String) = app.findViewById<EditText>(R.id.query_input).setText(text)

    @Test
    fun searchFindsTheMatchingNewsAndVideosAndShowsWhenNothingIsFound() {
        app.tab(2)
        // Opening the tab sends a news request with an empty keytext; waiting for it makes sure
        // that request goes out before the typed one.
        waitFor { Backend.requests().find { "f/?cat=NEWS&keytext=" in it } } // the default query
        type("матч")
        app.shown("Сборная выиграла важный матч (13)")
        app.shown("Прямая трансляция: заседание совета")
        // no videos match: the block of the default query's results goes once these come
        waitFor { true.takeIf { !app.has(app.getString(R.string.videos_block_default_name)) && !app.has(app.getString(R.string.empty_results)) } }
        type("абракадабра")
        app.shown(app.getString(R.string.empty_results))
        assertTrue(!app.has("Сборная выиграла важный матч (13)"))
        type("интервью") // one video ("Интервью недели"), no news
        // For this query the row must hold exactly one card and the empty-results text must be
        // absent.
        val cards = app.videoCards()
        assertTrue(cards.adapter!!.itemCount == 1 && !app.has(app.getString(R.string.empty_results)))
        cards.getChildAt(0).findViewById<View>(R.id.card).performClick()
        // The tap must put VideoNewsFragment on top and also produce a request for that video's
        // path.
        waitFor { (app.top() as? VideoNewsFragment)?.takeIf { Backend.requests().any { it.contains("/v/2003") } } }
    }
}
