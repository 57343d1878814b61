/*
 * Counts seconds of unpaused playback and runs the optional action on the main thread each time
 * the count reaches a multiple of interval. start launches a once-a-second flow in the given
 * scope, pausedWatchingVideo sets the paused flag that makes ticks be skipped, and stop cancels
 * the job. stop does not reset timerCount, so a restarted ticker goes on from the old count.
 */
package ru.syvovio.today.ui.player.player_wrappers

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
import kotlinx.coroutines.withContext
import timber.log.Timber

class MidRollsTicker(
    private val coroutineScope: CoroutineScope,
    private val interval: Int,
    private val action: (() -> Unit)? = null,
) {
    private var job: Job? = null
    var paused = false
    private var timerCount = 0

    val isStarted: Boolean
        get() = job?.isActive == true

    fun start() {
        // An active job makes this a no-op, so repeated calls never run two tickers at once.
        if (job?.isActive == true) return
        job = tickerFlowSeconds().onEach {
            // Paused ticks are dropped without resetting the count, so paused time simply does not
            // count.
            if (paused) return@onEach
            timerCount++
            if (timerCount % interval == 0) {
                withContext(Dispatchers.Main) {
                    action?.invoke()
                }
            }
        }.launchIn(coroutineScope + exceptionHandler)
    }

    fun pausedWatchingVideo(paused: Boolean) {
        if (this.paused != paused) {
            this.paused = paused
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    private fun tickerFlowSeconds(): Flow<Unit> = flow {
        delay(1000)
        while (true) {
            emit(Unit)
            delay(1000)
        }
    }

    /**
     * Errors thrown by the flow are logged on the main thread through the same scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        coroutineScope.launch (Dispatchers.Main) {
            Timber.e(throwable)
        }

    }

}
