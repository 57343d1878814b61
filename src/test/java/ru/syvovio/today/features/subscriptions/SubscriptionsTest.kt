/*
 * Robolectric test of the subscriptions tab. A guest sees a sign-in prompt; after a web sign-in,
 * the list shows items subscribed earlier through the backend. Unsubscribing from a theme removes
 * it from the list, and tapping a news item opens it. The subscriptions are made with direct HTTP
 * calls, using a token taken from the login redirect, before the app starts, so the list can only
 * come from the server.
 */
package ru.syvovio.today.features.subscriptions

import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.syvovio.today.R
import ru.syvovio.today.features.auth.AuthFragment
import ru.syvovio.today.features.news.specific.NewsFragment
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.features.themes.has
import ru.syvovio.today.features.themes.login
import ru.syvovio.today.features.themes.pushToken
import ru.syvovio.today.features.themes.redirect
import ru.syvovio.today.features.themes.shown
import ru.syvovio.today.features.themes.signInOnTheWeb
import ru.syvovio.today.features.themes.startApp
import ru.syvovio.today.features.themes.tab
import ru.syvovio.today.features.themes.subscribeFrom
import ru.syvovio.today.features.themes.subscribeIcon
import ru.syvovio.today.features.themes.tap
import ru.syvovio.today.features.themes.themeMenu
import ru.syvovio.today.features.themes.top

/** The subscriptions tab for a guest and, after sign-in, the user's subscriptions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-port-xhdpi")
class SubscriptionsTest {

    @Test
    fun guestSeesTheSignInPromptAndAfterSignInTheListOfWhatWasSubscribed() {
        // ivan subscribed to a news item and a theme earlier, on another device
        val token = redirect(login("ivan")).substringAfter("EETOKEN=")
        for (item in listOf("eid=1&oid=1001", "eid=122&oid=5003"))
            // Each query names an eid and oid pair; readText makes each request finish before the
            // app starts.
            URL("https://www.news.example/m/v12/subs/edit.jsp?op=subscribe&$item&EETOKEN=$token").readText()

        val app = startApp()
        app.tab(3)
        app.tap(app.getString(R.string.subscriptions_sign_in))
        waitFor { app.top() as? AuthFragment }
        app.signInOnTheWeb("ivan")
        waitFor { app.top() as? SubscriptionsFragment }
        // unsubscribing on the theme's screen refreshes the list
        pushToken("push1")
        app.tap("Спорт: чемпионат")
        app.themeMenu().run {
            // A blue icon marks an active subscription, so tapping it unsubscribes, and the icon
            // is then expected to turn grey.
            subscribeFrom(R.drawable.tbar_subscribe_blue)
            subscribeIcon(R.drawable.tbar_subscribe_grey)
        }
        // Going back returns to the list, which must refresh without the theme.
        app.onBackPressed()
        waitFor { (app.top() as? SubscriptionsFragment)?.takeIf { !app.has("Спорт: чемпионат") } }
        app.tap("Мэрия объявила о новых планах (1)")
        waitFor { app.top() as? NewsFragment }
    }
}
