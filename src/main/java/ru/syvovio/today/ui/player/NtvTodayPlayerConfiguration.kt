package ru.syvovio.today.ui.player

import android.content.Context
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.statistics.HeartbeatTicker
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController

/**
 * Конфигурация плеера.
 */
class NtvTodayPlayerConfiguration(

    /**
     * Текущий контекст.
     */
    val context: Context,

    /**
     * Флаг, определяющий, воспроизведение какого типа медиафайлов будет производиться - потоковых
     * или видеозаписей.
     */
    val isStream: Boolean = false,

    /**
     * ID медиафайла (видеозаписи), которую должен воспроизводить плеер.
     */
    val videoId: String? = null,

    /**
     * Контроллер для сохранения / получения текущей позиции воспроизведения медиафайла.
     */
    var playbackPositionsController: PlaybackPositionsController? = null,

    /**
     * Тикер статистики воспроизведения.
     */
    val heartbeatTicker: HeartbeatTicker,
    
    /**
     * Слушатель событий, поступающих от плеера.
     */
    val playerControllerListener: PlayerControllerListener,

    /**
     * Слушатель событий, поступающих от View плеера.
     */
    val playerViewListener: PlayerViewListener,

    /**
     * Слушатель установки видимости превью.
     */
    var displayPreviewListener: ((isVisible: Boolean) -> Unit)? = null,

    /**
     * Слушатель событий для показа / скрытия лоадеров.
     */
    var displayLoaderListener: (isVisible: Boolean) -> Unit,

    /**
     * Флаг, отключающий рекламу на видео.
     */
    var isAdDisabled: Boolean = false,

    /**
     * Конфигурация рекламы в плеере.
     */
    val adsConfiguration: YandexAdsConfiguration,
)
