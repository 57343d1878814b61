package ru.syvovio.today.ui.player.player_wrappers

import android.content.Context
import android.net.Uri

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.Util

import java.net.URLEncoder

import ru.syvovio.today.R
import ru.syvovio.today.ads.google.VmapConfigurator

/**
 * Builds a player with IMA ad insertion. A VOD video gets an inline VMAP preroll. A stream without
 * a video id gets the live ad tag link.
 */
internal class GoogleAdsWrapper(private val context: Context, private val isStream: Boolean, private val isAuthorized: Boolean = false): PlayerWrapper {

    private var exoPlayer: ExoPlayer? = null
    private var adsLoader: ImaAdsLoader? = null

    override fun config(
        playerBuilder: ExoPlayer.Builder,
        mediaItemBuilder: MediaItem.Builder,
        playerView: StyledPlayerView,
        videoId: String?
    ): ExoPlayer {
        // Ad requests carry authorization as "1" or "0".
        val authorized = if (isAuthorized) ONE else ZERO

        // A video id takes priority over the stream preroll. With neither a video id nor a stream,
        // no ads are configured.
        if (videoId != null) setVideoPreroll(videoId, authorized, mediaItemBuilder)

        if (videoId == null && isStream) setStreamPreroll(authorized, mediaItemBuilder)

        // The factory has to be set before build so that the ads loader and playerView take part
        // in media source creation.
        playerBuilder.setMediaSourceFactory(mediaSourceFactory(playerView))

        exoPlayer = playerBuilder.build()

        exoPlayer!!.setMediaItem(mediaItemBuilder.build())

        playerView.player = exoPlayer

        return exoPlayer!!

    }

    /**
     * Настройка vod рекламы для видео
     * @param videoId id видео для которого будет настроена реклама vmap
     * @param authorized флаг авторизации как 0/1
     * @param mediaItemBuilder объект MediaItem.Builder для установки аргументов медиа
     */
    private fun setVideoPreroll(videoId: String, authorized: String, mediaItemBuilder: MediaItem.Builder) {
        val vmapVOD = VmapConfigurator.getVmapForVOD(context, videoId, authorized)
        mediaItemBuilder.setAdsConfiguration(
            MediaItem.AdsConfiguration.Builder(Util.getDataUriForString(MIME_TEXT, vmapVOD)).build()
        )
    }

    /**
     * Настройка стрим рекламы
     * @param authorized флаг авторизации как 0/1
     * @param mediaItemBuilder объект MediaItem.Builder для установки аргументов медиа
     */
    private fun setStreamPreroll(authorized: String, mediaItemBuilder: MediaItem.Builder) {
        val vmapLink = context.getString(R.string.ads_link)
        val prerollSlot = context.getString(R.string.ntv_preroll_slot)
        val custParams = String.format(
            context.getString(R.string.cust_params_live, authorized, STREAM_VIDEO_ID, TRANSLATION)
        )
        // The custom params are encoded as a single query value before they are placed in the
        // link.
        val encodedCustParam = URLEncoder.encode(custParams, UTF8)

        // ads_link must hold two format slots, filled with the preroll slot and then the encoded
        // params.
        val formattedPrerollLink = String.format(vmapLink, prerollSlot, encodedCustParam)
        mediaItemBuilder.setAdsConfiguration(
            MediaItem.AdsConfiguration.Builder(Uri.parse(formattedPrerollLink)).build()
        )
    }

    /**
     * Фабрика MediaSource с реализацией вставки рекламных блоков в медиа контент
     * @param playerView вью на которое есть привязка к exoPlayer
     * @return объект DefaultMediaSourceFactory
     */
    private fun mediaSourceFactory(playerView: StyledPlayerView): MediaSource.Factory {
        return DefaultMediaSourceFactory(context)
            .setLocalAdInsertionComponents(this::getAdsLoader, playerView)
    }

    /**
     * Используем для подгрузки вставочной рекламы.
     * Данный метод обязателен для реализации корректного воспроизведения VAST вставок
     * @param adsConfiguration конфигурация данных рекламных блоков
     * @return ImaAdsLoader который отвечает за работу с VAST рекламой
     */
    private fun getAdsLoader(
        adsConfiguration: MediaItem.AdsConfiguration
    ): ImaAdsLoader? {
        // Settings are built on every call but only take effect when the loader is first created.
        val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        imaSdkSettings.language = RU
        if (adsLoader == null) {
            adsLoader = ImaAdsLoader.Builder(context)
                .setImaSdkSettings(imaSdkSettings)
                .build()
        }
        // One loader is reused across calls and is bound to the current player each time.
        adsLoader?.setPlayer(exoPlayer)
        return adsLoader
    }

    override fun prepare() {
        exoPlayer?.prepare()
        // Playback starts as soon as it is ready, with the preroll first if one is configured.
        exoPlayer?.playWhenReady = true
    }

    override fun release() {
        adsLoader?.release()
        // Clearing the field makes the next getAdsLoader call build a fresh loader.
        adsLoader = null
        exoPlayer?.release()
    }

}
