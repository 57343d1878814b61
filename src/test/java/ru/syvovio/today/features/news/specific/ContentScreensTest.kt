/*
 * Robolectric tests of the news, card and video news screens, reached by tapping through the
 * started app against the test backend. The helpers work on the live view tree: views flattens it,
 * and find and first poll up to 150 times for a shown, laid-out view by text prefix or id.
 * scrollTo scrolls the screen's recycler until an exact text appears, and click sends a down and
 * up touch at a view's centre. settle runs the main looper in 50 ms steps while also sleeping, so
 * background work can finish. Tests check text and links, embeds, toolbar actions, subscribing
 * after sign-in, ads, seeking and the heartbeat log.
 */
package ru.syvovio.today.features.news.specific

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.syvovio.today.R
import ru.syvovio.today.features.auth.AuthFragment
import ru.syvovio.today.features.comments.list.CommentsFragment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.root.common.content.BaseContentFragment
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.push.FirebaseMessagingService
import ru.syvovio.today.statistics.logged
import ru.syvovio.today.testing.Backend
import ru.syvovio.today.ui.base.ActionsToolbarView

/** News, card and video news opened from the app's own lists, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class ContentScreensTest {

    /**
     * Started at first use, so a test can set backend failures or start services before the app
     * runs.
     */
    private val activity by lazy { ru.syvovio.today.features.startApp() }

    @Test
    fun newsShowsItsParts() {
        openNews()
        listOf("Выборы в городе", "Коротко: мэрия объявила о новых планах. Подробности в материале.", "100")
            .forEach { find(it) }
        val text = find("Мэрия объявила о новых планах. Это первый абзац") as TextView
        // single fails unless the paragraph holds exactly one link, which must point to the news
        // item's page.
        assertEquals("https://www.broadcaster.example/novosti/1002/", (text.text as Spanned).getSpans(0, text.length(), URLSpan::class.java).single().url)
        listOf("Городские новости", "Что известно о выборах: \"вопросы и ответы\"", "Читайте также", "Синоптики предупредили о переменах (2)").forEach { scrollTo(it) }
        // The embedded post is checked by the request the app makes for it.
        assertTrue(Backend.requests().any { it.contains("/ext/getVkPost.jsp?groupId=-12345&postId=678") })
    }

    @Test
    fun aTweetShowsWithItsAuthorAndAnUnknownOneShowsTheFailureText() {
        openNews()
        val tweet = scrollTo("Новые планы мэрии: подробности на сайте и в эфире.").parent as ViewGroup
        assertEquals("Мэрия города @city_hall", (tweet.getChildAt(0) as TextView).text.toString())
        // Taps the other embed, whose id the backend does not know; it must end in the failure
        // text.
        click(scrollTo("Прямая трансляция: заседание совета"))
        scrollTo("Не удалось загрузить")
        assertTrue(Backend.requests().any { it.contains("/statuses/show.json?id=1460000000000000001") })
    }

    @Test
    fun toolbarChangesFontSizeSharesAndOpensComments() {
        openNews()
        // Size is read before and after the toolbar's text-size action; only growth is asserted.
        val size = (find("Второй абзац текста новости.") as TextView).textSize
        menu(R.id.textSizeNavItem)
        assertTrue((find("Второй абзац текста новости.") as TextView).textSize > size)
        val system = ComponentName("android", "com.android.internal.app.ChooserActivity") // the system's share chooser
        // Registers a chooser activity with an ACTION_CHOOSER filter so the share action has an
        // activity to resolve to.
        shadowOf(activity.packageManager).run { addActivityIfNotPresent(system); addIntentFilterForActivity(system, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        menu(R.id.shareNavItem)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is in the intent wrapped as the chooser's EXTRA_INTENT; the assertion
        // message shows it on failure.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Мэрия объявила о новых планах (1)") && text.contains("http"))
        menu(R.id.commentsNavItem)
        find("Хорошая новость!")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.rootFrame) is CommentsFragment)
    }

    @Test
    fun subscribeSendsAGuestToSignInThenSubscribesAndUnsubscribes() {
        Robolectric.setupService(FirebaseMessagingService::class.java).onNewToken("push-1") // the device's push token
        openNews()
        menu(R.id.favoritesNavItems)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.rootFrame) is AuthFragment)
        first(R.id.ok).performClick()
        // the service's sign-in page sends the signed-in user to ntv://auth with the token
        settle(1000)
        val web = activity.findViewById<WebView>(R.id.webView)
        // The token comes from Backend.signIn, so no page of the sign-in site is loaded.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "ntv://auth?EETOKEN=" + Backend.signIn("ODNOKLASSNIKI"))
        // back on the news, the postponed subscription is made
        waitFor { Backend.requests().find { it.contains("op=subscribe") && it.contains("oid=1001") && it.contains("EETOKEN") } }
        // The icon's source resource gives the state: the blue one after subscribing, the grey one
        // after unsubscribing.
        waitFor { subscribeIcon().takeIf { shadowOf(it).createdFromResId == R.drawable.tbar_subscribe_blue } }
        menu(R.id.favoritesNavItems)
        waitFor { Backend.requests().find { it.contains("op=unsubscribe") && it.contains("oid=1001") } }
        waitFor { subscribeIcon().takeIf { shadowOf(it).createdFromResId == R.drawable.tbar_subscribe_grey } }
    }

    @Test
    fun cardOpensFromTheNews() {
        openNews()
        click(scrollTo("Что известно о выборах: \"вопросы и ответы\""))
        listOf("Главное", "Первый блок карточки «Что известно о выборах».", "Подробности").forEach { find(it) }
    }

    @Test
    fun videoNewsPlaysWithItsAds() {
        // Reaches the video news by two taps on texts and then the first poster.
        click("Темы")
        click("Выборы в городе")
        click(first(R.id.poster))
        find("Главное за день")
        assertTrue(Backend.requests().any { it.contains("/m/v12/v/2001") })
        // the pre-roll's media (5 s) from the ads configuration, then the content's (20 s)
        for (part in listOf("/ads/", "/media/5.wav", "/media/20.wav")) waitFor { Backend.requests().find { it.contains(part) } }
    }

    @Test
    fun anAdThatCantLoadLeavesTheContentPlayingAndADoubleTapSeeksTenSeconds() {
        // The ads path answers 500, so no ad can load before the content.
        Backend.fail("/ads/", 500)
        click("Темы")
        click("Выборы в городе")
        click(first(R.id.poster))
        find("Главное за день")
        waitFor { Backend.requests().find { it.contains("/media/20.wav") } }
        val playerView = first(R.id.video_view) as StyledPlayerView
        // Waits for playback, so the seek starts from a playing position.
        waitFor { playerView.player!!.takeIf { it.isPlaying } }
        // no ad breaks here, so the seek crosses no mid-roll
        var seeks = 0L
        // Sums how far each seek moves the position; other discontinuities are ignored.
        playerView.player!!.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs - old.positionMs
            }
        })
        /** Two taps at that fraction of the player's width. */
        fun doubleTap(x: Float) {
            // The four events come 60 ms apart, so both taps fall close together.
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
                playerView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60L, action, playerView.width * x, playerView.height / 2f, 0))
            }
        }
        // A tap at three quarters of the width falls in the right half, which seeks forward.
        doubleTap(0.75f)
        settle(400) // the series ends after the double-tap timeout
        assertTrue("$seeks", seeks in 9_500L..10_000L) // ten seconds from where the first tap found it
        // a double tap back on the other half shows its own indicator, which hides again
        val back = playerView.findViewById<View>(R.id.rewind_back)
        doubleTap(0.25f)
        settle(400)
        // The rewind indicator shows 400 ms after the taps and is hidden again 1.5 s later.
        assertEquals(View.VISIBLE, back.visibility)
        settle(1500)
        assertNotEquals(View.VISIBLE, back.visibility)
    }

    @Test
    fun theVideoHeartbeatBeatsOneSecondIntoEachVideoTheScreenPlays() {
        val logged = logged()
        Backend.fail("/ads/", 500)
        click("Темы")
        click("Выборы в городе")
        click(first(R.id.poster))
        find("Главное за день")
        // Finds a heartbeat line for this id at time=1; the word boundaries keep id 2001 from
        // matching 20011 and time=1 from matching time=10.
        fun oneSecondOf(id: String) = logged.find { ": video;" in it && Regex("video_id=$id\\b").containsMatchIn(it) && Regex("\\btime=1\\b").containsMatchIn(it) }
        waitFor { oneSecondOf("2001") }
        (first(R.id.video_view) as StyledPlayerView).player!!.pause()
        // the screen's ticker moves on to the next video, as a list's video item does when it plays
        val ticker = (activity.supportFragmentManager.findFragmentById(R.id.rootFrame) as BaseContentFragment).baseContentViewModel().heartbeatTicker
        ticker.setCurrentVideoId("2002")
        // The started count's first second must then be logged for 2002.
        ticker.startCount()
        waitFor { oneSecondOf("2002") }
    }

    private fun subscribeIcon() = (first(R.id.actionsToolbar) as ActionsToolbarView).menu.findItem(R.id.favoritesNavItems).icon

    private fun openNews() = click("Мэрия объявила о новых планах (1)")

    private fun menu(id: Int) {
        // Runs the item's action as a tap would, then settles 1.5 s for the screen to react.
        first(R.id.actionsToolbar).let { (it as ActionsToolbarView).menu.performIdentifierAction(id, 0) }
        settle(1500)
    }

    private fun scrollTo(text: String): View {
        // Up to 20 scrolls of 500 px; if the text never appears, find waits once more and fails,
        // listing the screen.
        repeat(20) {
            views().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }?.let { return it }
            (first(R.id.recycler) as RecyclerView).scrollBy(0, 500)
            settle(300)
        }
        return find(text)
    }

    private fun settle(ms: Long) {
        // Each step idles the looper 50 ms of fake time and sleeps 50 ms of real time.
        // settle(1500) is 30 steps, and any ms from 1 to 50 gives one step.
        for (t in 0 until ms step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun click(text: String) = click(find(text))

    /** A finger's tap at the view's centre, as the user gives it. */
    private fun click(view: View) {
        // Window coordinates are needed because the events go to the root view; a 100×40 view at
        // (20, 300) is tapped at (70, 320).
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = xy[0] + view.width / 2f to xy[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        // Dispatched from the root so every parent's touch handling runs, as for a real finger.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle(2500)
    }

    private fun find(text: String): View {
        for (i in 0 until 150) {
            // Prefix match, so a long text is found by its start; isLaidOut skips views not
            // measured yet.
            views().firstOrNull { it is TextView && it.isShown && it.isLaidOut && it.text.toString().startsWith(text) }?.let { return it }
            settle(100)
        }
        // 150 tries with 100 ms settles give about 15 s of fake time before failing.
        throw AssertionError("not on screen: $text in " + onScreen())
    }

    private fun first(id: Int): View {
        for (i in 0 until 150) {
            views().firstOrNull { it.id == id && it.isShown && it.isLaidOut }?.let { return it }
            settle(100)
        }
        throw AssertionError("not on screen: ${activity.resources.getResourceEntryName(id)} in " + onScreen())
    }

    /** What a failed wait reports: the texts on screen and the requests the app made. */
    private fun onScreen() = views().mapNotNull { (it as? TextView)?.text }.toString() + Backend.requests()

    /**
     * Depth first, each parent before its children, so firstOrNull gives the first match in tree
     * order.
     */
    private fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
