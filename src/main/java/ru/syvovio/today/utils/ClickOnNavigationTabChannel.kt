/*
 * Passes navigation tab clicks within the root scope. post sends the clicked position, and each
 * observer runs its action only when that position is the tab it registered for.
 */
package ru.syvovio.today.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import javax.inject.Inject

import ru.syvovio.today.di.scopes.RootScope
import ru.syvovio.today.utils.mvvm.events.Event
import ru.syvovio.today.utils.mvvm.events.SingleLiveEvent

@RootScope
class ClickOnNavigationTabChannel @Inject constructor() {

    private val event = SingleLiveEvent<Int>()

    fun post(clickedTabPosition: Int) {
        // postValue allows posting from any thread; observers are called on the main thread.
        event.postValue(Event(clickedTabPosition))
    }

    fun observe(owner: LifecycleOwner, fragmentTabPosition: Int, action: () -> Unit) {
        event.observe(owner, Observer {
            if (it.peekContent() == fragmentTabPosition) {
                action()
            }
        })
    }
}
