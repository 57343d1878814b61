/*
 * Declares view commands shared by content screens, each with a Moxy state strategy that decides
 * whether and how the command is replayed to a view that reattaches. The enter and exit fullscreen
 * commands share FULLSCREEN_TAG, so their strategies act on them as one group.
 */
package ru.syvovio.today.utils.mvp

import com.arellomobile.mvp.MvpView
import com.google.android.exoplayer2.Player
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Tag that puts the enter and exit fullscreen commands in one group in the view state.
 */
const val FULLSCREEN_TAG = "FULLSCREEN"

interface BaseView : MvpView {

    /**
     * Показать фуллскрин и передать данные для воспроизведения плеером
     * @param player плеер, показанный в экране с контентом
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class, tag = FULLSCREEN_TAG)
    fun showFullscreenPlayer(player: Player, is360: Boolean)

    /**
     * Exit uses its own FullscreenPlayerStrategy, but under the same tag as showFullscreenPlayer.
     */
    @StateStrategyType(value = FullscreenPlayerStrategy::class, tag = FULLSCREEN_TAG)
    fun exitFromFullscreen(player: Player, position: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun changeTextSize()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCommentIndicator(commentAdded: Boolean)

    /**
     * SkipStrategy commands reach only a view that is attached at that moment and are not kept for
     * replay.
     */
    @StateStrategyType(SkipStrategy::class)
    fun changeAutorun(autorun: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun setAddCommentListener()

    @StateStrategyType(SkipStrategy::class)
    fun shareText(text: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFavAddResult(addedToFav: Pair<Boolean, Boolean>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSetLikeError()
}
