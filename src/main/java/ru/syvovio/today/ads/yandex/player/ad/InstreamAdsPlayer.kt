/*
 * Wraps an ExoPlayer so the ad SDK can drive it through the InstreamAdPlayer contract. The SDK
 * calls prepareAd, playAd, the pause, resume, stop and skip methods and the volume methods; the
 * player's state changes come back through AdPlayerEventListener as InstreamAdPlayerListener
 * callbacks. prepareAd must run before any player callback, and playAd then attaches the player to
 * the view and starts it. Host lifecycle calls set isPaused, and resumeAd checks it. End, error,
 * stop and skip all call onFinishAd, but only a natural end sets isFinished, which onDestroy
 * reads.
 */
package ru.syvovio.today.ads.yandex.player.ad

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError
import com.yandex.mobile.ads.video.playback.model.VideoAd
import ru.syvovio.today.ads.yandex.player.BufferingSwitcher
import ru.syvovio.today.ads.yandex.player.SamplePlayer
import ru.syvovio.today.features.videoplayer.NtvTodayPlayerView
import ru.syvovio.today.ui.player.helpers.updateAudioAttributes

/**
 * onPlayingChanged runs after every isPlaying change in either direction; onFinishAd runs on
 * natural end, player error, stopAd and skipAd.
 */
