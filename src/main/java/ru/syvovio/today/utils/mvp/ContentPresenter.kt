/*
 * Declares the callbacks a content presenter receives from its view: taps on themes, likes,
 * sharing, comments, favourites, links, related items and tags, plus fullscreen playback, comment
 * results and back navigation.
 */
package ru.syvovio.today.utils.mvp

import android.os.Bundle
import com.google.android.exoplayer2.Player

/**
 * Методы для реализации в контент-презентере
 */
interface ContentPresenter {
    fun onThemeClicked(themeId: Int)
    fun onLikeClicked(id: Int)
    fun onShareClicked(text: String)
    fun onCommentsClicked(title: String, theme: String, viewCount: Int, timestamp: Long,
                          cKey: String, link: String, entityId: Int, themeId: Int)
    fun onChangeTextSizeClicked()
    /**
     * Because add defaults to true, a call that passes only id and entityId always sends true.
     */
    fun onAddToFavsClicked(id: Int, entityId: Int, add: Boolean = true)
    /**
     * Receives the ExoPlayer player itself, not a copy of its state.
     */
    fun onFullscreenClicked(player: Player, position: Int, is360: Boolean)
    fun onExitFromFullscreen()
    fun onLinkClicked(link: String)
    fun onArticleClicked(id: Int)
    fun onRelativeNewsClicked(id: Int)
    fun commentAddedListener(key: String, bundle: Bundle)
    fun checkAutorun()
    fun openTag(id: Int)
    fun onBackPressed()
}
