/*
 * Opens the comment list for a Content item by passing the whole object to the CommentsFragment
 * factory.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.data.network.data.Content
import ru.syvovio.today.features.comments.list.CommentsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class CommentsScreen(private val content: Content) : SupportAppScreen() {

    override fun getFragment(): Fragment = CommentsFragment.getNewInstance(content)
}
