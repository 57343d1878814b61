/*
 * Opens a tag by building ThemeFragment from the id and the optional source, referrer and push
 * flag, exactly as ConcreteThemeScreen does.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.themes.theme.ThemeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TagScreen(
        private val id: Int,
        private val from: String? = null,
        private val referrer: String? = null,
        private val isPush: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = ThemeFragment.getNewInstance(id, from, referrer, isPush)
}
