/*
 * Holds and dispatches the video screen's view commands in Moxy's view-state pattern. Each
 * override wraps its call in a ViewCommand and gives it to mViewCommands.beforeApply, where the
 * command's strategy decides whether it stays in the replay queue. The call is then forwarded to
 * every attached view. Commands kept in the queue are replayed through apply() when a view
 * attaches later. This lets a presenter call the view before any view is attached, or while it is
 * detached.
 */
package ru.syvovio.today.features.video

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.google.android.exoplayer2.Player

import java.util.ArrayList

import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Video
import ru.syvovio.today.utils.mvp.FullscreenPlayerStrategy

/**
 * Implements VideoNewsView, so it also implements the methods the interface inherits through
 * BaseView (fullscreen, text size, sharing, likes, favourites, autorun, comments).
 */
class `VideoNewsView$$State` : MvpViewState<VideoNewsView>(), VideoNewsView {

    /**
     * Every override below follows the same order: build the command, let the strategy update the
     * queue, deliver to live views, then afterApply.
     */
    override fun showVideo(video: Video, data: ArrayList<NtvData>?, autoplay: Boolean) {
        val command = ShowVideoCommand(video, data, autoplay)
        // beforeApply must run even with no attached view: for AddToEndSingleStrategy it stores
        // the command so it can be replayed on the next attach.
        mViewCommands.beforeApply(command)
        // With no views attached, afterApply is not called, so the command is only queued and is
        // not marked as applied.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showVideo(video, data, autoplay)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses the shared "FULLSCREEN" tag, unlike most commands, which are tagged with their method
     * name.
     */
    override fun showFullscreenPlayer(player: Player, is360: Boolean) {
        val command = ShowFullscreenPlayerCommand(player, is360)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showFullscreenPlayer(player, is360)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * position is handed to the view together with the player it is leaving fullscreen for.
     */
    override fun exitFromFullscreen(player: Player, position: Int) {
        val command = ExitFromFullscreenCommand(player, position)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.exitFromFullscreen(player, position)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun changeTextSize() {
        val command = ChangeTextSizeCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.changeTextSize()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * ShareTextCommand uses SkipStrategy, so a share requested while no view is attached is never
     * stored and never replayed.
     */
    override fun shareText(text: String) {
        val command = ShareTextCommand(text)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.shareText(text)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showSetLikeError() {
        val command = ShowSetLikeErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showSetLikeError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showFavAddResult(addedToFav: Pair<Boolean, Boolean>) {
        val command = ShowFavAddResultCommand(addedToFav)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showFavAddResult(addedToFav)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Also skipped by its strategy, so an autorun change only reaches views that are attached at
     * the time of the call.
     */
    override fun changeAutorun(autorun: Boolean) {
        val command = ChangeAutorunCommand(autorun)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.changeAutorun(autorun)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateCommentIndicator(commentAdded: Boolean) {
        val command = UpdateCommentIndicatorCommand(commentAdded)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.updateCommentIndicator(commentAdded)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Also SkipStrategy, so a view that attaches later gets no replay of this call.
     */
    override fun setAddCommentListener() {
        val command = SetAddCommentListenerCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setAddCommentListener()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndSingleStrategy removes any queued command of the same class before appending, so
     * only the latest showVideo is replayed.
     */
    inner class ShowVideoCommand(val video: Video, val data: ArrayList<NtvData>?, val autoplay: Boolean) :
        ViewCommand<VideoNewsView>("showVideo", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.showVideo(video, data, autoplay)
        }
    }

    /**
     * Shares the "FULLSCREEN" tag with ExitFromFullscreenCommand. That tag is available to any
     * tag-based strategy that handles the pair.
     */
    inner class ShowFullscreenPlayerCommand(val player: Player, val is360: Boolean) :
        ViewCommand<VideoNewsView>("FULLSCREEN", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.showFullscreenPlayer(player, is360)
        }
    }

    /**
     * Uses the project's FullscreenPlayerStrategy instead of a standard Moxy strategy. Its queue
     * handling is defined there.
     */
    inner class ExitFromFullscreenCommand(val player: Player, val position: Int) :
        ViewCommand<VideoNewsView>("FULLSCREEN", FullscreenPlayerStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.exitFromFullscreen(player, position)
        }
    }

    inner class ChangeTextSizeCommand : ViewCommand<VideoNewsView>("changeTextSize", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.changeTextSize()
        }
    }

    /**
     * The text is captured in the command, but under SkipStrategy the command is never queued.
     */
    inner class ShareTextCommand(val text: String) : ViewCommand<VideoNewsView>("shareText", SkipStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.shareText(text)
        }
    }

    inner class ShowSetLikeErrorCommand : ViewCommand<VideoNewsView>("showSetLikeError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.showSetLikeError()
        }
    }

    inner class ShowFavAddResultCommand(val addedToFav: Pair<Boolean, Boolean>) :
        ViewCommand<VideoNewsView>("showFavAddResult", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.showFavAddResult(addedToFav)
        }
    }

    /**
     * The autorun value is captured as given, and nothing is replayed.
     */
    inner class ChangeAutorunCommand(val autorun: Boolean) : ViewCommand<VideoNewsView>("changeAutorun", SkipStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.changeAutorun(autorun)
        }
    }

    inner class UpdateCommentIndicatorCommand(val commentAdded: Boolean) :
        ViewCommand<VideoNewsView>("updateCommentIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.updateCommentIndicator(commentAdded)
        }
    }

    /**
     * Takes no arguments. apply() only asks the view to set the listener.
     */
    inner class SetAddCommentListenerCommand : ViewCommand<VideoNewsView>("setAddCommentListener", SkipStrategy::class.java) {
        override fun apply(mvpView: VideoNewsView) {
            mvpView.setAddCommentListener()
        }
    }

}
