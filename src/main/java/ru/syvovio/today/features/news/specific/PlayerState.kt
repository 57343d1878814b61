/*
 * Declares a callback reporting that playback finished at a position.
 */
package ru.syvovio.today.features.news.specific

interface PlayerState {
    fun onFinish(position: Int)
}
