/*
 * Callbacks for player view actions: mute, play, and fullscreen toggles.
 */
package ru.syvovio.today.ui.player

interface PlayerViewListener {

    fun onMuteChanged()
    fun onClickPlay(position: Int)
    fun onClickExitFullscreen()
    fun onClickFullscreen()
}
