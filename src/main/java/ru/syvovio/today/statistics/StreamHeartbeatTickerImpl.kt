/*
 * Counts seconds of stream viewing and, on every thirtieth one-second tick, sends a heartbeat
 * through TrackerWrapper with the air type, mute state, push origin and referrer. startCount
 * launches the ticker flow in the injected scope. The setters only change fields that are read
 * when a report is built, so a change shows up in the next report. release cancels the running job
 * but keeps the tick count.
 */
package ru.syvovio.today.statistics

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import timber.log.Timber

private const val TIME_1SEC = 1
private const val TIME_30SEC = 30

class StreamHeartbeatTickerImpl(
    private val trackerWrapper: TrackerWrapper,
    private val settingsRepository: SettingsRepository,
    private val coroutineScope: CoroutineScope,
) : StreamHeartbeatTicker {

    private var job: Job? = null
    private var timerCount: Int = 0
    private var referrer: String? = null
    private var isPush = false
    private var airType: AirType = AirType.FLAT

    override fun setAir(airType: AirType) {
        this.airType = airType
    }

    override fun setRef(ref: String) {
        referrer = ref
    }

    override fun setIsPush(isPush: Boolean) {
        this.isPush = isPush
    }

    override fun startCount() {
        // Guard against a second concurrent ticker, which would double the tick rate and the
        // reports.
        if (job?.isActive == true) return
        job = tickerFlow()
            .onEach {
                timerCount++
                if (timerCount >= TIME_30SEC) {
                    timerCount = 0
                    val participationParams = hashMapOf<String, Any>(
                        "duration" to "infinite",
                        "air_type" to airType.type,
                        "muted" to if (settingsRepository.mute) "1" else "0",
                        "time" to TIME_30SEC
                    )
                    if (isPush) {
                        participationParams["from"] = "push"
                    }
                    referrer?.let { participationParams["referrer"] = it }
                    trackerWrapper.heartbeatAir(participationParams)
                }
            }
            .launchIn(coroutineScope + exceptionHandler)
    }

    // Emits once per interval (in seconds), starting after the first delay
    private fun tickerFlow(interval: Int = TIME_1SEC): Flow<Unit> = flow {
        // The first emission comes only after a full interval, so the first report lands 30
        // seconds after start.
        delay(interval * 1000L)
        while (true) {
            emit(Unit)
            delay(interval * 1000L)
        }
    }

    /**
     * Clearing the job lets a later startCount pass the isActive guard; timerCount is not reset,
     * so counting resumes from where it stopped.
     */
    override fun release() {
        job?.cancel()
        job = null
    }

    /**
     * This property initializer runs in the constructor, so the handler exists before any
     * startCount call uses it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        coroutineScope.launch(Dispatchers.Main) {
            Timber.d(exception)
        }
    }
}
