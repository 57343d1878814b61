package ru.syvovio.today.features.themes

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.syvovio.today.R
import ru.syvovio.today.features.auth.AuthFragment
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.features.themes.theme.ThemeFragment
import ru.syvovio.today.testing.Backend

/** The themes tab and a theme's screen on stubs/server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class ThemesTest {
    private val app = startApp()
    private fun themeRequests() = Backend.requests().filter { "t/sobytie/list/" in it }

    @Test
    fun themesTabListsThemesUnderItsHeaderAndPagesOnAfterTheLastOne() {
        app.tab(1)
        app.shown(app.getString(R.string.menu_themes))
        listOf("Выборы в городе", "Погода и климат", "Культура").forEach { app.shown(it) }
        // the header row holds a position but no server item: the next page starts after the 6 themes
        waitFor { themeRequests().getOrNull(1) }
        assertTrue(themeRequests().toString(), themeRequests()[0].endsWith("?limit=90&offset=0") && themeRequests()[1].endsWith("?limit=30&offset=6"))
    }

    @Test
    fun themeShowsItsNewsAndVideosAndSubscribesAfterSignIn() {
        pushToken("push1")
        app.tab(1)
        app.tap("Выборы в городе")
        waitFor { app.top() as? ThemeFragment }
        // its video (the row's one card), then its news
        assertEquals(1, app.videoCards().adapter!!.itemCount)
        listOf("Выборы в городе", "Мэрия объявила о новых планах (1)", "Учёные сделали открытие (7)").forEach { app.shown(it) }
        assertTrue(!app.has("Погода и климат") && !app.has("Синоптики предупредили о переменах (2)"))
        // the next page starts after the 5 news: the header and videos rows are no news
        waitFor { Backend.requests().find { "5001/?parts=news&limit=50&offset=5" in it } }

        app.themeMenu().subscribeFrom(R.drawable.tbar_subscribe_grey) // a guest is sent to sign in
        waitFor { app.top() as? AuthFragment }
        app.signInOnTheWeb("ivan")
        app.themeMenu().run {
            subscribeFrom(R.drawable.tbar_subscribe_grey)
            subscribeIcon(R.drawable.tbar_subscribe_blue)
        }
        val done = Backend.requests().first { "subs/edit.jsp?op=subscribe" in it }
        assertTrue(done, "oid=5001" in done && "eid=122" in done && "uuid=push1" in done)
        app.tab(3)
        app.shown("Выборы в городе")
    }
}
