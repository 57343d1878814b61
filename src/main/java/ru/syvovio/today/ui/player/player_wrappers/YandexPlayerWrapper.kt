/*
 * Adapts a YandexPlayer, built around the ExoPlayer, the player view and the ads configuration, to
 * the PlayerWrapper contract. Field injection in init supplies the coroutine scope and lifecycle.
 * config must run first: it builds the player and media item, creates the YandexPlayer and
 * registers the wrapper as a lifecycle observer. Prepare, release, error and lifecycle callbacks
 * then all delegate to that one instance.
 */
package ru.syvovio.today.ui.player.player_wrappers

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.StyledPlayerView

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

import ru.syvovio.today.ads.yandex.player.PlaybackListener
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.ads.yandex.player.YandexPlayer
import ru.syvovio.today.di.Injector
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.ui.player.PlayerControllerListener

class YandexPlayerWrapper(
    private val context: Context,
    private val adsConfiguration: YandexAdsConfiguration,
    private val playerControllerListener: PlayerControllerListener,
    private val playbackListener: PlaybackListener
) : PlayerWrapper, DefaultLifecycleObserver {

    @Inject
    @Application
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var lifecycle: Lifecycle

    /**
     * Assigned only in config, so calling prepare, release or onContentPlayerError before config
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var yandexPlayer: YandexPlayer

    /**
     * Injection runs during construction, so coroutineScope and lifecycle are set before config
     * reads them.
     */
    init {
        Injector.rootComponent()
            .inject(this)
    }

    /**
     * Runs the default PlayerWrapper handling first, then tells the ads player about the content
     * failure.
     */
    override fun onContentPlayerError(error: PlaybackException) {
        super.onContentPlayerError(error)

        yandexPlayer.onPlayerError()
    }

    override fun config(
        playerBuilder: ExoPlayer.Builder,
        mediaItemBuilder: MediaItem.Builder,
        playerView: StyledPlayerView,
        videoId: String?
    ): ExoPlayer {
        val player = playerBuilder.build()
        val mediaItem = mediaItemBuilder.build()
        // The ExoPlayer passed here is the same instance returned to the caller, so both sides
        // drive one player.
        yandexPlayer = YandexPlayer(
            mediaItem = mediaItem,
            yandexPageId = "1644560",
            context = context,
            exoPlayer = player,
            playerView = playerView,
            adsConfiguration = adsConfiguration,
            coroutineScope = coroutineScope,
            playerControllerListener = playerControllerListener,
            playbackListener = playbackListener
        )

        // Registering only here means resume, pause and destroy callbacks can never reach an
        // unassigned yandexPlayer.
        lifecycle.addObserver(this)

        return player
    }

    override fun prepare() {
        yandexPlayer.prepare()
    }

    /**
     * Also reached from onDestroy; removing the observer stops later lifecycle callbacks from
     * touching the released player.
     */
    override fun release() {
        yandexPlayer.release()
        lifecycle.removeObserver(this)
    }

    // Resumes the ads player when the observed lifecycle resumes
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        yandexPlayer.resume()
    }

    // Pauses the ads player when the observed lifecycle pauses
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        yandexPlayer.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Destroying the observed lifecycle releases the ads player and unregisters this wrapper.
        release()
    }

    // This wrapper handles lifecycle, prepare, controller and loader events itself
    override fun hasOwnLifecycleImpl(): Boolean = true
    override fun hasOwnPrepareListener(): Boolean = true
    override fun hasOwnPlayerControllerListener(): Boolean = true
    override fun hasOwnLoaderListener(): Boolean = true

    override fun isSaveStateOnEnd(): Boolean = false
}
