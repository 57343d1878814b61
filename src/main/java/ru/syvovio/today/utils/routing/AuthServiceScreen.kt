/*
 * Opens WebAuthFragment for the given AuthService, which is handed to the fragment's factory
 * method when the router builds the fragment.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.auth.web.AuthService
import ru.syvovio.today.features.auth.web.WebAuthFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AuthServiceScreen(private val authService: AuthService) : SupportAppScreen() {

    override fun getFragment(): Fragment = WebAuthFragment.getNewInstance(authService)
}
