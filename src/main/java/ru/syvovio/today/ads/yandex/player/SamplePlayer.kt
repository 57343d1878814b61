package ru.syvovio.today.ads.yandex.player

/**
 * Lifecycle hooks for a player and a check for active playback.
 */
internal interface SamplePlayer {
    fun onResume()
    fun onPause()
    fun isPlaying(): Boolean
}
