/*
 * Shows subscriptions by creating a new SubscriptionsFragment with no arguments each time.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.subscriptions.SubscriptionsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SubscriptionsScreen() : SupportAppScreen() {

    override fun getFragment(): Fragment = SubscriptionsFragment()
}
