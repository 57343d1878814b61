/*
 * Shows the profile by creating a new ProfileFragment with no arguments each time.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.profile.ProfileFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ProfileScreen() : SupportAppScreen() {

    override fun getFragment(): Fragment = ProfileFragment()
}
