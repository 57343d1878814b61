/*
 * Describes CommentEditorFragment's single presenter field to the MVP framework.
 * getPresenterFields returns one entry, which creates a CommentEditorPresenter with no arguments
 * through providePresenter and writes it into the fragment's presenter property through bind.
 */
package ru.syvovio.today.features.comments.editor

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `CommentEditorFragment$$PresentersBinder` : PresenterBinder<CommentEditorFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<CommentEditorFragment>> {
        val presenterFields = ArrayList<PresenterField<CommentEditorFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<CommentEditorFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            CommentEditorPresenter::class.java) {

        override fun bind(target: CommentEditorFragment, presenter: MvpPresenter<*>) {
            // The framework passes an MvpPresenter, so a cast is needed. It matches because the
            // entry declares CommentEditorPresenter as its class and providePresenter builds
            // exactly that.
            target.presenter = presenter as CommentEditorPresenter
        }

        override fun providePresenter(delegated: CommentEditorFragment) = CommentEditorPresenter()

    }
}
