/*
 * Yields an ACTION_VIEW intent for the given link instead of a fragment, so the router starts
 * whichever activity handles that URI.
 */
package ru.syvovio.today.utils.routing

import android.content.Context
import android.content.Intent
import android.net.Uri

import ru.terrakok.cicerone.android.support.SupportAppScreen

class ScreenByLink(val link: String, val isInnerLink: Boolean = true) : SupportAppScreen() {

    override fun getActivityIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        // The flag, true unless the caller passes false, travels with the intent as the
        // IS_INNER_LINK extra.
        intent.putExtra(ExtraParams.IS_INNER_LINK, isInnerLink)
        return intent
    }
}
