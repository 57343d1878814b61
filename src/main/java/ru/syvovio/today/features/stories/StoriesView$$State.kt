/*
 * Moxy view state for StoriesView. Each view method wraps its call in a command, records it in
 * mViewCommands and then calls the same method on every attached view. Both commands use
 * AddToEndStrategy, so they are queued in call order and replayed to views that attach later.
 */
package ru.syvovio.today.features.stories

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `StoriesView$$State` : MvpViewState<StoriesView>(), StoriesView {

    override fun showVolumeState(state: Boolean) {
        val showVolumeStateCommand = ShowVolumeStateCommand(state)
        mViewCommands.beforeApply(
                showVolumeStateCommand)

        // With no attached view, the command is still recorded by beforeApply but afterApply is
        // skipped, so the call waits in the queue for the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.showVolumeState(state)
        }

        mViewCommands.afterApply(
                showVolumeStateCommand)
    }

    /**
     * Keeps the requested flag so that a replay shows the same value that was first sent.
     */
    inner class ShowVolumeStateCommand(
            @JvmField val state: Boolean) : ViewCommand<StoriesView>("showVolumeState",
                                                                     AddToEndStrategy::class.java) {

        override fun apply(mvpView: StoriesView) {
            mvpView.showVolumeState(state)
        }
    }

    override fun showStories() {
        val showStoriesCommand = ShowStoriesCommand()
        mViewCommands.beforeApply(
                showStoriesCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.showStories()
        }

        mViewCommands.afterApply(
                showStoriesCommand)
    }

    inner class ShowStoriesCommand : ViewCommand<StoriesView>("showStories",
                                                              AddToEndStrategy::class.java) {

        override fun apply(mvpView: StoriesView) {
            mvpView.showStories()
        }
    }


}
