/*
 * Turns a LiveData of paged lists into a flow that sends the converted list when a page is
 * inserted at position 0. It also sends it when outside code reports the list empty through the
 * FlowCallback stored in callbacks. After either send it stops observing, but the flow stays open.
 * It closes only when the collector cancels or onError is called. Observation starts and is
 * removed on the main thread.
 */
package ru.syvovio.today.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList

import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AdditionalDataObserver @Inject constructor() {

    /**
     * Maps each LiveData to the callback of its latest flow, so outside code can report empty or
     * error. The entry is set to null once observing stops, and a later flow for the same LiveData
     * replaces it.
     */
    var callbacks = HashMap<Any, FlowCallback?>()

    fun<C, F> createFlow(livedata: LiveData<PagedList<F>>, converter: (PagedList<F>) -> C): Flow<C> = callbackFlow<C> {
        // lateinit because the observer refers to it before it is assigned. The observer first
        // runs only after launch, by which time it is set.
        lateinit var pagedCallback: PagedList.Callback


        // Each new PagedList gets the callback, with no previous snapshot to diff against.
        val observer: Observer<PagedList<F>> = Observer { data ->
            data.addWeakCallback(null, pagedCallback)
        }

        pagedCallback = object : PagedList.Callback() {
            override fun onChanged(position: Int, count: Int) {}

            override fun onInserted(position: Int, count: Int) {
                // An insert at position 0 is taken as the first page. The LiveData's current value
                // is converted and sent.
                if (position == 0) {
                    livedata.value?.let {
                        trySend(converter(it))
                    }
                    livedata.stopObserving(observer, pagedCallback)
                }
            }

            override fun onRemoved(position: Int, count: Int) {}

        }

        val flowCallback = object : FlowCallback {
            override fun onEmpty() {
                livedata.value?.let {
                    trySend(converter(it))
                }
                livedata.stopObserving(observer, pagedCallback)
            }

            override fun onError() {
                livedata.stopObserving(observer, pagedCallback)
                // Cancels the producer scope, which runs the awaitClose block below.
                cancel()
            }
        }
        callbacks[livedata] = flowCallback

        // observeForever is called on the main thread, since LiveData requires it.
        launch(Dispatchers.Main) {
            livedata.observeForever(observer)
        }

        // Keeps the flow open until the collector cancels or onError cancels it. Either way the
        // LiveData is no longer observed (on the main thread, as observeForever was), and the
        // entry is cleared unless a newer flow has replaced it.
        awaitClose {
            Dispatchers.Main.dispatch(EmptyCoroutineContext, Runnable {
                livedata.removeObserver(observer)
                livedata.value?.removeWeakCallback(pagedCallback)
                callbacks.remove(livedata, flowCallback)
            })
        }
    }

    private fun <F> LiveData<PagedList<F>>.stopObserving(
        observer: Observer<PagedList<F>>,
        pagedCallback: PagedList.Callback
    ) {
        removeObserver(observer)
        value?.removeWeakCallback(pagedCallback)
        // Sets the entry to null instead of removing it, so the key stays until the flow closes.
        callbacks[this] = null
    }

    interface FlowCallback {
        fun onEmpty()
        fun onError()
    }
}
