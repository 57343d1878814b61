package ru.syvovio.today.features.news.list

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.ui.PlayerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.stories.customview.FixedViewPager
import ru.stories.customview.StoriesProgressView
import ru.syvovio.today.R
import ru.syvovio.today.features.article.ArticleFragment
import ru.syvovio.today.features.news.specific.NewsFragment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.stories.StoriesFragment
import ru.syvovio.today.features.video.VideoNewsFragment
import ru.syvovio.today.testing.AppDriver
import ru.syvovio.today.testing.Backend

/** The news tab's feed from stubs/server, its taps, pull to refresh and the stories viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class NewsListTest {
    private val activity by lazy { Robolectric.buildActivity(RootActivity::class.java).setup().get() }
    private val recycler get() = activity.findViewById<RecyclerView>(R.id.newsListRecycler)

    @Before
    fun pauseChoreographer() {
        ShadowChoreographer.setPaused(true) // animations run only as the clock moves
    }

    private fun settle(ms: Long = 1500) {
        for (t in 0 until ms step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            AppDriver.frame(activity.window.decorView) // a pager's scroll moves on, as drawing would
            Thread.sleep(20)
        }
    }

    private fun top() = activity.supportFragmentManager.findFragmentById(R.id.rootFrame)

    private fun until(what: String, condition: () -> Boolean) {
        for (t in 0..150) if (condition()) return else settle(100)
        error("timed out waiting for $what: " + texts(activity.window.decorView))
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun texts(v: View): String = if (v is TextView && v.isShown) v.text.toString() + "|" else if (v is ViewGroup) (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) } else ""

    /** The horizontal row (a block's own RecyclerView) that shows the feed item titled text. */
    private fun rowOf(text: String): RecyclerView {
        var v = find(recycler, text)!!
        while (v !is RecyclerView) v = v.parent as View
        return v
    }

    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** Scrolls the feed to the row at position and taps the item titled text; waits for the screen it opens. */
    private fun tap(position: Int, text: String, opens: Class<*>) {
        until("the feed") { top() is NewsListFragment && recycler?.adapter != null }
        recycler.scrollToPosition(position)
        until(text) { find(recycler, text) != null }
        var item = find(recycler, text)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        clickable(item)!!.performClick()
        until(opens.simpleName) { opens.isInstance(top()) && top()!!.isResumed }
    }

    private fun back() {
        activity.onBackPressed()
        until("the feed") { top() is NewsListFragment }
    }

    @Test
    fun feedShowsTheServersDataAndOpensEachKindOfItem() {
        // top news block first, then news rows; the blocks at 5 (stories), 10 (videos), 15 (cards)
        tap(0, "Мэрия объявила о новых планах (1)", NewsFragment::class.java)
        back()
        tap(2, "Синоптики предупредили о переменах (2)", NewsFragment::class.java)
        back()
        tap(10, "Главное за день", VideoNewsFragment::class.java)
        back()
        tap(15, "Что известно о выборах: \"вопросы и ответы\"", ArticleFragment::class.java)
        back()
        tap(5, "Утро в городе", StoriesFragment::class.java)
        back()
    }

    @Test
    fun pullToRefreshReloadsTheFeed() {
        until("the feed") { recycler?.adapter != null }
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val before = Backend.requests().size
        // the listener a pull-down gesture calls
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        until("the reload") { Backend.requests().drop(before).let { again -> again.any { "v/inline.jsp" in it } && again.any { "/n/?offset=0" in it } } }
        until("the refresh indicator hidden") { !swipe.isRefreshing }
    }

    @Test
    @Config(shadows = [AppDriver.AudioClock::class]) // a story's video plays as the clock moves
    fun storiesViewerShowsEachStoryForItsTimeAndClosesAfterTheLast() {
        tap(5, "Первый снег", StoriesFragment::class.java)
        val pager = activity.findViewById<FixedViewPager>(R.id.viewPager)
        val progress = (pager.parent as ViewGroup).children.filterIsInstance<StoriesProgressView>().single()
        settle(3800)
        assertEquals(1, pager.currentItem) // the default segment is 4 s
        settle(400)
        assertEquals(2, pager.currentItem) // "Финал кубка", its video prepared while "Первый снег" showed
        val videoShowsForItsLength = {
            settle(4400)
            assertEquals(2, pager.currentItem) // its segment runs for the video's 5 s
            assertTrue(progress.getProgressWithIndex(2).progress in 0.8f..0.99f)
            settle(1000)
            assertEquals(3, pager.currentItem)
        }
        videoShowsForItsLength()
        // back to the played-through video: it plays again from its start
        val page = top()!!.childFragmentManager.fragments.single { it.isResumed }
        val previous = page.requireView().findViewById<View>(R.id.previous)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) previous.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0f, 0f, 0))
        settle(400) // the pager's drag back
        videoShowsForItsLength()
        settle(3400)
        assertEquals(3, pager.currentItem)
        until("the feed after the last story") { top() is NewsListFragment }
        recycler.scrollToPosition(5)
        settle(500)
        // back from the last story: its segment, still running, no longer closes anything
        rowOf("Утро в городе").scrollToPosition(3)
        tap(5, "Новая станция", StoriesFragment::class.java)
        settle(1000)
        back()
        settle(4000)
        assertTrue(top() is NewsListFragment && !activity.isFinishing)
    }

    /** Shows the videos block (row 10) and lets its snippet selector run. */
    private fun showVideosBlock() {
        until("the feed") { (recycler?.adapter?.itemCount ?: 0) > 10 }
        recycler.scrollToPosition(10)
        until("the videos block") { find(recycler, "Главное за день") != null }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // the first load brings news 1-20 (two pages of the server's 10); 21-30 come with the next page
        until("the feed") { (recycler?.adapter?.itemCount ?: 0) > 10 }
        until("the next page") { recycler.scrollToPosition(recycler.adapter!!.itemCount - 1); find(recycler, "Аэропорт изменил расписание (30)") != null }
    }

    @Test
    fun videosBlockPlaysASnippetWithAutoplayOn() {
        showVideosBlock()
        // the snippet (5 s) plays through at once here, so its player is seen by the media it asks for
        until("a snippet's media") { Backend.requests().any { "/media/5.wav" in it } }
    }

    @Test
    fun videosBlockStaysOnPreviewsWithAutoplayOff() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        context.getSharedPreferences("${context.packageName}_preferences", 0).edit().putBoolean("settings_auto_play_video", false).commit()
        showVideosBlock()
        settle(3000)
        // A snippet that starts leaves its player on its item's view. The server's request log can't tell this
        // feed's snippets apart: earlier tests' activities live on in this JVM, and their players may ask for the same media
        val started = rowOf("Главное за день").children.filter { it.findViewById<PlayerView>(R.id.snippetPlayer).player != null }.map { texts(it) }.toList()
        assertTrue("snippets started: $started", started.isEmpty())
    }
}
