/*
 * Mirrors the news screen's view calls into a replayable queue and onto whichever views are
 * attached. Each public method builds a command from its arguments, lets the queue record it,
 * delivers the call to every attached view, and confirms delivery to the queue. A view that
 * attaches later receives only what the strategies kept: the newest call per single-entry command
 * type, and nothing from skipped commands. All methods share the queue and view set inherited from
 * MvpViewState.
 */
package ru.syvovio.today.features.news.specific

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.google.android.exoplayer2.Player

import java.util.ArrayList

import kotlin.Pair

import ru.syvovio.today.data.network.data.News
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VkPost
import ru.syvovio.today.utils.mvp.FullscreenPlayerStrategy

/**
 * Acts as a NewsView, so the presenter targets it instead of real views; the nine methods after
 * showVkPost implement members inherited through BaseView.
 */
class `NewsView$$State` : MvpViewState<NewsView>(), NewsView {
    /**
     * news may be null, and the command stores that null as given, so a replay passes it
     * unchanged; data is kept by reference.
     */
    inner class ShowNewsCommand(val news: News?, val data: ArrayList<NtvData>, val newsTitle: String, val newsLink: String, val autoplay: Boolean) : ViewCommand<NewsView>("showNews", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.showNews(news, data, newsTitle, newsLink, autoplay)
        }
    }

    override fun showNews(news: News?, data: ArrayList<NtvData>, newsTitle: String, newsLink: String, autoplay: Boolean) {
        val command = ShowNewsCommand(news, data, newsTitle, newsLink, autoplay)
        // Recording before the view check means the news display is queued even if no view is
        // attached yet.
        mViewCommands.beforeApply(command)

        // Returning early leaves afterApply uncalled; the queued command then reaches the next
        // view when it attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showNews(news, data, newsTitle, newsLink, autoplay)
        }

        // Runs after every view has handled the call, so the strategy sees the command only once
        // delivery has finished.
        mViewCommands.afterApply(command)
    }

    /**
     * Each new showVkPost call pushes out the queued one, so a reattached view sees only the last
     * post with its position.
     */
    inner class ShowVkPostCommand(val vkPost: VkPost, val position: Int) : ViewCommand<NewsView>("showVkPost", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.showVkPost(vkPost, position)
        }
    }

    override fun showVkPost(vkPost: VkPost, position: Int) {
        val command = ShowVkPostCommand(vkPost, position)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showVkPost(vkPost, position)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Tagged FULLSCREEN like ExitFromFullscreenCommand below; entering fullscreen uses the
     * single-entry strategy, while leaving it uses FullscreenPlayerStrategy.
     */
    inner class ShowFullscreenPlayerCommand(val player: Player, val is360: Boolean) : ViewCommand<NewsView>("FULLSCREEN", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.showFullscreenPlayer(player, is360)
        }
    }

    override fun showFullscreenPlayer(player: Player, is360: Boolean) {
        val command = ShowFullscreenPlayerCommand(player, is360)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showFullscreenPlayer(player, is360)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * FullscreenPlayerStrategy, not a stock strategy, decides what the queue does with this
     * command; the stored Player is the same instance handed to a replayed view.
     */
    inner class ExitFromFullscreenCommand(val player: Player, val position: Int) : ViewCommand<NewsView>("FULLSCREEN", FullscreenPlayerStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.exitFromFullscreen(player, position)
        }
    }

    override fun exitFromFullscreen(player: Player, position: Int) {
        val command = ExitFromFullscreenCommand(player, position)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.exitFromFullscreen(player, position)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so the single kept copy is as good as any earlier one.
     */
    inner class ChangeTextSizeCommand : ViewCommand<NewsView>("changeTextSize", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.changeTextSize()
        }
    }

    override fun changeTextSize() {
        val command = ChangeTextSizeCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.changeTextSize()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy the share is never queued and is lost if no view is attached at call time.
     */
    inner class ShareTextCommand(val text: String) : ViewCommand<NewsView>("shareText", SkipStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.shareText(text)
        }
    }

    override fun shareText(text: String) {
        val command = ShareTextCommand(text)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.shareText(text)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept in the queue, so the like error reappears on each view that attaches until a newer call
     * of this command supersedes it.
     */
    inner class ShowSetLikeErrorCommand : ViewCommand<NewsView>("showSetLikeError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.showSetLikeError()
        }
    }

    override fun showSetLikeError() {
        val command = ShowSetLikeErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showSetLikeError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the newest favourite result is kept for replay.
     */
    inner class ShowFavAddResultCommand(val addedToFav: Pair<Boolean, Boolean>) : ViewCommand<NewsView>("showFavAddResult", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.showFavAddResult(addedToFav)
        }
    }

    override fun showFavAddResult(addedToFav: Pair<Boolean, Boolean>) {
        val command = ShowFavAddResultCommand(addedToFav)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showFavAddResult(addedToFav)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Not queued, so an autorun change made while no view is attached is not applied later.
     */
    inner class ChangeAutorunCommand(val autorun: Boolean) : ViewCommand<NewsView>("changeAutorun", SkipStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.changeAutorun(autorun)
        }
    }

    override fun changeAutorun(autorun: Boolean) {
        val command = ChangeAutorunCommand(autorun)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.changeAutorun(autorun)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A reattached view gets just the last indicator state.
     */
    inner class UpdateCommentIndicatorCommand(val commentAdded: Boolean) : ViewCommand<NewsView>("updateCommentIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.updateCommentIndicator(commentAdded)
        }
    }

    override fun updateCommentIndicator(commentAdded: Boolean) {
        val command = UpdateCommentIndicatorCommand(commentAdded)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateCommentIndicator(commentAdded)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like changeAutorun, this runs only on views attached at call time.
     */
    inner class SetAddCommentListenerCommand : ViewCommand<NewsView>("setAddCommentListener", SkipStrategy::class.java) {
        override fun apply(mvpView: NewsView) {
            mvpView.setAddCommentListener()
        }
    }

    override fun setAddCommentListener() {
        val command = SetAddCommentListenerCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setAddCommentListener()
        }

        mViewCommands.afterApply(command)
    }
}
