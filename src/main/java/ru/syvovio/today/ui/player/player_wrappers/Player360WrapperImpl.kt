/*
 * Player wrapper for spherical 360-degree video. It runs the base setup, then resumes the view and
 * sets mono stereo mode. On release it pauses that view. The view reference is kept only so
 * release can reach it, and resume and pause both happen only when App.isGooglePlayAvailable() is
 * true.
 */
package ru.syvovio.today.ui.player.player_wrappers

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import ru.syvovio.today.App

class Player360WrapperImpl : PlayerWrapperImpl() {

    private var playerView: StyledPlayerView? = null

    override fun config(
        playerBuilder: ExoPlayer.Builder,
        mediaItemBuilder: MediaItem.Builder,
        playerView: StyledPlayerView,
        videoId: String?
    ): ExoPlayer {
        this.playerView = playerView
        return super.config(playerBuilder, mediaItemBuilder, playerView, videoId).apply {
            if (App.isGooglePlayAvailable()) {
                playerView.onResume()
            }
            (playerView.videoSurfaceView as SphericalGLSurfaceView).setDefaultStereoMode(
                C.STEREO_MODE_MONO
            )
        }
    }

    override fun release() {
        super.release()
        if (App.isGooglePlayAvailable()) {
            playerView?.onPause()
        }
    }
}
