/*
 * Closes or retries the error screen, pairing router navigation with ErrorHelper notifications.
 */
package ru.syvovio.today.features.common.errors

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.utils.ErrorHelper
import ru.terrakok.cicerone.Router

open class ErrorViewModel @Inject constructor(
    private val router: Router,
    private val errorHelper: ErrorHelper
) : BaseViewModel() {

    fun back() {
        errorHelper.onErrorClose()
        // Exiting twice pops two screens from the navigation stack.
        router.exit()
        router.exit()
    }

    fun retry() {
        // The exit is launched on the main dispatcher, and onRetry runs right after launching, not
        // after the exit.
        launch(Dispatchers.Main) {
            router.exit()
        }
        errorHelper.onRetry()
    }

    fun removeRetryListener() {
        errorHelper.onErrorClose()
    }
}
