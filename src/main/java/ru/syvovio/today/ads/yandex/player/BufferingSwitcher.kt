package ru.syvovio.today.ads.yandex.player

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Переключение лоадера между инстримом и видео плеером
 * @param isKeepBuffering есть ли полезное содержимое в предзагруженном ролике
 * @param bufferingListener слушатель изменения состояния, прокидка состояния наружу
 * */
class BufferingSwitcher(
    private var isKeepBuffering: Boolean = false,
    private val bufferingListener: (isEnabled: Boolean) -> Unit
) {
    private var isContentActive = true
    private var contentPlayer: ExoPlayer? = null
    private var instreamPlayer: ExoPlayer? = null

    fun onPlayContent(player: ExoPlayer) {
        isContentActive = true
        contentPlayer = player
        updateLoaderState()
    }

    fun onPlayInstream(player: ExoPlayer) {
        isContentActive = false
        instreamPlayer = player
        // Starting an ad clears the preload flag, so once content resumes, its READY state hides
        // the loader.
        isKeepBuffering = false
        updateLoaderState()
    }

    /**
     * This does not notify the listener. The cleared flag only takes effect on the next
     * updateLoaderState call.
     */
    fun onInstreamError() {
        isKeepBuffering = false
    }

    fun updateLoaderState() {
        // Any other combination (idle, ended, or no player yet) skips the listener, so the last
        // reported loader state stays.
        if (isContentActive && contentPlayer?.playbackState == Player.STATE_BUFFERING) {
            // если видеоконтент и он буферится
            bufferingListener(true)
        } else if (isContentActive && contentPlayer?.playbackState == Player.STATE_READY && !isKeepBuffering) {
            // если видеоконтент и он играет, и это не статус предлоадера
            bufferingListener(false)
        } else if (!isContentActive && instreamPlayer?.playbackState == Player.STATE_BUFFERING) {
            // если рекламный контент и он буферится
            bufferingListener(true)
        } else if (!isContentActive && instreamPlayer?.playbackState == Player.STATE_READY) {
            //  если рекламный контент и он проигрывается
            bufferingListener(false)
        }
    }
}
