package ru.syvovio.today.features.news.specific.adapter

import com.google.android.exoplayer2.Player

/**
 * Интерфейс для работы с плеером при управлении следующими фрагментами
 */
interface PlayHolderListener {
    /**
     * Unlike onBackFromFullScreen, these pass no Player, so implementers must hold their own.
     */
    fun onDestroy()
    fun onPlay()
    fun onPause()

    /**
     * Событие переключения из полноэкранного режима плеера в вертикальный
     */
    fun onBackFromFullScreen(player: Player)
}
