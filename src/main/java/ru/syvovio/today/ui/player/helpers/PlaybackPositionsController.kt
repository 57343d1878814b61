/*
 * Keeps in-memory playback state per URL, keyed by a current URL that initCurrentUrl or position
 * must set first. Until then, and after release, the position, finish and seek calls throw from
 * requireNotNull.
 */
package ru.syvovio.today.ui.player.helpers

import com.google.android.exoplayer2.ExoPlayer
import kotlin.math.abs

/**
 * Example: duration 5000, position 4995 gives 5 < 10, so close to finish.
 */
internal const val CLOSE_LIMIT = 10.0

class PlaybackPositionsController {

    private var _currentUrl: String? = null
    private val currentUrl: String
        get() = requireNotNull(_currentUrl)

    private var positionsMap: HashMap<String, PositionState> = HashMap()

    class PositionState(
        var currentPosition: Long = 0,
        var duration: Long = 0,
        var isFinished: Boolean = false
    )

    fun initCurrentUrl(url: String) {
        _currentUrl = url
        // Clearing the flag lets savePosition record positions again when a finished video is
        // replayed.
        positionsMap[currentUrl]?.apply { if (isFinished) isFinished = false }
    }

    fun position(currentUrl: String): PositionState? {
        _currentUrl = currentUrl
        return positionsMap[currentUrl]
    }

    fun isCloseToFinish(): Boolean {
        val state = positionsMap[currentUrl]
        return state?.let {
            abs(it.duration - it.currentPosition).toDouble() < CLOSE_LIMIT
        } ?: false
    }

    fun seekPlayer(exoPlayer: ExoPlayer) {
        _currentUrl = currentUrl
        val state = positionsMap[currentUrl]
        // A zero position, such as in a finished state, causes no seek.
        if (state != null && state.currentPosition > 0) {
            exoPlayer.seekTo(state.currentPosition)
        }
    }

    fun saveFinishState(isFinished: Boolean) {
        // A finished state has position 0, and it makes savePosition ignore later updates.
        if (isFinished) positionsMap[currentUrl] = PositionState(isFinished = true)
    }

    fun savePosition(position: Long, videoDuration: Long) {
        val state = positionsMap[currentUrl] ?: PositionState()
        if (state.isFinished) return
        positionsMap[currentUrl] = state.apply {
            currentPosition = position
            duration = videoDuration
        }
    }

    fun isVideoFinished(url: String): Boolean {
        return positionsMap[url]?.isFinished == true
    }

    fun resetIfFinished(url: String) {
        if (positionsMap.containsKey(url)) {
            positionsMap.remove(url)
        }
    }

    fun release() {
        _currentUrl = null
    }

}
