/*
 * Robolectric tests drive the profile screen the way a user would: signing out after a sign-in,
 * picking a UI theme in the dialog and finding it kept after a fresh start, and the
 * report-a-problem action. Each test starts the app through the shared helpers, clicks views by
 * id, then polls with waitFor until the UI shows the result of background work. The last test
 * checks the e-mail text against an IP read from the backend's live endpoint, so it needs that
 * server to answer.
 */
package ru.syvovio.today.features.profile

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.JsonParser
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.syvovio.today.R
import ru.syvovio.today.features.click
import ru.syvovio.today.features.openProfile
import ru.syvovio.today.features.signInFromTheProfile
import ru.syvovio.today.features.startApp
import ru.syvovio.today.features.waitFor

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun logOutReturnsTheGuestView() {
        val app = signInFromTheProfile("olga")
        // The notify-on-answer switch is enabled only while signed in; this check is the starting
        // state that the last assertion expects to flip.
        assertTrue(app.findViewById<SwitchCompat>(R.id.switchNotifyOnAnswer).isEnabled)

        app.click(R.id.authButton)
        // Sign-out finishes asynchronously, so the test polls until the description changes to the
        // guest prompt instead of asserting right after the click.
        waitFor("the guest view") {
            app.findViewById<TextView>(R.id.description).text == app.getString(R.string.auth_description)
        }
        assertEquals(app.getString(R.string.enter), app.findViewById<TextView>(R.id.action).text)
        assertFalse(app.findViewById<SwitchCompat>(R.id.switchNotifyOnAnswer).isEnabled)
    }

    @Test
    fun choosingAUiThemeStoresIt() {
        val app = startApp()
        app.openProfile()
        app.click(R.id.uiThemeLayout)
        // The click opens the theme picker as an AlertDialog, and ShadowDialog returns the most
        // recent dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // This selects list position 1, which the label check below expects to be the light theme;
        // the choice applies only once the positive button is pressed.
        dialog.listView.performItemClick(null, 1, 1L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the theme label") { app.findViewById<TextView>(R.id.textUiTheme).text == app.getString(R.string.ui_theme_light) }

        // A second startApp builds a new activity, so the label can match only if the choice was
        // stored rather than held by the first activity.
        val again = startApp()
        again.openProfile()
        assertEquals(again.getString(R.string.ui_theme_light), again.findViewById<TextView>(R.id.textUiTheme).text)
    }

    @Test
    fun reportAProblemOpensAnEmailChooserWithTheIp() {
        val app = startApp()
        app.openProfile()
        app.click(R.id.settingsReportAboutProblem)
        var chooser: Intent? = null
        // The chooser is captured inside the poll because nextStartedActivity removes the recorded
        // intent, so a later call would not return it again.
        waitFor("the e-mail chooser") { shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
        // The e-mail intent itself travels wrapped in the chooser's EXTRA_INTENT.
        val email = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The expected IP is read from data.ip of the same live endpoint, so the test follows
        // whatever address the backend reports.
        val ip = JsonParser.parseString(URL("https://www.news.example/m/v12/live").readText())
            .asJsonObject["data"].asJsonObject["ip"].asString
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IP-адрес: $ip"))
    }
}
