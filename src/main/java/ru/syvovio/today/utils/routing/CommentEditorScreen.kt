/*
 * Builds CommentEditorFragment from the optional key cKey and the reply and first-comment flags,
 * which default to null, false and false and go straight to the factory.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.comments.editor.CommentEditorFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class CommentEditorScreen(
        private val cKey: String? = null,
        private val isReply: Boolean = false,
        private val isFirstComment: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = CommentEditorFragment.getNewInstance(cKey, isReply,
            isFirstComment)
}
