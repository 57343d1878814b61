/*
 * Contract for building an ExoPlayer bound to a view, then preparing and releasing it. The
 * defaults save state on end, report no own listeners or lifecycle handling, and ignore content
 * errors. Implementations override these hooks to change that.
 */
package ru.syvovio.today.ui.player.player_wrappers

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.StyledPlayerView

interface PlayerWrapper {

    fun config(
        playerBuilder: ExoPlayer.Builder,
        mediaItemBuilder: MediaItem.Builder,
        playerView: StyledPlayerView,
        videoId: String? = null
    ): ExoPlayer

    fun prepare()

    fun release()

    fun isSaveStateOnEnd() = true

    fun hasOwnPrepareListener() = false

    fun hasOwnLoaderListener() = false

    fun hasOwnLifecycleImpl() = false

    fun hasOwnPlayerControllerListener() = false

    fun onContentPlayerError(error: PlaybackException) = Unit
}
