/*
 * Opens NewsFragment for a news id, forwarding the optional source, referrer and push flag, which
 * default to null, null and false.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.news.specific.NewsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class NewsScreen(
        private val id: Int,
        private val from: String? = null,
        private val referrer: String? = null,
        private val isPush: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = NewsFragment.getNewInstance(id, from, referrer, isPush)
}
