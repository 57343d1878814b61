package ru.syvovio.today.utils.mvvm.events

import androidx.lifecycle.MutableLiveData

class SingleLiveEvent<T> : MutableLiveData<Event<T>>()
