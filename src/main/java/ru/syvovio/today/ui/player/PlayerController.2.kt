/*
 * Drives one ExoPlayer at a time for a preview item, including building it with IMA ads, keeping
 * the screen awake, handling sound and tracking progress. initPlayer sets up the player and its
 * listener, and releasePlayer tears it down. Between the two, positionsMap remembers per URL the
 * last position in milliseconds and whether the video finished, so a later initPlayer can resume
 * or restart. The listener feeds VideoHeartbeatHelper only while real content (not an ad) plays.
 */
package ru.syvovio.today.ui.player

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import javax.inject.Inject
import ru.syvovio.today.R
import ru.syvovio.today.ads.VmapConfigurator
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.data.network.data.Playback
import ru.syvovio.today.di.Injector
import ru.syvovio.today.features.news.specific.adapter.delegates.PreviewViewHolder
import ru.syvovio.today.statistics.StatisticData
import ru.syvovio.today.statistics.VideoHeartbeatHelper
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.disableKeepScreenOn
import ru.syvovio.today.utils.enableKeepScreenOn

class PlayerController {

    @Inject
    @ru.syvovio.today.di.qualifiers.Activity
    lateinit var context: Context

    @Inject
    lateinit var errorHelper: ErrorHelper

    @Inject
    lateinit var heartbeatHelper: VideoHeartbeatHelper

    @Inject
    lateinit var trackerWrapper: TrackerWrapper

    @Inject
    lateinit var rxSharedPreferences: RxSharedPreferences

    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Runs before trackSelector is initialised because Kotlin runs initialisers in declaration
     * order, so context is injected by the time DefaultTrackSelector(context) needs it.
     */
    init {
        Injector.rootComponent().inject(this)
    }

    private lateinit var turnOnVolume: View
    private lateinit var turnOffVolume: View

    /**
     * Maps a media URL to (saved position in ms, finished flag); entries outlive each player so
     * they survive releasePlayer.
     */
    private val positionsMap = HashMap<String, Pair<Long, Boolean>>()
    private var currentUrl: String? = null
    private val trackSelector = DefaultTrackSelector(context)

    class MediaInfo(val url: String, val mime: String)

    var playListener: PlayListener? = null

    interface PlayListener {
        fun onPlay(play: Boolean)
    }

    var player: ExoPlayer? = null
    private var eventListener: Player.Listener? = null
    private var adsLoader: ImaAdsLoader? = null

    var playerView: PlayerView? = null
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /**
     * Returns the finished flag for the URL that mediaInfo picks, and false when playbackInfo is
     * null, no URL exists or the URL was never played.
     */
    fun videoIsFinished(playbackInfo: Playback?): Boolean {
        return playbackInfo?.let { playback ->
            mediaInfo(playback)?.let { mediaInfo ->
                mediaInfo.url.let { url ->
                    if (positionsMap.containsKey(url)) {
                        positionsMap[url]!!.second
                    } else {
                        false
                    }
                }
            }
        } ?: false
    }

    /**
     * Saves the position only for a URL already in positionsMap, keeping its finished flag; the
     * listener is removed before release so no callbacks reach this controller afterwards.
     */
    fun releasePlayer() {
        disableKeepScreenOn()
        player?.let { p ->
            currentUrl?.run {
                if (currentUrl != null && positionsMap.containsKey(this)) {
                    positionsMap[this] = Pair<Long, Boolean>(p.currentPosition, positionsMap[this]?.second == true)
                }
            }
            eventListener?.let { p.removeListener(it) }
            p.release()
            player = null
            currentUrl = null
        }
        // Released even when player is null, so calling this twice is harmless for the ads loader
        // and heartbeat.
        adsLoader?.release()
        adsLoader = null

        heartbeatHelper.release()
        playerView?.onPause()
    }

