/*
 * Minimal player contract: resume, pause and report whether playback runs.
 */
package ru.syvovio.today.ads.yandex.player

interface SamplePlayer {
    fun onResume()
    fun onPause()
    fun isPlaying(): Boolean
}
