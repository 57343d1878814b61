/*
 * Shows the news list by creating a new NewsListFragment with no arguments each time.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.news.list.NewsListFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class NewsListScreen : SupportAppScreen() {

    override fun getFragment(): Fragment = NewsListFragment()
}