    /**
     * Does nothing beyond keeping the screen on and storing playerView when playbackInfo is null;
     * any exception during setup is only printed.
     */
    fun initPlayer(holder: PreviewViewHolder, playerView: PlayerView, playbackInfo: Playback?,
                   stat: StatisticData, is360: Boolean = false) {

        enableKeepScreenOn()

        // Stored before mediaSourceFactory() runs, because that factory takes playerView as its ad
        // view provider.
        this.playerView = playerView

        try {
            playbackInfo?.let { playback ->
                restorePosition(playback)
                player = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setMediaSourceFactory(mediaSourceFactory()).build()

                // Reads the value onVolumeClicked saved; without a stored value, playback starts
                // muted.
                val soundInitialState = rxSharedPreferences.getBoolean("volume", false).get()!!
                // Must follow the assignment of playerView, since initVolume looks up the volume
                // buttons inside it.
                initVolume(soundInitialState)

                val isTorUser = if (authRepository.isUserAuthorized()) "1" else "0"

                playerView.player = player
                addEventListener(stat.videoId) {
                    holder.onStartPlay()
                }
                addPreDrawListener()

                // 360 video needs the spherical surface resumed, and it gets no ad tag below.
                if (is360) {
                    playerView.onResume()
                    (playerView.videoSurfaceView as SphericalGLSurfaceView).also { it.setDefaultStereoMode(0) }
                }

                // Packs the VMAP XML into a data: URI so the IMA loader reads the ad schedule
                // without a network request for it.
                val adTagUri = Util.getDataUriForString("text/xml", VmapConfigurator.getVmapForVOD(context, stat.videoId, isTorUser))

                val mediaInfo = mediaInfo(playback)
                val builder = MediaItem.Builder()
                    .setUri(mediaInfo?.url)
                    .setMimeType(mediaInfo?.mime)

                if (!is360) builder.setAdTagUri(adTagUri)
                val mediaItem = builder.build()

                player?.setMediaItem(mediaItem)
                player?.prepare()

                // Start from saved position
                if (currentUrl != null && positionsMap.containsKey(currentUrl)) {
                    if (positionsMap[currentUrl] != null && positionsMap[currentUrl]!!.first > 0) {
                        player!!.seekTo(positionsMap[currentUrl]!!.first)
                    }
                }
                player?.playWhenReady = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setMetricFullscreen(isFullscreen: Boolean) {
        heartbeatHelper.isFullscreen = isFullscreen
    }

    private fun disableKeepScreenOn() {
        disableKeepScreenOn(context as Activity)
        playerView?.keepScreenOn = false
    }

    private fun enableKeepScreenOn() {
        enableKeepScreenOn(context as Activity)
        playerView?.keepScreenOn = true
    }

    /**
     * Called by the media source factory when it builds a source for an item with an ad tag, which
     * happens after player is set in initPlayer. One loader is reused until releasePlayer clears
     * it, and each call rebinds it to the current player.
     */
    private fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): ImaAdsLoader? {
        val sdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        sdkSettings.language = "ru"

        if (adsLoader == null) {
            adsLoader = ImaAdsLoader.Builder(context)
                .setImaSdkSettings(sdkSettings)
                .build()
        }
        adsLoader!!.setPlayer(player)
        return adsLoader
    }

    private fun addEventListener(videoId: String, onStartPlay: () -> Unit) {
        // Local to each listener, so the first-ready actions run once per initPlayer call.
        var initStart = true
        eventListener = object : Player.Listener {

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    ExoPlayer.STATE_READY -> {
                        player?.apply {
                            // Reaching READY during an ad resets the saved entry, so a later init
                            // starts content from 0.
                            if (isPlayingAd) {
                                positionsMap[currentUrl!!] = Pair(0L, false)
                            }
                        }
                        if (initStart) {
                            initStart = false

                            if (playWhenReady) {
                                onStartPlay()
                            }
                            playListener?.onPlay(true)

                            player?.let {
                                if (!it.isPlayingAd) {
                                    // Converts milliseconds to whole seconds, e.g. 95400 ms gives
                                    // 95; skipped when the first READY is an ad.
                                    heartbeatHelper.duration = (it.duration / 1000)
                                }
                            }
                        }
                    }
                    ExoPlayer.STATE_ENDED -> {
                        // Rewinds and marks the URL finished, so videoIsFinished reports true and
                        // the next restorePosition starts over.
                        currentUrl?.also {
                            player?.seekTo(0)
                            positionsMap[it] = Pair(0L, true)
                        }
                        playListener?.onPlay(false)
                        heartbeatHelper.release()
                        heartbeatHelper.finish(videoId)
                    }
                }
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                super.onTracksChanged(trackGroups, trackSelections)

                player?.let {
                    // Pauses heartbeat counting whenever the current tracks belong to an ad.
                    if (it.isPlayingAd) {
                        heartbeatHelper.stopCountBecauseAds()
                        heartbeatHelper.release()
                    }
                }
            }


            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)

                if (isPlaying) {
                    enableKeepScreenOn()
                    player?.let {
                        // Keeps the screen on during ads but counts heartbeats only for content.
                        if (it.isPlayingAd) return
                        heartbeatHelper.count(videoId)
                    }
                } else {
                    disableKeepScreenOn()
                    heartbeatHelper.release()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Playback errors go to the shared error handler with false as its second
                // argument.
                errorHelper.processError(error, false)
            }
        }
        player?.addListener(eventListener!!)
    }

    /**
     * Caps the selected video resolution to the view size once layout is known.
     */
    private fun addPreDrawListener() {
        playerView?.let { view ->
            view.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {

                    override fun onPreDraw(): Boolean {
                        // Waits for a measured width, then removes itself so the cap is set once.
                        // For example, a 1080x608 view allows tracks up to 1296x729 (729.6
                        // truncated by toInt).
                        if (view.measuredWidth > 0) {
                            view.viewTreeObserver.removeOnPreDrawListener(this)
                            videoWidth = view.width
                            videoHeight = view.height
                            trackSelector.setParameters(
                                trackSelector
                                    .buildUponParameters()
                                    .setMaxVideoSize((videoWidth * 1.2F).toInt(), (videoHeight * 1.2F).toInt()))
                        }
                        // Returning true lets the current frame draw even before a size is known.
                        return true
                    }
                }
            )
        }
    }

    /**
     * True means sound on: the mute control is shown and the unmute control hidden, and the
     * reverse for false.
     */
    private fun initVolume(volume: Boolean) {
        playerView?.run {
            turnOnVolume = this.findViewById<View>(R.id.volumeTurnOn).apply {
                setOnClickListener {
                    onVolumeClicked(true)
                }
            }

            turnOffVolume = this.findViewById<View>(R.id.volumeMute).apply {
                setOnClickListener {
                    onVolumeClicked(false)
                }
            }
        }

        if (volume) {
            player?.volume = 1F
            turnOnVolume.visibility = View.GONE
            turnOffVolume.visibility = View.VISIBLE
        } else {
            player?.volume = 0F
            turnOffVolume.visibility = View.GONE
            turnOnVolume.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the choice to the player and buttons, then stores it under "volume" so the next
     * initPlayer starts with it.
     */
    val onVolumeClicked = { b: Boolean ->
        player?.volume = if (b) 1F else 0F
        turnOnVolume.visibility = if (b) View.GONE else View.VISIBLE
        turnOffVolume.visibility = if (b) View.VISIBLE else View.GONE
        rxSharedPreferences.getBoolean("volume").asConsumer().accept(b)
    }

    private fun restorePosition(playback: Playback) {
        mediaInfo(playback)?.also {
            this.currentUrl = it.url

            // Unseen URLs get a fresh entry; finished ones are reset to start from the beginning,
            // and unfinished ones keep their position.
            if (!positionsMap.containsKey(it.url)) {
                positionsMap[it.url] = Pair(0L, false)
            } else {
                if (positionsMap[it.url]?.second == true) {
                    positionsMap[it.url] = Pair(0L, false)
                }
            }
        }
    }

    private fun mediaInfo(playback: Playback) : MediaInfo? {
        // Prefers DASH, then HLS, then HD MP4, then low MP4; returns null when all are null, which
        // leaves the item without a URI.
        return (playback.dash?.let { MediaInfo(it, MimeTypes.APPLICATION_MPD) }
                ?: playback.hls?.let { MediaInfo(it, "application/x-mpegURL") }
                ?: playback.hdVideo?.let { MediaInfo(it, MimeTypes.APPLICATION_MP4) }
                ?: playback.lowVideo?.let { MediaInfo(it, MimeTypes.APPLICATION_MP4) } )
    }

    /**
     * Ads attach through getAdsLoader and render in playerView, so playerView must be set before
     * this is called.
     */
    private fun mediaSourceFactory(): MediaSourceFactory =
        DefaultMediaSourceFactory(context)
            .setAdsLoaderProvider(this::getAdsLoader)
            .setAdViewProvider(playerView)
}
