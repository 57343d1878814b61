/*
 * Supplies the router with a new AuthFragment each time it asks for this screen's fragment.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.auth.AuthFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AuthScreen() : SupportAppScreen() {

    override fun getFragment(): Fragment = AuthFragment()
}
