/*
 * Opens ThemeFragment for a theme id with the optional source, referrer and push flag; TagScreen
 * builds the same fragment from the same arguments.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.themes.theme.ThemeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ConcreteThemeScreen(
        private val id: Int,
        private val from: String? = null,
        private val referrer: String? = null,
        private val isPush: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = ThemeFragment.getNewInstance(id, from, referrer, isPush)
}
