/*
 * Callbacks reporting playback start or stop and playback errors.
 */
package ru.syvovio.today.ui.player

interface PlayerControllerListener {

    fun onPlayChanged(isPlaying: Boolean)
    fun onError(error: Exception)
}
