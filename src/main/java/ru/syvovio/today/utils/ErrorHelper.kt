/*
 * Shows failures to the user either as a full error screen through the router or as a snackbar
 * through RootHelper. While the device is offline, any error is treated as an internet error. An
 * error screen is shown at most once until onErrorClose runs, and its retry callback is held in
 * ErrorRetryChannel so that onRetry can fire it later.
 */
package ru.syvovio.today.utils

import javax.inject.Inject

import ru.syvovio.today.R
import ru.syvovio.today.data.network.core.error.AuthException
import ru.syvovio.today.data.network.core.error.InternetException
import ru.syvovio.today.di.scopes.RootScope
import ru.syvovio.today.features.common.errors.ErrorRetryChannel
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.utils.network.NetworkHelper
import ru.syvovio.today.utils.routing.InternetErrorScreen
import ru.syvovio.today.utils.routing.ServiceErrorScreen
import ru.terrakok.cicerone.Router

@RootScope
class ErrorHelper @Inject constructor(
    private val rootHelper: RootHelper,
    private var errorRetryChannel: ErrorRetryChannel,
    private val router: Router,
    private val networkHelper: NetworkHelper
) {
    /**
     * Set when an error screen opens and cleared only by onErrorClose; snackbars never touch it.
     */
    private var isErrorShowing = false

    fun onRetry() = errorRetryChannel.post()

    fun onErrorClose() {
        errorRetryChannel.clear()
        isErrorShowing = false
    }

    fun processError(
        error: Throwable,
        ownScreen: Boolean = false,
        retryAction: (() -> Unit)? = null
    ) {
        var err = error

        // Offline status overrides the real cause, so any failure while disconnected is reported
        // as an InternetException.
        if (!networkHelper.isOnline()) {
            err = InternetException()
        }

        if (ownScreen) {
            showErrorScreen(err, retryAction)
        } else {
            showErrorSnackBar(err)
        }
    }

    @Synchronized
    private fun showErrorScreen(error: Throwable, retryAction: (() -> Unit)? = null) {
        // Stops error screens from stacking; a second call before onErrorClose drops both the
        // screen and its retryAction.
        if (isErrorShowing) return

        retryAction?.apply {
            errorRetryChannel.observe(this)
        }

        when (error) {
            is AuthException -> {
                rootHelper.processAuthError(false)
                router.navigateTo(ServiceErrorScreen())
            }
            is InternetException -> router.navigateTo(InternetErrorScreen())
            else -> router.navigateTo(ServiceErrorScreen())
        }
        isErrorShowing = true
    }

    private fun showErrorSnackBar(error: Throwable) {
        when (error) {
            is AuthException -> {
                rootHelper.processAuthError()
            }
            is InternetException -> {
                rootHelper.showSnackbar(R.string.error_internet_is_not_available)
            }
            else -> rootHelper.showSnackbar(R.string.default_error_message)
        }
    }
}
