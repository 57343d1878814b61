/*
 * Robolectric tests of the comments for news 1001. openComments installs the content providers and
 * starts RootActivity with a news deep link. It waits for the toolbar's comments item, keeps the
 * NewsFragment, and opens the comments through that item. messages and row read only the
 * recycler's attached children, so they see just the rows on screen. Tests check thread order,
 * rating the first comment, posting a comment with the news screen's count, and a guest being sent
 * to sign-in.
 */
package ru.syvovio.today.features.comments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syvovio.today.R
import ru.syvovio.today.features.click
import ru.syvovio.today.features.installProviders
import ru.syvovio.today.features.signInFromTheProfile
import ru.syvovio.today.features.news.specific.NewsFragment
import ru.syvovio.today.features.news.specific.NewsViewModel
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.waitFor

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    /**
     * Set only by openComments, so newsCommentCount works only after it.
     */
    private lateinit var news: NewsFragment // the news screen the comments were opened from

    @Test
    fun theListShowsTheThreadInOrder() {
        val app = openComments(1001)
        assertEquals(listOf("Хорошая новость!", "Согласен.", "А я нет."), app.messages().take(3)) // a reply follows its comment
    }

    @Test
    fun likingAndDislikingChangeTheRating() {
        signInFromTheProfile("lena")
        val app = openComments(1001)
        rateFirstComment(app, R.id.like)
        // Waited for, as the new rating shows only once the backend answers.
        waitFor("the rating after a like") { app.row(0).findViewById<TextView>(R.id.rating).text == "-1" }
        rateFirstComment(app, R.id.dislike)
        waitFor("the rating after a dislike") { app.row(0).findViewById<TextView>(R.id.rating).text == "-2" }
    }

    @Test
    fun writingACommentAddsItToTheListAndBumpsTheCountOnTheNewsScreen() {
        signInFromTheProfile("petr")
        val app = openComments(1001)
        // Read before sending, from the news screen's view model, to compare once back on that
        // screen.
        val before = newsCommentCount()
        app.click(R.id.fab)
        waitFor("the editor") { app.findViewById<View>(R.id.send)?.isShown == true }
        app.findViewById<EditText>(R.id.message).setText("Мой комментарий")
        app.click(R.id.send)
        waitFor("the new comment at the end of the list") {
            // Only attached rows are read, so each try scrolls to the last item, where the new
            // comment is expected.
            app.findViewById<RecyclerView>(R.id.recycler)?.run { adapter?.let { scrollToPosition(it.itemCount - 1) } }
            app.findViewById<View>(R.id.fab)?.isShown == true && "Мой комментарий" in app.messages()
        }

        app.onBackPressed()
        waitFor("the news screen with one comment more") { newsCommentCount() == before + 1 }
    }

    @Test
    fun aGuestWhoTapsWriteIsSentToSignIn() {
        val app = openComments(1001)
        app.click(R.id.fab)
        waitFor("the sign-in screen") { app.findViewById<View>(R.id.ok)?.isShown == true }
    }


    private fun openComments(newsId: Int): RootActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ntvtoday://news/$newsId"))
        installProviders()
        val app = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        waitFor("the news screen") { app.findViewById<Toolbar>(R.id.actionsToolbar)?.menu?.findItem(R.id.commentsNavItem)?.isVisible == true }
        // Kept so newsCommentCount can read this fragment's view model after the comments screen
        // covers it.
        news = app.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().first()
        // Runs the comments item's action as a tap would.
        app.findViewById<Toolbar>(R.id.actionsToolbar).menu.performIdentifierAction(R.id.commentsNavItem, 0)
        waitFor("the comments") { app.messages().isNotEmpty() }
        return app
    }

    private fun RootActivity.row(position: Int): View {
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        // Rows with no message view are left out, so position counts message rows; too few
        // attached rows throw.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.findViewById<View>(R.id.message) != null }[position]
    }

    private fun RootActivity.messages(): List<String> {
        // Before the list exists this gives an empty list, so waits can poll it without failing.
        val recycler = findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.message)?.text?.toString() }
    }

    private fun rateFirstComment(app: RootActivity, action: Int) {
        // The long press opens a popup; the application shadow gives the latest PopupWindow, whose
        // action view is then clicked.
        app.row(0).performLongClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertNotNull(popup)
        popup.contentView.findViewById<View>(action).performClick()
    }

    private fun newsCommentCount(): Int {
        // On the fragment's store this returns the NewsViewModel already there; the cast fails
        // unless its state is Success.
        val state = ViewModelProvider(news.viewModelStore, ViewModelProvider.NewInstanceFactory())[NewsViewModel::class.java].state.value
        return (state as NewsViewModel.State.Success).content.commentsInfo.commentCount
    }
}
