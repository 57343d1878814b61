/*
 * A player view that creates one ExoPlayer per prepareVideo call, picks a playback wrapper from
 * playerConfig and forwards playback state to the loader, preview, heartbeat and position
 * callbacks that the configuration holds. The order of calls is: set playerConfig, call
 * prepareVideo, let the lifecycle pause and resume playback, then call releasePlayer, which clears
 * the player so prepareVideo can run again. Each wrapper's has* flags decide whether this view
 * fires a callback itself or leaves it to the wrapper. The fullscreen and mute buttons only send
 * clicks to playerViewListener, and the host answers through showFullscreenButton,
 * showExitFullscreenButton and changeMute.
 */
package ru.syvovio.today.features.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.video.VideoSize
import ru.syvovio.today.R
import ru.syvovio.today.ads.yandex.player.PlaybackListener
import ru.syvovio.today.statistics.VideoHeartbeatTicker
import ru.syvovio.today.ui.player.NtvTodayPlayerConfiguration
import ru.syvovio.today.ui.player.helpers.QUALITY_FACTOR_360
import ru.syvovio.today.ui.player.helpers.QUALITY_FACTOR_FLAT
import ru.syvovio.today.ui.player.helpers.QualityLimiter
import ru.syvovio.today.ui.player.helpers.updateAudioAttributes
import ru.syvovio.today.ui.player.player_wrappers.Player360WrapperImpl
import ru.syvovio.today.ui.player.player_wrappers.PlayerWrapper
import ru.syvovio.today.ui.player.player_wrappers.PlayerWrapperImpl
import ru.syvovio.today.ui.player.player_wrappers.YandexPlayerWrapper
import timber.log.Timber

/**
 * onPause and onResume only take effect once this view has been added as an observer to a
 * Lifecycle.
 */
class NtvTodayPlayerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RewindPlayerView(context, attributeSet, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Non-null while a session is prepared: prepareVideo returns early while it is set, and
     * releasePlayer clears it.
     */
    private var exoPlayer: ExoPlayer? = null

    private var wrapper: PlayerWrapper? = null

    /**
     * Must be set before prepareVideo; on a first call with it null, no wrapper is created and
     * requireNotNull(exoPlayer) throws IllegalArgumentException.
     */
    var playerConfig: NtvTodayPlayerConfiguration? = null

    private val fullscreen: View
    private val exitFullscreen: View
    private val muteView: ImageView
    /**
     * Shared by every player this view builds; QualityLimiter caps its track choice by the
     * container size.
     */
    private val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)

    private var currentUrl: String? = null

    init {
        fullscreen = findViewById(R.id.full_screen)
        exitFullscreen = findViewById(R.id.exit_full_screen)
        muteView = findViewById(R.id.mute)

        // toggleIcon runs before the listener, so the heartbeat ticker receives the new fullscreen
        // state before the host reacts.
        fullscreen.setOnClickListener {
            toggleIcon()
            playerConfig?.playerViewListener?.onClickFullscreen()
        }

        exitFullscreen.setOnClickListener {
            toggleIcon()
            playerConfig?.playerViewListener?.onClickExitFullscreen()
        }

        muteView.setOnClickListener {
            playerConfig?.playerViewListener?.onMuteChanged()
        }
    }

    fun showFullscreenButton() {
        fullscreen.visibility = View.VISIBLE
        exitFullscreen.visibility = View.GONE
    }

    fun showExitFullscreenButton() {
        fullscreen.visibility = View.GONE
        exitFullscreen.visibility = View.VISIBLE
    }

    /**
     * Without a prepared player only the icon changes; the volume is applied to the next player
     * only if changeMute is called again.
     */
    fun changeMute(isMuted: Boolean) {
        muteView.setImageResource(if (isMuted) R.drawable.ic_volume_off else R.drawable.ic_volume_up)
        setMute(isMuted)
    }

    fun prepareVideo(url: String, is360: Boolean) {
        if (exoPlayer != null) return

        // Assigned before the builders are created because createMediaItemBuilder reads
        // currentUrl.
        currentUrl = url
        val playerBuilder = createPlayerBuilder()
        val mediaItemBuilder = createMediaItemBuilder()

        playerConfig?.also {
            // A 360 video always gets the 360 wrapper, even when ads are enabled; otherwise the ad
            // wrapper is used unless isAdDisabled is set.
            wrapper = if (is360) {
                Player360WrapperImpl()
            } else if (!it.isAdDisabled) {
                YandexPlayerWrapper(
                    context = context,
                    adsConfiguration = it.adsConfiguration,
                    playerControllerListener = it.playerControllerListener,
                    playbackListener = object : PlaybackListener {
                        // The ad wrapper reports content playback itself: the preview hides on
                        // start, a stop counts as full completion, and buffering drives the
                        // loader.
                        override fun onStart() {
                            it.displayPreviewListener?.invoke(false)
                        }

                        override fun onStop() {
                            doOnFullCompletion()
                        }

                        override fun onBufferingChanged(isEnabled: Boolean) {
                            it.displayLoaderListener.invoke(isEnabled)
                        }
                    }
                )
            } else {
                PlayerWrapperImpl()
            }
        }

        playerConfig?.also {
            if (!it.isStream) {
                // Positions are tracked only for non-stream content; the URL is registered here so
                // that seekPlayer further down can restore the saved position.
                it.playbackPositionsController?.initCurrentUrl(requireNotNull(currentUrl))
            }
        }

        // The wrapper builds the player and attaches it to this view; the requireNotNull calls
        // below fail fast if no wrapper exists or it returned no player.
        exoPlayer = wrapper?.config(playerBuilder, mediaItemBuilder, this, playerConfig?.videoId)
        val player = requireNotNull(exoPlayer)
        val wrapperRequired = requireNotNull(wrapper)
        // Limit the selected video quality by the container size
        val maxRatio = if (is360) QUALITY_FACTOR_360 else QUALITY_FACTOR_FLAT
        QualityLimiter.limitByContainerSize(maxRatio, this, trackSelector)
        player.addListener(object : Player.Listener {
            // Stays true until the first READY with playWhenReady set, so the initial buffering
            // shows no loader and does not hide the controller.
            private var initStart = true
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        // For example, a rebuffer after playback has started hides the controls
                        // and shows the loader, unless the wrapper drives its own loader.
                        if (!initStart) {
                            hideController()
                            if (!wrapperRequired.hasOwnLoaderListener()) {
                                playerConfig?.displayLoaderListener?.invoke(true)
                            }
                        }
                    }
                    Player.STATE_READY -> {
                        if (initStart && player.playWhenReady) {
                            initStart = false
                            if (!player.isPlayingAd) {
                                (playerConfig?.heartbeatTicker as? VideoHeartbeatTicker)?.setDuration(player.duration / 1000)
                            }
                        }

                        if (!initStart) {
                            if (!wrapperRequired.hasOwnLoaderListener()) {
                                playerConfig?.displayLoaderListener?.invoke(false)
                            }
                        }
                    }
                    Player.STATE_ENDED -> {
                        // The finish event is sent once: directly when the wrapper does not save
                        // state on end, or otherwise through doOnFullCompletion.
                        playerConfig?.heartbeatTicker?.release()
                        // doOnFullCompletion sends the finish event itself.
                        if (playerConfig?.heartbeatTicker is VideoHeartbeatTicker && !requireNotNull(wrapper).isSaveStateOnEnd()) {
                            (playerConfig?.heartbeatTicker as VideoHeartbeatTicker).onFinishVideo()
                        }
                        if (requireNotNull(wrapper).isSaveStateOnEnd()) {
                            doOnFullCompletion()
                        }
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                wrapper?.let {
                    if (!it.hasOwnPlayerControllerListener()) {
                        playerConfig?.playerControllerListener?.onPlayChanged(isPlaying)
                    }
                }
                // The heartbeat counts only content playback, never ads, and stops on any pause,
                // buffering or end.
                if (isPlaying) {
                    if (!requireNotNull(exoPlayer).isPlayingAd) {
                        playerConfig?.heartbeatTicker?.startCount()
                    }
                } else {
                    playerConfig?.heartbeatTicker?.release()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // A live stream that fell behind the live window is restarted at its default
                // position and prepared again; all other errors go to the wrapper and to the host.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    Timber.e("PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW")
                    exoPlayer?.seekToDefaultPosition()
                    exoPlayer?.prepare()
                } else {
                    wrapper?.onContentPlayerError(error)
                    playerConfig?.playerControllerListener?.onError(error)
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                Timber.d("video size: ${videoSize.width} x ${videoSize.height}")
            }
        })

        // Seeking happens after the listener is attached and before wrapper.prepare, so playback
        // starts from the saved position.
        playerConfig?.also {
            if (!it.isStream) {
                it.playbackPositionsController?.seekPlayer(player)
            }
        }

        wrapper?.prepare()
        // The preview is hidden at once unless the wrapper hides it itself, as the ad wrapper does
        // from onStart.
        if (!wrapperRequired.hasOwnPrepareListener()) {
            playerConfig?.displayPreviewListener?.invoke(false)
        }

        showController()
    }

    fun releasePlayer() {
        // The position is saved before the wrapper releases the player, while currentPosition and
        // duration can still be read.
        exoPlayer?.also { player ->
            playerConfig?.playbackPositionsController?.savePosition(player.currentPosition, player.duration)
        }
        playerConfig?.heartbeatTicker?.release()
        wrapper?.release()
        // Clearing the player lets the next prepareVideo call build a new session; wrapper and
        // currentUrl keep their values until then.
        exoPlayer = null
    }

    private fun setMute(isMuted: Boolean) {
        exoPlayer?.run {
            // Mute is applied only as a volume of 0 or 1; the audio attributes are refreshed after
            // the change.
            volume = if (isMuted) 0.0f else 1.0f
            updateAudioAttributes()
        }
    }

    private fun createPlayerBuilder(): ExoPlayer.Builder {
        return ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
    }

    private fun createMediaItemBuilder(): MediaItem.Builder {
        return MediaItem.Builder().apply {
            setUri(currentUrl)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        wrapper?.also {
            // Wrappers that handle lifecycle themselves are left alone; otherwise pausing only
            // stops playWhenReady and keeps the player and its buffer.
            if (it.hasOwnLifecycleImpl().not()) {
                exoPlayer?.playWhenReady = false
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        wrapper?.also {
            if (it.hasOwnLifecycleImpl().not()) {
                exoPlayer?.playWhenReady = true
            }
        }
    }

    /**
     * Reached from the ad wrapper's onStop or from STATE_ENDED when the wrapper saves state on
     * end; it marks the video finished, shows the preview again and sends the finish event.
     */
    internal fun doOnFullCompletion() {
        playerConfig?.also {
            it.playbackPositionsController?.saveFinishState(true)
            it.displayPreviewListener?.invoke(true)
            (it.heartbeatTicker as? VideoHeartbeatTicker)?.onFinishVideo()
        }
    }

    /**
     * The check reads visibility before flipping it, so a visible enter button means the player is
     * entering fullscreen and the ticker is told true.
     */
    private fun toggleIcon() {
        (playerConfig?.heartbeatTicker as? VideoHeartbeatTicker)?.setIsFullscreen(fullscreen.visibility == View.VISIBLE)
        if (fullscreen.visibility == View.VISIBLE) {
            fullscreen.visibility = View.GONE
            exitFullscreen.visibility = View.VISIBLE
        } else {
            fullscreen.visibility = View.VISIBLE
            exitFullscreen.visibility = View.GONE
        }
    }
}
