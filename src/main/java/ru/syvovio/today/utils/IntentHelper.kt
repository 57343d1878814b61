/*
 * Starts system activities from the activity-scoped Context. It can restart the app into
 * RootActivity, or open a chooser for writing an email.
 */
package ru.syvovio.today.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import ru.syvovio.today.di.qualifiers.Activity
import ru.syvovio.today.di.scopes.RootScope
import ru.syvovio.today.features.root.RootActivity

@RootScope
class IntentHelper @Inject constructor(@Activity private val context: Context) {

    /**
     * The actual restart is delegated to ApplicationRestarter, which receives an intent for
     * RootActivity as the starting screen.
     */
    fun restartApplication() =
        ApplicationRestarter.restartApplication(context, Intent(context, RootActivity::class.java))

    fun sendEmail(address: String, subject: String, text: String) {
        // ACTION_SENDTO with a bare mailto: uri matches only apps that handle that scheme.
        // EXTRA_EMAIL takes an array, so the single address is wrapped.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        // The subject also serves as the chooser title.
        context.startActivity(Intent.createChooser(intent, subject))
    }
}
