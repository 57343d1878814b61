package ru.syvovio.today.features.news.specific

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.syvovio.today.R
import ru.syvovio.today.features.auth.AuthFragment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.testing.Backend
import ru.syvovio.today.ui.base.ActionsToolbarView

/** News, card and video news opened from the app's own lists, against stubs/server (jobs J5 to J8). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class ContentScreensTest {

    private val activity by lazy { Robolectric.buildActivity(RootActivity::class.java).setup().get() }

    @Test
    fun newsShowsItsParts() {
        openNews()
        listOf("Выборы в городе", "Коротко: мэрия объявила о новых планах. Подробности в материале.", "100")
            .forEach { find(it) }
        val text = find("Мэрия объявила о новых планах. Это первый абзац") as TextView
        assertEquals("https://www.broadcaster.example/novosti/1002/", (text.text as Spanned).getSpans(0, text.length(), URLSpan::class.java).single().url)
        listOf("Городские новости", "Что известно о выборах", "Читайте также", "Синоптики предупредили о переменах (2)").forEach { scrollTo(it) }
        assertTrue(Backend.requests().any { it.contains("/ext/getVkPost.jsp?groupId=-12345&postId=678") })
    }

    @Test
    fun toolbarChangesFontSizeAndSendsAGuestToSignIn() {
        openNews()
        val size = (find("Второй абзац текста новости.") as TextView).textSize
        menu(R.id.textSizeNavItem)
        assertTrue((find("Второй абзац текста новости.") as TextView).textSize > size)
        menu(R.id.favoritesNavItems)
        assertTrue(activity.supportFragmentManager.fragments.any { it is AuthFragment })
    }

    @Test
    fun cardOpensFromTheNews() {
        openNews()
        click(scrollTo("Что известно о выборах"))
        listOf("Главное", "Первый блок карточки «Что известно о выборах».", "Подробности").forEach { find(it) }
    }

    @Test
    fun videoNewsPlaysWithItsAds() {
        click("Themes")
        click("Выборы в городе")
        click(first(R.id.poster))
        find("Главное за день")
        settle(8000)
        val requests = Backend.requests()
        assertTrue(requests.any { it.contains("/m/v12/v/2001") })
        assertTrue(requests.toString(), requests.any { it.contains("/ads/") } && requests.any { it.contains("/media/") })
    }

    private fun openNews() = click("Мэрия объявила о новых планах (1)")

    private fun menu(id: Int) {
        first(R.id.actionsToolbar).let { (it as ActionsToolbarView).menu.performIdentifierAction(id, 0) }
        settle(1500)
    }

    private fun scrollTo(text: String): View {
        repeat(20) {
            views().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }?.let { return it }
            (first(R.id.recycler) as RecyclerView).scrollBy(0, 500)
            settle(300)
        }
        return find(text)
    }

    private fun settle(ms: Long) {
        for (t in 0 until ms step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun click(text: String) = click(find(text))

    /** A finger's tap at the view's centre, as the user gives it. */
    private fun click(view: View) {
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = xy[0] + view.width / 2f to xy[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle(2500)
    }

    private fun find(text: String): View {
        for (i in 0 until 60) {
            views().firstOrNull { it is TextView && it.isShown && it.text.toString().startsWith(text) }?.let { return it }
            settle(100)
        }
        throw AssertionError("not on screen: $text in " + views().mapNotNull { (it as? TextView)?.text } + Backend.requests())
    }

    private fun first(id: Int): View {
        for (i in 0 until 60) {
            views().firstOrNull { it.id == id && it.isShown }?.let { return it }
            settle(100)
        }
        throw AssertionError("not on screen: ${activity.resources.getResourceEntryName(id)}")
    }

    private fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
