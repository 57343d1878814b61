/*
 * Sits between CommentEditorPresenter and its views. setCommentAdded wraps the key in a command,
 * records it in the command queue, forwards the call to each attached view, and then lets the
 * queue apply the command's strategy. With OneExecutionStateStrategy, a command issued while no
 * view is attached returns before afterApply, so it stays queued for apply to deliver later.
 */
package ru.syvovio.today.features.comments.editor

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `CommentEditorView$$State` : MvpViewState<CommentEditorView>(), CommentEditorView {

    override fun setCommentAdded(cKey: String) {
        val setCommentAddedCommand = SetCommentAddedCommand(cKey)
        mViewCommands.beforeApply(
                setCommentAddedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.setCommentAdded(cKey)
        }

        mViewCommands.afterApply(
                setCommentAddedCommand)
    }

    inner class SetCommentAddedCommand(
            @JvmField val cKey: String) : ViewCommand<CommentEditorView>("setCommentAdded",
                                                                        OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: CommentEditorView) {
            mvpView.setCommentAdded(cKey)
        }
    }


}
