/*
 * Plays one content video with Yandex in-roll ad breaks on a shared ExoPlayer and player view.
 * ContentVideoPlayer plays the content and reports play, start and end events, while a
 * MidRollsTicker (when an interval is set) and the content end (when post-rolls are on) call
 * showAds. prepareInRoll runs a coroutine that loads or reuses an ad break queue, takes one inroll
 * and collects its states on the main dispatcher. On STARTED it pauses the content; on ENDED it
 * resumes the content and prepares the next inroll. isPreparing and isPlayAdEnabled together
 * decide whether an ad plays now, starts preparing, or waits for READY_TO_SHOW.
 */
package ru.syvovio.today.ads.yandex.player

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.syvovio.today.ads.yandex.player.ad.InstreamAdsPlayer
import ru.syvovio.today.ads.yandex.player.content.ContentVideoPlayer
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.player_wrappers.MidRollsTicker

internal class YandexPlayer(
    mediaItem: MediaItem,
    internal val yandexPageId: String,
    internal val context: Context,
    private val exoPlayer: ExoPlayer,
    private val playerView: StyledPlayerView,
    private val adsConfiguration: YandexAdsConfiguration,
    private val coroutineScope: CoroutineScope,
    private val playerControllerListener: PlayerControllerListener,
    private val playbackListener: PlaybackListener,
) {

    /**
     * The player view must sit directly inside an InstreamAdView, or this cast throws
     * ClassCastException during construction.
     */
    private val instreamAdView: InstreamAdView = playerView.parent as InstreamAdView

    internal var isPreparing = false
    /**
     * True means the next inroll to reach READY_TO_SHOW is played at once; it starts true with a
     * pre-roll, which also turns off content autoplay in prepare.
     */
    internal var isPlayAdEnabled = adsConfiguration.hasPreRoll
    private var isStarted = false
    /**
     * Holds the player that pause() actually paused, so resume() restarts only that one; null
     * means nothing was playing.
     */
    private var activePlayer: SamplePlayer? = null
    private var job : Job? = null
    internal var instreamAdBreakQueue: InstreamAdBreakQueue<Inroll>? = null
    internal var instreamAdsPlayer: InstreamAdsPlayer? = null
    internal var currentInroll: StatedInroll? = null


    private val bufferingSwitcher = BufferingSwitcher(adsConfiguration.hasPreRoll) {
        playbackListener.onBufferingChanged(it)
    }
    /**
     * Reports playing while either the content or an ad is playing.
     */
    private val globalPlayingChangeListener: () -> Unit = {
        playerControllerListener.onPlayChanged(contentVideoPlayer.isPlaying() || instreamAdsPlayer?.isPlaying() == true)
    }
    /**
     * The callbacks read midRollsTicker when they run, so the init block below has already set it
     * by then.
     */
    internal val contentVideoPlayer = ContentVideoPlayer(
        exoPlayer,
        mediaItem,
        playerView,
        bufferingSwitcher,
        onPlayingChangedListener = { isPlaying ->
            globalPlayingChangeListener()
            midRollsTicker?.let { ticker ->
                if (isPlaying && !ticker.isStarted) {
                    // The ticker starts the first time the content plays; after that, play and
                    // pause only toggle its paused flag.
                    ticker.start()
                } else {
                    ticker.pausedWatchingVideo(!isPlaying)
                }
            }
        },
        onStartVideoListener = {
            if (!adsConfiguration.hasPreRoll) callOnStartIfNeeded()
        },
        onEndVideoListener = {
            globalPlayingChangeListener()
            if (adsConfiguration.hasPostRoll) {
                // Buffering stays shown while showAds plays a ready inroll or prepares one.
                playbackListener.onBufferingChanged(true)
                showAds()
            } else {
                playbackListener.onStop()
            }
        }
    )
    private var midRollsTicker: MidRollsTicker? = null


    init {
        // An interval of zero or less turns mid-rolls off.
        if (adsConfiguration.midRollsIntervalSec > 0) {
            midRollsTicker = MidRollsTicker(
                coroutineScope,
                adsConfiguration.midRollsIntervalSec
            ) {
                showAds()
            }
        }
    }

    fun prepare() {
        // Only this first preparation uses the configured delay; later calls use the default of 0.
        prepareInRoll(adsConfiguration.prepareDelay)

        exoPlayer.playWhenReady = !isPlayAdEnabled//auto play video only if there is no preRoll ads
        if (exoPlayer.playWhenReady) {
            // Without a pre-roll, start is reported here; with one, it is reported from
            // READY_TO_SHOW or onAdsError.
            callOnStartIfNeeded()
        }
        contentVideoPlayer.prepareVideo()

        if (isPlayAdEnabled) {
            // Buffering stays shown until the pre-roll is ready or fails.
            playbackListener.onBufferingChanged(true)
        }
    }

    fun pause() {
        if (instreamAdsPlayer?.isPlaying() == true || contentVideoPlayer.isPlaying()) {
            // If both players report playing, the content is chosen.
            activePlayer =
                if (contentVideoPlayer.isPlaying()) contentVideoPlayer else instreamAdsPlayer
            activePlayer?.onPause()
        } else {
            activePlayer = null
        }
        midRollsTicker?.pausedWatchingVideo(true)
    }

    fun resume() {
        activePlayer?.onResume()
        midRollsTicker?.pausedWatchingVideo(false)
    }

    fun onPlayerError() {
        contentVideoPlayer.onPlayerError()
    }

    /**
     * Players are torn down first, then the view is detached, then the ticker and loading job are
     * stopped.
     */
    fun release() {
        activePlayer = null
        contentVideoPlayer.onDestroy()
        instreamAdsPlayer?.onDestroy()
        playerView.player = null
        midRollsTicker?.stop()
        midRollsTicker = null
        job?.cancel()
    }


    /**
     * Each preparation replaces instreamAdsPlayer with a new one, whose volume follows exoPlayer's
     * current volume.
     */
    private fun initInstreamAdsPlayer() {
        instreamAdsPlayer = InstreamAdsPlayer(
            playerView,
            object : InstreamAdsPlayer.InstreamVolumeHelper {
                override fun getVolume(): Float {
                    return exoPlayer.volume
                }
            },
            bufferingSwitcher,
            globalPlayingChangeListener
        ) {
            globalPlayingChangeListener()
            // The content may have ended while the ad ran, so playback is reported stopped and
            // buffering cleared.
            if (contentVideoPlayer.isContentFinished()) {
                playbackListener.onStop()
                playbackListener.onBufferingChanged(false)
            }
        }
    }




    /**
     * onStart reaches the listener at most once per instance.
     */
    internal fun callOnStartIfNeeded() {
        if (!isStarted) {
            playbackListener.onStart()
            isStarted = true
        }
    }

    /**
     * Three cases: a ready inroll plays now; with no preparation running, one starts and plays
     * when ready; during preparation, the request is only recorded.
     */
    internal fun showAds() {
        if (currentInroll?.state == StatedInroll.State.READY_TO_SHOW) {
            currentInroll!!.inroll.play(instreamAdView)
        } else if (!isPreparing) {
            isPlayAdEnabled = true
            prepareInRoll()
        } else {
            isPlayAdEnabled = true
        }
    }

    private fun prepareInRoll(prepareDelay: Long = 0) {
        isPreparing = true
        initInstreamAdsPlayer()
        // The last inroll's collector ends here, so release cancels the only one left.
        job?.cancel()
        job = coroutineScope.launch {
            delay(prepareDelay)
            try {
                // load a new queue only when there is none or it is exhausted
                if (instreamAdBreakQueue == null || instreamAdBreakQueue?.count == 0) {
                    // The queue is kept between calls, so later inrolls come from it until its
                    // count reaches 0.
                    instreamAdBreakQueue = InrollQueueLoader.loadQueue(context, yandexPageId)
                }
            } catch (e: Exception) {
                // A loading failure is handled on the main thread like any ad error, so the
                // content resumes.
                withContext(Dispatchers.Main) { onAdsError() }
                return@launch
            }
            // A queue with no inroll left is handled as an ads failure, so the content starts.
            val inroll = instreamAdBreakQueue?.poll() ?: return@launch withContext(Dispatchers.Main) { onAdsError() }
            currentInroll = StatedInroll(inroll)
            instreamAdsPlayer?.let {
                withContext(Dispatchers.Main) {
                    // Collecting keeps this job alive for the whole life of the inroll, so its
                    // state callbacks run on the main thread.
                    currentInroll?.prepare(it)?.collect {
                        when (it) {
                            StatedInroll.State.READY_TO_SHOW -> {
                                isPreparing = false
                                // A deferred request, such as a pre-roll or a mid-roll tick during
                                // preparation, is served here.
                                if (isPlayAdEnabled) {
                                    isPlayAdEnabled = false
                                    showAds()
                                    callOnStartIfNeeded()
                                }
                            }
                            StatedInroll.State.STARTED -> contentVideoPlayer.pauseVideo()
                            StatedInroll.State.ENDED -> {
                                contentVideoPlayer.resumeVideo()
                                // This replaces job, so the current collector is cancelled and the
                                // next inroll is taken from the same queue.
                                prepareInRoll()
                            }
                            StatedInroll.State.ERROR -> {
                                // Marking ERROR keeps showAds from trying to play this inroll
                                // again.
                                currentInroll?.state = StatedInroll.State.ERROR
                                onAdsError()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, a failing pre-roll clears both flags, reports start and resumes the content, so
     * playback begins without the ad.
     */
    internal fun onAdsError() {
        if (isPreparing) {
            isPreparing = false
        }
        if (isPlayAdEnabled) {
            isPlayAdEnabled = false
            callOnStartIfNeeded()
        }
        if (contentVideoPlayer.isContentFinished()) {
            playbackListener.onStop()
            playbackListener.onBufferingChanged(false)
        }
        // The buffering switcher is also told of the failure, so it can update the buffering state
        // it reports.
        bufferingSwitcher.onInstreamError()
        contentVideoPlayer.resumeVideo()
    }
}
