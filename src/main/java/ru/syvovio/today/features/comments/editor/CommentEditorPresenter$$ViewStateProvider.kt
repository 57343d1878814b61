/*
 * Gives the MVP framework a new CommentEditorView$$State each time a view state is requested for
 * CommentEditorPresenter.
 */
package ru.syvovio.today.features.comments.editor

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CommentEditorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `CommentEditorView$$State`()

}
