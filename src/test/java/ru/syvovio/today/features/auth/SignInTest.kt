/*
 * Robolectric tests of the web sign-in. One signs in through the shared helper and expects the
 * profile's action to offer the exit text. The other calls the sign-in screen's WebViewClient
 * directly with chosen URLs and errors. The view stays hidden on the first page and shows on the
 * authorize page, a sub-frame error leaves it shown, and a main-frame error opens the service
 * error screen.
 */
package ru.syvovio.today.features.auth

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syvovio.today.R
import ru.syvovio.today.features.click
import ru.syvovio.today.features.openProfile
import ru.syvovio.today.features.signInFromTheProfile
import ru.syvovio.today.features.startApp
import ru.syvovio.today.features.waitFor

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun webSignInEndsOnTheProfileWithTheUsersName() {
        val app = signInFromTheProfile("ivan")
        assertEquals(app.getString(R.string.exit), app.findViewById<TextView>(R.id.action).text)
    }

    @Test
    fun theWebViewShowsOnTheLoginFormAndOnlyAFailedPageEndsTheSignIn() {
        val app = startApp()
        app.openProfile()
        app.click(R.id.authButton)
        app.click(R.id.ok)
        val webView = app.findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient
        // No page really loads; onPageFinished with this URL alone decides the view's visibility.
        client.onPageFinished(webView, "https://www.newsapp.example/services/odnoklassniki.jsp?mobile=1")
        assertFalse(webView.isShown)
        client.onPageFinished(webView, "https://www.newsapp.example/oauth/authorize?svc=odnoklassniki")
        assertTrue(webView.isShown)

        // Only isForMainFrame differs between the two requests, so it alone decides whether the
        // sign-in ends.
        client.onReceivedError(webView, request(mainFrame = false), error)
        assertTrue(webView.isShown)
        client.onReceivedError(webView, request(mainFrame = true), error)
        waitFor("the service error screen") { app.findViewById<View>(R.id.try_again)?.isShown == true }
    }

    private val error = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "host lookup"
    }

    /**
     * Every request names the authorize URL; the other fields are fixed values the callback may
     * read.
     */
    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse("https://www.newsapp.example/oauth/authorize?svc=odnoklassniki")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
