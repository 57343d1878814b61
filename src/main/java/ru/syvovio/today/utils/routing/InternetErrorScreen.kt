/*
 * Shows InternetErrorFragment; it takes no arguments, so every instance builds an identical
 * fragment.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.error_internet.InternetErrorFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class InternetErrorScreen() : SupportAppScreen() {

    override fun getFragment(): Fragment = InternetErrorFragment()
}
