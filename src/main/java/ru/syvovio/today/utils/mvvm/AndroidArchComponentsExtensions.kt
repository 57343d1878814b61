/*
 * Adds lambda-based helpers for observing LiveData and one-shot Events, plus a helper that
 * collects a Flow in a lifecycle scope once it is started.
 */
package ru.syvovio.today.utils.mvvm

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

import ru.syvovio.today.utils.mvvm.events.Event

inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline observer: (T) -> Unit) {
    // The !! throws a NullPointerException if the LiveData emits null, so nullable sources should
    // use observeNullable.
    observe(owner, Observer { observer(it!!) })
}

inline fun <T> LiveData<T>.observeNullable(owner: LifecycleOwner, crossinline observer: (T?) -> Unit) {
    observe(owner, Observer { observer(it) })
}

fun <T> Flow<T>.launchWhenStarted(lifecycleScope: LifecycleCoroutineScope) {
    lifecycleScope.launchWhenStarted {
        // collect() with no action only drains the flow, so any work has to sit in upstream
        // operators such as onEach.
        collect()
    }
}

inline fun <T> LiveData<Event<T>>.observeEvents(
    owner: LifecycleOwner,
    crossinline observer: (T) -> Unit
) {
    // The observer runs only when getContentIfNotHandled returns a non-null value.
    observe(owner, Observer { it.getContentIfNotHandled()?.let(observer) })
}
