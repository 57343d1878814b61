/*
 * Shows ServiceErrorFragment; message is kept as a public property, and getFragment builds the
 * fragment without arguments.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.error_service.ServiceErrorFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ServiceErrorScreen(val message: String? = null) : SupportAppScreen() {

    override fun getFragment(): Fragment = ServiceErrorFragment()
}