internal class InstreamAdsPlayer(
    private val playerView: StyledPlayerView,
    private val inStreamVolumeHelper: InstreamVolumeHelper,
    private val bufferingSwitcher: BufferingSwitcher,
    private val onPlayingChanged: () -> Unit,
    private val onFinishAd: () -> Unit,
) : InstreamAdPlayer, SamplePlayer {

    private var adPlayerListener: InstreamAdPlayerListener? = null

    private val adPlayer: ExoPlayer
    private val exoPlayerErrorConverter = ExoPlayerErrorConverter()
    private val playerListener: AdPlayerEventListener

    /**
     * Set only when playback reaches STATE_ENDED, so onDestroy does not report a stop for an ad
     * that completed.
     */
    private var isFinished = false
    /**
     * Host-level pause from onPause, cleared by onResume; the SDK's pauseAd does not touch it.
     */
    private var isPaused = false
    /**
     * True until the first setVolume call, which uses it to pick the forced full volume.
     */
    private var isInitializing = true

    /**
     * Set only in prepareAd. Listener callbacks read it, so any of them running before prepareAd
     * throws UninitializedPropertyAccessException; onDestroy checks it first.
     */
    private lateinit var videoAd: VideoAd

    override fun isPlaying(): Boolean = adPlayer.isPlaying

    init {
        adPlayer = ExoPlayer.Builder(playerView.context)
            .setRenderersFactory(DefaultRenderersFactory(playerView.context).apply {
                forceDisableMediaCodecAsynchronousQueueing()
            })
            .build()
        playerListener = AdPlayerEventListener()
        adPlayer.addListener(playerListener)

        // setVolume calls this again after every volume change.
        adPlayer.updateAudioAttributes()
    }

    interface InstreamVolumeHelper {
        fun getVolume(): Float
    }

    private fun pause() {
        // Buffering included, so a paused host's ad does not start once it has buffered.
        adPlayer.playWhenReady = false
    }

    private fun resume() {
        // Only sets playWhenReady when the player is not already playing.
        if (!adPlayer.isPlaying) {
            adPlayer.playWhenReady = true
        }
    }

    private inner class AdPlayerEventListener : Player.Listener {
        /**
         * Reset to false on end and on error, so onAdPrepared fires once per preparation.
         */
        private var adPrepared = false
        /**
         * Decides whether a start of playback is reported as onAdStarted (first time) or
         * onAdResumed (later).
         */
        private var adStarted = false
        /**
         * Pairs each onAdBufferingStarted with one onAdBufferingFinished.
         */
        private var bufferingInProgress = false

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            when {
                isPlaying -> onResumePlayback()
                else -> onPausePlayback()
            }
            onPlayingChanged()
        }

        private fun onResumePlayback() {
            if (adStarted) {
                adPlayerListener?.onAdResumed(videoAd)
            } else {
                adPlayerListener?.onAdStarted(videoAd)
            }
            adStarted = true
        }

        private fun onPausePlayback() {
            adPlayerListener?.onAdPaused(videoAd)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Runs for every state, including ones the when below ignores.
            bufferingSwitcher.updateLoaderState()
            when (playbackState) {
                Player.STATE_READY -> {
                    // A fresh prepare goes BUFFERING then READY, so the listener gets
                    // onAdBufferingStarted, then onAdBufferingFinished, then onAdPrepared, in that
                    // order.
                    if (bufferingInProgress) {
                        onAdBufferingFinished()
                    }
                    if (!adPrepared) {
                        onAdPrepared()
                    }
                }

                Player.STATE_BUFFERING -> onAdBufferingStarted()
                Player.STATE_ENDED -> onEndedState()
                else -> Unit
            }
        }

        private fun onAdPrepared() {
            adPrepared = true
            adPlayerListener?.onAdPrepared(videoAd)
        }

        private fun onEndedState() {
            adStarted = false
            adPrepared = false
            bufferingInProgress = false
            isFinished = true
            // The player is released before the listener hears of completion, so it cannot be
            // prepared again afterwards.
            adPlayer.release()
            adPlayerListener?.onAdCompleted(videoAd)
            onFinishAd()
        }

        private fun onAdBufferingStarted() {
            bufferingInProgress = true
            adPlayerListener?.onAdBufferingStarted(videoAd)
        }

        private fun onAdBufferingFinished() {
            bufferingInProgress = false
            adPlayerListener?.onAdBufferingFinished(videoAd)
        }

        /**
         * Does not set isFinished, so a later onDestroy still reports onAdStopped for this ad.
         */
        override fun onPlayerError(error: PlaybackException) {
            adStarted = false
            adPrepared = false
            bufferingInProgress = false
            val adPlayerError: InstreamAdPlayerError = exoPlayerErrorConverter
                .convertExoPlayerError(error)
            adPlayerListener?.onError(videoAd, adPlayerError)
            onFinishAd()
        }
    }

    override fun onResume() {
        isPaused = false
        resume()
    }

    override fun onPause() {
        isPaused = true
        pause()
    }

    /*
        Вызываем для препарации MediaSource и подготовки к воспроизведению
    */
    override fun prepareAd(videoAd: VideoAd) {
        this.videoAd = videoAd
        val mediaItem: MediaItem = MediaItem.fromUri(videoAd.mediaFile.url)
        val mediaSourceFactory = DefaultMediaSourceFactory(playerView.context)
            .setLoadErrorHandlingPolicy(object : DefaultLoadErrorHandlingPolicy() {
                    // Every data type is allowed a single retry.
                    override fun getMinimumLoadableRetryCount(dataType: Int) = INSTREAM_RETRY_COUNT
            })

        val mediaSource: MediaSource = mediaSourceFactory.createMediaSource(mediaItem)

        adPlayer.apply {
            // Keeps prepare to loading only; playback waits for playAd.
            playWhenReady = false
            // resetPosition is true, so playback starts from the beginning of the new source.
            setMediaSource(mediaSource, true)
            prepare()
        }
    }

    override fun playAd(videoAd: VideoAd) {
        playerView.player = adPlayer
        playerView.useController = false

        // Rewind is blocked only on this player view type and only when it is enabled.
        if (playerView is NtvTodayPlayerView && playerView.isRewindEnabled) {
            playerView.blockRewind()
        }

        // The start is reported once the player starts playing (onIsPlayingChanged).
        adPlayer.playWhenReady = true
        // Hands the ad player to the buffering switcher after playback is requested.
        bufferingSwitcher.onPlayInstream(adPlayer)
    }

    override fun pauseAd(videoAd: VideoAd) {
        pause()
    }

    /*
        Не возобновляем, если воспроизведение поставлено на паузу через onPause()
    */
    override fun resumeAd(videoAd: VideoAd) {
        if (!isPaused) {
            resume()
        }
    }

    override fun stopAd(videoAd: VideoAd) {
        // Stops playback without releasing the player; releaseAd or onDestroy does that.
        adPlayer.playWhenReady = false
        adPlayerListener?.onAdStopped(videoAd)
        onFinishAd()
    }

    override fun skipAd(videoAd: VideoAd) {
        adPlayer.playWhenReady = false
        adPlayerListener?.onAdStopped(videoAd)
        // A skip is reported as a stop followed by a skip.
        adPlayerListener?.onAdSkipped(videoAd)
        onFinishAd()
    }

    /*
        При первом вызове громкость принудительно выставляется на максимум
    */
    override fun setVolume(videoAd: VideoAd, volume: Float) {
        when {
            isInitializing -> {
                isInitializing = false
                // The value passed in is ignored here: a first call with 0.3 sets 1.0, and a
                // second call with 0.3 sets 0.3.
                adPlayer.volume = 1f
            }

            else -> adPlayer.volume = volume
        }
        adPlayer.updateAudioAttributes()
    }

    override fun getVolume(videoAd: VideoAd): Float {
        return adPlayer.volume
    }

    override fun releaseAd(videoAd: VideoAd) {
        adPlayer.release()
    }

    override fun setInstreamAdPlayerListener(instreamAdPlayerListener: InstreamAdPlayerListener?) {
        this.adPlayerListener = instreamAdPlayerListener
    }

    /**
     * Both values come from the single ad player, whatever videoAd is passed.
     */
    override fun getAdDuration(videoAd: VideoAd) = adPlayer.duration

    override fun getAdPosition(videoAd: VideoAd) = adPlayer.currentPosition

    override fun isPlayingAd(videoAd: VideoAd): Boolean = adPlayer.isPlaying

    fun onDestroy() {
        // An ad that was never prepared has nothing to report.
        if (!isFinished && ::videoAd.isInitialized) {
            adPlayerListener?.onAdStopped(videoAd)
        }
        // The listener is detached before release, so it receives no further player events.
        adPlayer.removeListener(playerListener)
        adPlayer.release()
    }

    companion object {
        const val INSTREAM_RETRY_COUNT = 1
    }
}
