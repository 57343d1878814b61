/*
 * Drives sign-in through VK, Facebook, Google, OK and Twitter, and returns to the previous screen
 * once a sign-in succeeds. For VK, Facebook and Google, one method starts a collector on
 * rootHelper.activityResultChannel and then starts the provider's login activity. The collector
 * passes each result to that provider's handler, which sends the token to authRepository, exits
 * the router and records the login. OK and Twitter open an in-app screen instead. Failures reach
 * errorHelper through handleException or processError.
 */
package ru.syvovio.today.features.auth

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.data.network.core.error.AuthException
import ru.syvovio.today.features.auth.web.AuthService
import ru.syvovio.today.features.root.GOOGLE_AUTH_REQUEST_CODE
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.routing.AuthServiceScreen
import ru.syvovio.today.utils.routing.CommentRulesScreen
import ru.terrakok.cicerone.Router
import timber.log.Timber

class AuthViewModel @Inject constructor(
        private val router: Router,
        private val rootHelper: RootHelper,
        private val authRepository: AuthRepository,
        private val trackerWrapper: TrackerWrapper,
        private val errorHelper: ErrorHelper
) : BaseViewModel() {

    data class State(
            val loading: Boolean
    )


    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    /**
     * Receives the Facebook activity results forwarded by authByFb and passes them to fbCallback,
     * which init registers with LoginManager.
     */
    private val fbCallbackManager: CallbackManager = CallbackManager.Factory.create()


    /**
     * requireNotNull throws if _state holds no value yet.
     */
    private val currentState: State get() = requireNotNull(_state.value)

    /** The one collector of sign-in results; a new sign-in replaces the last one's. */
    private var resultJob: Job? = null


    fun authByVk() {
        // The earlier collector is cancelled first so that two collectors never consume the same
        // result. The new one starts before the login activity, so it is already collecting when
        // the result arrives.
        resultJob?.cancel()
        resultJob = launch {
            rootHelper.activityResultChannel.consumeEach {
                // Passes every result to VK.onActivityResult, which calls vkCallback.
                VK.onActivityResult(it.requestCode, it.resultCode, it.intent, vkCallback)
            }
        }
        rootHelper.startVkLoginForResult()
    }

    fun authByFb() {
        resultJob?.cancel()
        resultJob = launch {
            rootHelper.activityResultChannel.consumeEach {
                fbCallbackManager.onActivityResult(it.requestCode, it.resultCode, it.intent)
            }
        }
        rootHelper.startFbLoginForResult()
    }

    fun authByGoogle() {
        resultJob?.cancel()
        resultJob = launch {
            rootHelper.activityResultChannel.consumeEach {
                // Ignores results with other request codes and any result that is not RESULT_OK,
                // so a cancelled Google sign-in does nothing.
                if (it.requestCode == GOOGLE_AUTH_REQUEST_CODE
                        && it.resultCode == Activity.RESULT_OK) {

                    // Reading .result on a failed Task throws.
                    GoogleSignIn.getSignedInAccountFromIntent(it.intent).result.idToken?.let { token ->
                        authRepository.authorizeByGoogle(token)

                        // The router runs on Main and only after authorizeByGoogle returns, so a
                        // failed authorization skips both the exit and the tracking.
                        withContext(Main) { router.exit() }
                        trackerWrapper.onLogin(AuthService.GOOGLE)

                        // Leaves only this element's lambda. The collector keeps consuming later
                        // results.
                        return@consumeEach
                    }

                    // Reached only when idToken is null.
                    throw AuthException(null, "Invalid idToken from GoogleSignIn!")
                }
            }
        }

        rootHelper.startGoogleLoginForResult()
    }

    fun authByOk() {
        // OK and Twitter use an in-app screen, not an activity result.
        router.navigateTo(AuthServiceScreen(AuthService.OK))
    }

    fun authByTwitter() {
        router.navigateTo(AuthServiceScreen(AuthService.TWITTER))
    }

    fun navigateToCommentRules() {
        router.navigateTo(CommentRulesScreen())
    }


    fun back() {
        router.exit()
    }

    /**
     * Keeps the base handling and adds reporting through errorHelper.
     */
    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        processError(throwable)
    }

    private fun processError(throwable: Throwable) {
        errorHelper.processError(throwable, true)
    }

    /**
     * Sets LiveData.value on Main, as LiveData requires, e.g. updateState { copy(loading = true)
     * }.
     */
    private fun updateState(reducer: State.() -> State): Job {
        return launch(Main) {
            _state.value = currentState.reducer()
        }
    }


    /**
        VK AUTHORIZATION

     */
    private val vkCallback = object : VKAuthCallback {
        override fun onLogin(token: VKAccessToken) {
            Timber.i("Vk auth completed: ${token.email}")

            launch {
                // A null VK email becomes an empty string.
                authRepository.authorizeByVk(token.accessToken, token.email.orEmpty())

                withContext(Main) {
                    router.exit()
                }
                trackerWrapper.onLogin(AuthService.VK)
            }
        }

        override fun onLoginFailed(errorCode: Int) {
            // Cancellation is ignored. Any other code is reported as an AuthException carrying the
            // code as text.
            if (errorCode != VKAuthCallback.AUTH_CANCELED) {
                processError(AuthException(errorCode.toString(), null))
            }
        }
    }


    /**
        FB AUTHORIZATION

     */
    private val fbCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            Timber.i("Fb auth completed")

            launch {
                authRepository.authorizeByFb(result.accessToken.token)

                withContext(Main) {
                    router.exit()
                }
                trackerWrapper.onLogin(AuthService.FACEBOOK)
            }
        }

        // A cancelled Facebook login is silently ignored.
        override fun onCancel() {}

        override fun onError(error: FacebookException) {
            processError(error)
        }
    }


    /**
     * Initializers run in textual order, so fbCallback is assigned before this block registers it.
     */
    init {
        LoginManager.getInstance().registerCallback(
                fbCallbackManager,
                fbCallback
        )
    }

}
