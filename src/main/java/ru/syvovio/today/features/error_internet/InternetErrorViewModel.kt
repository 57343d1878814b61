/*
 * Error view model that calls retry() whenever networkHelper invokes the callback given to
 * listenForInternet. Registration happens at construction, so the owner must call
 * unregisterInternetListener to end it.
 */
package ru.syvovio.today.features.error_internet

import javax.inject.Inject
import ru.syvovio.today.features.common.errors.ErrorViewModel
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.network.NetworkHelper
import ru.terrakok.cicerone.Router

class InternetErrorViewModel @Inject constructor(
        private val networkHelper: NetworkHelper,
        errorHelper: ErrorHelper,
        router: Router
) : ErrorViewModel(router, errorHelper){

    /**
     * Registering in init means the callback is live from the moment the view model exists, with
     * no separate start call.
     */
    init {
        networkHelper.listenForInternet {
            retry()
        }
    }

    fun unregisterInternetListener() {
        networkHelper.unregisterNetworkCallback()
    }
}
