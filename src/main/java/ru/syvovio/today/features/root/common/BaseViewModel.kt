/*
 * Base view model whose coroutines run in viewModelScope, on Dispatchers.Default unless told
 * otherwise. A shared handler catches their uncaught failures and passes each one, on the main
 * dispatcher, to an overridable handleException, which logs it by default.
 */
package ru.syvovio.today.features.root.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

open class BaseViewModel : ViewModel() {

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Resolves to this class's launch, so the hop to Main runs in viewModelScope with this
            // same handler attached.
            launch(Dispatchers.Main) {
                this@BaseViewModel.handleException(exception)
            }
        }
    }

    protected fun launch(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context + exceptionHandler, block = block)

    protected open fun handleException(throwable: Throwable) {
        Timber.e(throwable)
    }
}
