/*
 * Extends the heartbeat ticker with video inputs: fullscreen state, video id, duration and finish.
 */
package ru.syvovio.today.statistics

interface VideoHeartbeatTicker : HeartbeatTicker {
    fun setIsFullscreen(isFullscreen: Boolean)
    fun onFinishVideo()
    fun setCurrentVideoId(videoId: String)
    fun setDuration(duration: Long)
}
