/*
 * Sends periodic video heartbeat events to trackerWrapper while a video plays, driven by a
 * one-second ticker coroutine launched in the injected scope. Callers set the video id and
 * duration first, then call startCount. Calling release stops ticking, and onFinishVideo forgets
 * the video so a later start counts from zero again. The map of TimingParams per video id decides
 * whether timerCount is reset. Each heartbeat reads videoId, duration, fullscreen state and the
 * mute setting at the moment it is sent.
 */
package ru.syvovio.today.statistics

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.statistics.trackers.TrackerWrapper

import timber.log.Timber

private const val NONE = "none"

private const val TIME_1SEC = 1
private const val TIME_30SEC = 30

class VideoHeartbeatTickerImpl(
    private val trackerWrapper: TrackerWrapper,
    private val settingsRepository: SettingsRepository,
    private val coroutineScope: CoroutineScope
): VideoHeartbeatTicker {

    private var timerCount = 0
    private var job: Job? = null
    private var videoId = NONE
    private var duration: Long = 0
    /**
     * An entry exists from the first startCount for a video until onFinishVideo; its absence is
     * what makes startCount reset timerCount.
     */
    private val map = hashMapOf<String, TimingParams>()
    var isFullscreen = false

    /**
     * Logs errors thrown by the ticker flow, posting the log call onto the main dispatcher.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        coroutineScope.launch(Dispatchers.Main) {
            Timber.d(throwable)
        }
    }

    override fun setCurrentVideoId(videoId: String) {
        this.videoId = videoId
    }

    override fun setDuration(duration: Long) {
        this.duration = duration
    }

    override fun startCount() {
        // Cancelling any previous job first stops an earlier ticker, so repeated calls do not
        // double the heartbeats.
        release()
        if (!map.containsKey(videoId)) {
            map[videoId] = TimingParams()
            timerCount = 0
        }
        job?.let {
            if (it.isActive) {
                return
            }
        }

        // timerCount restarts only with a video's fresh TimingParams, so it keeps growing across
        // pauses of one video: tick 1 sends a 1-second heartbeat, and ticks 30, 60, 90… each send
        // a 30-second one.
        job = tickerFlow().onEach {
            timerCount++
            Timber.d("count is $timerCount")
            if (timerCount == 1) {
                sendTrackEvent(TIME_1SEC.toLong())
            }
            if (timerCount % TIME_30SEC == 0) {
                sendTrackEvent(TIME_30SEC.toLong())
            }

        }.launchIn(coroutineScope.plus(exceptionHandler))

    }

    override fun release() {
        job?.cancel()
        job = null

    }

    /**
     * Dropping the entry means the next startCount for this id restarts the count, so its 1-second
     * heartbeat is sent again.
     */
    override fun onFinishVideo() {
        if (map.containsKey(videoId)) {
            map.remove(videoId)
        }
    }

    override fun setIsFullscreen(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
    }

    /**
     * Only changes the stored TimingParams; the ticker job and timerCount keep running.
     */
    fun stopCountBecauseAds() {
        if (map.containsKey(videoId)) {

            map[videoId]?.currentTime = 0

            if (map[videoId]?.finished == false) {
                map[videoId]?.finished = true
            }
        }
    }


    // Emits Unit every `interval` seconds, starting after the first interval
    private fun tickerFlow(interval: Int = TIME_1SEC): Flow<Unit> = flow {
        delay((interval * 1000).toLong())
        while (true) {
            emit(Unit
            )
            delay((interval * 1000).toLong())
        }
    }

    private fun sendTrackEvent(trackTime: Long) {
        // muted and fullscreen are sent as "1"/"0" strings, while duration and time stay Long
        // values.
        val parameters = hashMapOf(
            "video_id" to videoId,
            "duration" to duration,
            "time" to trackTime,
            "muted" to if (settingsRepository.mute) "1" else "0",
            "fullscreen" to if (!isFullscreen) "0" else "1"
        )
        trackerWrapper.heartbeat(parameters)
    }

}
