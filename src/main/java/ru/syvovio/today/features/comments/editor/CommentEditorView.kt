package ru.syvovio.today.features.comments.editor

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface CommentEditorView : MvpView {

    /**
     * Hands the "comment_added" result to the screen that opened the editor.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setCommentAdded(cKey: String)
}
