/*
 * Shows search by creating a new SearchFragment with no arguments each time the router asks.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.search.SearchFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SearchScreen : SupportAppScreen() {

    override fun getFragment(): Fragment = SearchFragment()
}
