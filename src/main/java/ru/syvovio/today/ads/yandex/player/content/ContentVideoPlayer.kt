/*
 * Plays one content MediaItem through an ExoPlayer and turns player events into three callbacks:
 * playing changes, the first ready state and the first end. prepareVideo must be called first,
 * since it attaches the player to the view, registers the listener and loads the item. Pausing and
 * resuming only toggle playWhenReady, and once the content has ended neither resumeVideo nor
 * onResume restarts it. onDestroy unregisters the listener and releases the player, which cannot
 * be played again afterwards.
 */
package ru.syvovio.today.ads.yandex.player.content

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import ru.syvovio.today.ads.yandex.player.BufferingSwitcher
import ru.syvovio.today.ads.yandex.player.SamplePlayer
import ru.syvovio.today.features.videoplayer.NtvTodayPlayerView

/**
 * Plays the content video on the shared view, between the ad breaks that InstreamAdsPlayer plays.
 */
internal class ContentVideoPlayer(
    private val exoPlayer: ExoPlayer,
    private val mediaItem: MediaItem,
    private val playerView: StyledPlayerView,
    private val bufferingSwitcher: BufferingSwitcher,
    private val onPlayingChangedListener: (isPlaying: Boolean) -> Unit,
    private val onStartVideoListener: () -> Unit,
    private val onEndVideoListener: () -> Unit,
) : SamplePlayer {

    /**
     * These two flags latch the start and end callbacks so each fires at most once, even if the
     * player reaches READY or ENDED again.
     */
    private var isStarted = false
    private var isFinished = false

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) = onPlayingChangedListener(isPlaying)

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Refreshed on every state change, before the start and end checks.
            bufferingSwitcher.updateLoaderState()
            if (playbackState == Player.STATE_READY && !isStarted) {
                isStarted = true
                onStartVideoListener()
            } else if (playbackState == Player.STATE_ENDED && !isFinished) {
                isFinished = true
                onEndVideoListener()
            }
        }
    }

    fun prepareVideo() {
        playerView.player = exoPlayer
        exoPlayer.addListener(listener)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        bufferingSwitcher.onPlayContent(exoPlayer)
    }

    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    /**
     * Gives the view back to the content after an ad: controls and rewind return, and unfinished
     * content plays on.
     */
    fun resumeVideo() {
        playerView.player = exoPlayer
        playerView.useController = true
        (playerView as? NtvTodayPlayerView)?.unblockRewind()
        bufferingSwitcher.onPlayContent(exoPlayer)
        if (!isFinished) exoPlayer.playWhenReady = true
    }

    /**
     * An error only pauses playback and leaves isFinished as it is, so a later resume continues
     * unfinished content.
     */
    fun onPlayerError() = pauseVideo()

    fun isContentFinished() = isFinished

    fun onDestroy() {
        // Removed before release so the callbacks no longer reach the owner.
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }

    override fun onResume() {
        if (!isFinished) exoPlayer.playWhenReady = true
    }

    override fun onPause() = pauseVideo()

    override fun isPlaying() = exoPlayer.isPlaying
}
