/*
 * Wraps an inroll so its ad-break lifecycle is kept in a mutable state field and also emitted as a
 * flow. Collecting the prepare flow sets PREPARING, registers a listener that maps each break
 * event to a state, then starts preparation.
 */
package ru.syvovio.today.ads.yandex.player

import com.yandex.mobile.ads.instream.InstreamAdBreakEventListener
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class StatedInroll(val inroll: Inroll) {
    var state: State = State.DEFAULT

    fun prepare(instreamAdPlayer: InstreamAdPlayer): Flow<State> = callbackFlow {
        updateState(State.PREPARING)
        inroll.setListener(object : InstreamAdBreakEventListener {
            override fun onInstreamAdBreakPrepared() {
                updateState(State.READY_TO_SHOW)
            }

            override fun onInstreamAdBreakStarted() {
                updateState(State.STARTED)
            }

            override fun onInstreamAdBreakCompleted() {
                updateState(State.ENDED)
            }

            override fun onInstreamAdBreakError(errorDescription: String) {
                updateState(State.ERROR)
            }
        })
        inroll.prepare(instreamAdPlayer)
        // Keeps the flow open so later break events still arrive; when it closes, the producer
        // scope is cancelled.
        awaitClose { cancel() }
    }

    private fun ProducerScope<State>.updateState(state: State) {
        this@StatedInroll.state = state
        // trySend does not suspend, so SDK callbacks can call it; the field is updated even if the
        // send fails.
        trySend(this@StatedInroll.state)
    }

    internal enum class State {
        DEFAULT,
        PREPARING,
        READY_TO_SHOW,
        STARTED,
        ENDED,
        ERROR
    }
}
