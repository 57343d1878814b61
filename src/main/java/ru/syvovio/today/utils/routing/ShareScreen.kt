/*
 * A Cicerone screen that opens as an activity intent rather than a fragment.
 */
package ru.syvovio.today.utils.routing

import android.content.Context
import android.content.Intent

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The system chooser for sending text to another app.
 */
class ShareScreen(
        private val dialogTitle: String,
        private val text: String
) : SupportAppScreen() {

    /**
     * A plain-text ACTION_SEND is wrapped in a chooser titled dialogTitle, so the user picks the
     * target app each time.
     */
    override fun getActivityIntent(context: Context): Intent = Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
            dialogTitle
    )
}
