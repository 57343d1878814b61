package ru.syvovio.today.utils.mvvm.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Events reach the observers present when they are posted; an observer added later doesn't get the last one. */
class SingleLiveEvent<T> : MutableLiveData<Event<T>>() {
    override fun observe(owner: LifecycleOwner, observer: Observer<in Event<T>>) {
        val old = value
        super.observe(owner) { if (it !== old) observer.onChanged(it) }
    }
}
