/*
 * Shows CommentRulesFragment, created through its newInstance factory each time the router needs
 * this screen.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.auth.rules.CommentRulesFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class CommentRulesScreen : SupportAppScreen() {

    override fun getFragment(): Fragment = CommentRulesFragment.newInstance()
}
