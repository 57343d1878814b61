/*
 * Finishes or abandons the web sign-in for WebAuthFragment and moves the router back. completeAuth
 * authorizes with the token, records the login and then steps back two screens, while processError
 * and exit leave through the router.
 */
package ru.syvovio.today.features.auth.web

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.terrakok.cicerone.Router

class WebAuthViewModel @Inject constructor(
    val router: Router,
    private val authRepository: AuthRepository,
    private val trackerWrapper: TrackerWrapper,
    private val errorHelper: ErrorHelper
) :
    BaseViewModel() {

    /**
     * получение токена, авторизация, процесс завершения SignIn
     *
     * @param eeToken токен из параметра EETOKEN
     */
    fun completeAuth(eeToken: String, authService: AuthService) {
        // If authorizeByNtvToken throws, the tracking call and both exits are skipped.
        launch {
            authRepository.authorizeByNtvToken(eeToken)

            trackerWrapper.onLogin(authService)

            // Router calls run on the main thread. Each exit goes back one screen, so together
            // they leave this screen and the one before it.
            withContext(Dispatchers.Main) {
                router.exit()

                router.exit()
            }
        }
    }

    fun processError() {
        // exit is handed to the error helper as a callback instead of being called here.
        errorHelper.processError(Exception("auth"), true) { router.exit() }
    }

    fun exit() {
        router.exit()
    }
}
