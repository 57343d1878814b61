/*
 * Default wrapper. config builds the player, gives it a media source made from the item and binds
 * it to the view with controls shown. The player is kept in a field so that prepare and release
 * act on that same instance.
 */
package ru.syvovio.today.ui.player.player_wrappers

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

open class PlayerWrapperImpl : PlayerWrapper {

    private var exoPlayer: ExoPlayer? = null

    override fun config(
        playerBuilder: ExoPlayer.Builder,
        mediaItemBuilder: MediaItem.Builder,
        playerView: StyledPlayerView,
        videoId: String?
    ): ExoPlayer {
        return playerBuilder.build().apply {
            exoPlayer = this
            val mediaSource = DefaultMediaSourceFactory(playerView.context)
                .setLoadErrorHandlingPolicy(object : DefaultLoadErrorHandlingPolicy() {
                    // Returning Int.MAX_VALUE makes failed loads retry with no limit instead of
                    // ending in a playback error.
                    override fun getMinimumLoadableRetryCount(dataType: Int) = Int.MAX_VALUE
                })
                .createMediaSource(mediaItemBuilder.build())
            setMediaSource(mediaSource)
            playerView.player = this
            playerView.useController = true
        }
    }

    /**
     * Before config has run there is no player, so this call does nothing.
     */
    override fun prepare() {
        exoPlayer?.apply {
            prepare()
            // Playback starts on its own as soon as the player is ready.
            playWhenReady = true
        }
    }

    override fun release() {
        exoPlayer?.release()
    }

    override fun isSaveStateOnEnd() = true
}
