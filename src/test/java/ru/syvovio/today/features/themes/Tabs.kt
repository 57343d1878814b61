package ru.syvovio.today.features.themes

import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.syvovio.today.R
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.features.themes.theme.ThemeFragment
import ru.syvovio.today.push.FirebaseMessagingService
import ru.syvovio.today.testing.Backend

/** Helpers for the themes, search and subscriptions tests: the app as a user sees it. */
fun startApp(): RootActivity = ru.syvovio.today.features.startApp()

fun RootActivity.tab(position: Int) = findViewById<BottomNavigationBar>(R.id.bottomNavigationBar).selectTab(position)

fun RootActivity.top() = supportFragmentManager.findFragmentById(R.id.rootFrame)

private fun find(v: View, text: String): View? = when {
    v is TextView && v.isShown && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
    else -> null
}

private fun texts(v: View): String = if (v is TextView && v.isShown) v.text.toString() + "|" else if (v is ViewGroup) (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) } else ""

/** Waits for a shown text view holding exactly text. */
fun RootActivity.shown(text: String): View = try {
    waitFor { find(window.decorView, text) }
} catch (e: AssertionError) {
    throw AssertionError("no \"$text\" on " + top() + ": " + texts(window.decorView) + " after " + Backend.requests())
}

fun RootActivity.has(text: String) = find(window.decorView, text) != null

/** The cards of the videos row (a poster each, no text). */
fun RootActivity.videoCards(): RecyclerView = waitFor {
    (shown(getString(R.string.videos_block_default_name)).parent as View).findViewById<RecyclerView>(R.id.recycler).takeIf { it.childCount > 0 }
}

/** Clicks the row or button that holds text. */
fun RootActivity.tap(text: String) {
    var v = shown(text)
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/** The open theme screen's toolbar menu. */
fun RootActivity.themeMenu(): Menu = waitFor { (top() as? ThemeFragment)?.let { findViewById<Toolbar>(R.id.toolbar).menu } }

/** Waits for the subscribe action to show the icon res. */
fun Menu.subscribeIcon(res: Int) = waitFor { findItem(R.id.action_subscribe).icon?.takeIf { shadowOf(it).createdFromResId == res } }

/** Waits for the subscribe action to show the icon res, then taps it. */
fun Menu.subscribeFrom(res: Int) = subscribeIcon(res).also { performIdentifierAction(R.id.action_subscribe, 0) }

/** The push service hands the app a token (subscribing ties the subscription to it). */
fun pushToken(token: String) = Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken(token)

/** On the sign-in screen: the web sign-in, the service's login page handing back ntv://auth?EETOKEN=... */
fun RootActivity.signInOnTheWeb(login: String) {
    waitFor { findViewById<View>(R.id.ok)?.takeIf { it.isShown } }.performClick()
    val webView = waitFor { findViewById<WebView>(R.id.webView) }
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect(login(login)))
}

fun login(login: String) = "https://www.newsapp.example/services/login.jsp?svc=odnoklassniki&login=$login&password=1"

/** Where a page of the stub web site redirects to, made absolute. */
fun redirect(url: String): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    return URI(url).resolve(connection.getHeaderField("Location")).toString().also { connection.disconnect() }
}
