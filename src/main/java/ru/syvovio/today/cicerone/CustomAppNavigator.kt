/*
 * Extends the Cicerone support navigator so that when an activity screen cannot be opened, the
 * base handling runs first and then an intent carrying a web URI gets its own launch attempt. A
 * failed launch is logged, not thrown.
 */
package ru.syvovio.today.cicerone

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen

import timber.log.Timber

class CustomAppNavigator(activity: FragmentActivity, containerId: Int) :
    SupportAppNavigator(activity, containerId) {
    override fun unexistingActivity(screen: SupportAppScreen, activityIntent: Intent) {
        super.unexistingActivity(screen, activityIntent)
        val uri: Uri? = activityIntent.data
        // Web links without a matching screen are handed to the system
        if (uri != null && uri.toString().matches(Regex("http(s)?.*"))) {
            // A launch failure goes to Timber and is dropped, so navigation carries on instead of
            // crashing.
            try {
                activity.startActivity(activityIntent)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
