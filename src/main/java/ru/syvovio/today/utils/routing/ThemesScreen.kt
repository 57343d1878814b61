/*
 * Lists themes by creating a new ThemesFragment with no arguments each time the router asks.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.themes.list.ThemesFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ThemesScreen() : SupportAppScreen() {

    override fun getFragment(): Fragment = ThemesFragment()
}
