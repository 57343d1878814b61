/*
 * Builds an ArticleFragment for the router from the article id and the optional source, referrer
 * and push flag, which default to null, null and false.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.article.ArticleFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ArticlesScreen(
        private val id: Int,
        private val from: String? = null,
        private val referrer: String? = null,
        private val isPush: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = ArticleFragment.getNewInstance(id, from, referrer, isPush)
}
