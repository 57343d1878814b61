/*
 * Sends per-video watch heartbeats, plus start, 60-second and completion events, through
 * TrackerWrapper. count picks the current video and keeps or creates its TimingParams in map. It
 * then starts a one-second interval on the io scheduler, and each tick updates that entry and may
 * call sendTrackEvent. release stops the ticking, while finish and stopCountBecauseAds report
 * completion. Entries stay in map across count calls, so a repeated video resumes its progress.
 */
package ru.syvovio.today.statistics

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.statistics.trackers.TrackerWrapper

private const val TIME1 = 1L
private const val TIME30 = 30L
private const val TWICE_COUNTED = 2
private const val NONE = "none"

class VideoHeartbeatHelper
@Inject
constructor(
    private val trackerWrapper: TrackerWrapper,
    private val settingsRepository: SettingsRepository
) {
    private val disposables: CompositeDisposable = CompositeDisposable()
    var duration: Long = 0L
    var isFullscreen: Boolean = false
    private var videoId: String = NONE
    private val map = HashMap<String, TimingParams>()

    fun count(videoId: String) {
        // Clears the previous interval first, so the ticker started below counts the newest
        // videoId.
        release()
        this.videoId = videoId
        if (!map.containsKey(videoId)) {
            map[videoId] = TimingParams()
        }
        // A video already seen with time1Counted true reports no second start; toInt throws
        // NumberFormatException for a non-numeric id.
        if (map[videoId]?.time1Counted == false) {
            trackerWrapper.trackFbStartWatchVideo(videoId.toInt())
        }
        startCount()
    }

    fun release() {
        disposables.clear()
    }

    fun finish(videoId: String) {
        if (map.containsKey(videoId)) {
            if (map[videoId]?.finished == false) {
                trackerWrapper.trackFbCompleteVideo(videoId.toInt())
            }
            // Once the entry is removed, a running ticker does nothing for this id, because
            // map[videoId] is null.
            map.remove(videoId)
        }
    }

    fun stopCountBecauseAds() {
        if (map.containsKey(videoId)) {
            // Resets progress toward the next 30-second heartbeat; setting finished stops finish
            // from reporting completion again.
            map[videoId]?.currentTime = 0
            if (map[videoId]?.finished == false) {
                map[videoId]?.finished = true
                trackerWrapper.trackFbCompleteVideo(videoId.toInt())
            }
        }
    }

    private fun startCount() {
        disposables += Observable
            .interval(TIME1, TimeUnit.SECONDS, Schedulers.io())
            .subscribe {
                map[videoId]?.run {
                    if (!time1Counted) {
                        sendTrackEvent(TIME1)
                        time1Counted = true
                    }
                    currentTime += 1
                    // Example: after count, second 30 sends time 30, and second 60 also sends
                    // 60-watched because time30CountNumber reaches 2; later blocks never equal 2
                    // again.
                    if (currentTime >= TIME30) {
                        time30CountNumber += 1
                        if (time30CountNumber == TWICE_COUNTED) {
                            trackerWrapper.trackFbTime60Watched(videoId.toInt())
                        }
                        currentTime = 0
                        sendTrackEvent(TIME30)
                    }
                }
            }
    }

    private fun sendTrackEvent(trackTime: Long) {
        val parameters = mapOf(
            "video_id" to videoId,
            "duration" to duration,
            "time" to trackTime,
            "muted" to if (settingsRepository.mute) "1" else "0",
            "fullscreen" to if (isFullscreen) "1" else "0"
        )
        trackerWrapper.heartbeat(parameters)
    }
}
