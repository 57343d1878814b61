/*
 * Receives playback start, stop and buffering on/off notifications.
 */
package ru.syvovio.today.ads.yandex.player

interface PlaybackListener {
    fun onStart()
    fun onStop()
    fun onBufferingChanged(isEnabled: Boolean)
}
