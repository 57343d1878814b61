/*
 * Backs the profile and settings screen with a single LiveData State, built from the settings,
 * auth and profile repositories and then patched by coroutines. Every change to State goes through
 * updateState, which runs on the main thread and rebuilds the current value with copy. That way
 * updates from the authorization stream, the about-company request and theme changes all compose.
 * Settings toggles write straight to SettingsRepository, and network-dependent actions first check
 * connectivity and report an InternetException when offline. One-off signals leave through
 * restartAppDialogEvent and deviceInfoLoadedFlow.
 */
package ru.syvovio.today.features.profile

import android.os.Build
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import ru.syvovio.today.BuildConfig
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.IPRepository
import ru.syvovio.today.business.ProfileRepository
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.business.UiTheme
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.core.error.InternetException
import ru.syvovio.today.data.network.data.User
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.ui.UiThemeHelper
import ru.syvovio.today.utils.ClickOnNavigationTabChannel
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.IntentHelper
import ru.syvovio.today.utils.mvvm.events.Event
import ru.syvovio.today.utils.mvvm.events.SingleLiveEvent
import ru.syvovio.today.utils.network.NetworkHelper
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.CommentRulesScreen
import ru.terrakok.cicerone.Router

/**
 * Bit flags for notification topics, combined with bitwise or. MASK_ALL is 31, which sets all of
 * the low five bits, so it covers each of the three named flags.
 */
private const val MASK_NEWS = 1 shl 0
private const val MASK_COMMENTS = 1 shl 2
private const val MASK_THEME_NEWS = 1 shl 3
private const val MASK_ALL = 31

class ProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
    private val ipRepository: IPRepository,
    private val uiThemeHelper: UiThemeHelper,
    private val apiService: ApiService,
    private val intentHelper: IntentHelper,
    private val router: Router,
    private val trackerWrapper: TrackerWrapper,
    private val screenNameHolder: ScreenNameHolder,
    private val networkHelper: NetworkHelper,
    private val errorHelper: ErrorHelper,
    val clickOnNavigationTabChannel: ClickOnNavigationTabChannel
) : BaseViewModel() {
    
    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state
    
    /**
     * Fires when a chosen theme cannot be applied without restarting the app.
     */
    val restartAppDialogEvent = SingleLiveEvent<Unit>()
    
    /**
     * Throws if read before the init block assigns the first State.
     */
    private val currentState get() = requireNotNull(_state.value)

    /**
     * extraBufferCapacity 1 lets tryEmit succeed without suspending while no earlier value is
     * waiting for a slow collector; values are not replayed to collectors that subscribe later.
     */
    private val _deviceInfoLoadedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val deviceInfoLoadedFlow: SharedFlow<Unit> = _deviceInfoLoadedFlow.asSharedFlow()
    
    data class State(
        val uiTheme: UiTheme = UiTheme.DARK,
        val autoPlay: Boolean = false,
        val saveSubscribedVideos: Boolean = false,
        val notifyingWhenCommentAnsweredEnabled: Boolean = false,
        val notifyingWhenCommentAnswered: Boolean = false,
        val profile: User? = null,
        val aboutHtml: String = ""
    )
    
    init {
        launch {
            // A true update loads the cached user and enables the comment-answer toggle; false
            // clears the profile and disables the toggle.
            authRepository.getAuthorizationUpdates().consumeEach {
                val profile = if (it) profileRepository.cachedUser() else null
                updateState { state ->
                    state.copy(
                        notifyingWhenCommentAnsweredEnabled = it,
                        profile = profile
                    )
                }
            }
        }
        
        launch { // load about html
            // Runs alongside the authorization stream; the html is patched in only once the
            // response arrives.
            val response = apiService.aboutCompany()
            updateState { it.copy(aboutHtml = response.aboutHtml) }
        }
        
        // load other: set at once, so the updates above always find a State
        _state.value =
                State(
                    uiTheme = settingsRepository.uiTheme,
                    autoPlay = settingsRepository.autoPlayVideo,
                    saveSubscribedVideos = settingsRepository.saveSubscribedVideos,
                    notifyingWhenCommentAnsweredEnabled = authRepository.isUserAuthorized(),
                    notifyingWhenCommentAnswered = settingsRepository.notifyWhenCommentAnswered(),
                    profile = profileRepository.cachedUser()
                )
    }
    
    fun navigateToAuth() {
        if (networkHelper.isOnline()) {
            router.navigateTo(AuthScreen())
        } else {
            errorHelper.processError(InternetException(), true)
        }
    }
    
    fun logout() {
        // Connectivity is checked before any coroutine starts. The logout tracker event is sent
        // only after authRepository.logout returns normally.
        if (!networkHelper.isOnline()) {
            errorHelper.processError(InternetException(), true)
            return
        }
        launch {
            authRepository.logout()
            trackerWrapper.onLogout()
        }
    }
    
    fun setUiThemeStyle(uiTheme: UiTheme) = launch {
        // The setting is saved and State changed only when the theme differs, but the restart
        // check below runs even when the same theme is chosen again.
        if (uiTheme != settingsRepository.uiTheme) {
            settingsRepository.uiTheme = uiTheme
            updateState { it.copy(uiTheme = uiTheme) }
        }
        
        if (!uiThemeHelper.canApplyNewUiThemeWithoutRestart(uiTheme)) {
            // postValue can be called from any thread.
            restartAppDialogEvent.postValue(Event(Unit))
        }
    }
    
    fun applyUiThemeImmediately() {
        intentHelper.restartApplication()
    }

    fun setAutoPlay(enabled: Boolean) = launch {
        settingsRepository.autoPlayVideo = enabled
    }

    fun setSavingSubscribedVideo(enabled: Boolean) = launch {
        settingsRepository.saveSubscribedVideos = enabled
    }
    
    fun notifyWhenCommentAnswered(enabled: Boolean) {
        if (networkHelper.isOnline()) {
            launch {
                // Authorization is checked inside the coroutine; for a signed-out user nothing is
                // saved and nothing is reported.
                if (authRepository.isUserAuthorized()) {
                    // Enabling sends MASK_ALL (31); disabling drops MASK_COMMENTS: 1 or 8 = 9.
                    // The mask goes to settings as a decimal string.
                    val mask = if (enabled) MASK_ALL else getResultMask(MASK_NEWS, MASK_THEME_NEWS)
                    settingsRepository.notifyWhenCommentAnswered(enabled, mask.toString())
                }
            }
        } else {
            errorHelper.processError(InternetException(), true)
        }
    }

    fun navigateToCommentRules() {
        router.navigateTo(CommentRulesScreen())
    }

    fun reportAboutProblem(bodyTemplate: String) {
        launch {
            val ipAddress = try {
                // Any exception from the IP lookup is replaced by the NOT_DEFINED text, so a
                // failed lookup does not stop the report.
                ipRepository.getIPAddress()
            } catch (e: Exception) {
                NOT_DEFINED
            }

            // Signals that device info is ready before the email is composed; tryEmit never
            // suspends and returns false when the buffer is already full.
            _deviceInfoLoadedFlow.tryEmit(Unit)

            withContext(Dispatchers.Main) {
                // version name, version code, OS release, manufacturer, model, IP address
                val emailText = with(bodyTemplate) {
                    format(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, ipAddress)
                }
                intentHelper.sendEmail(
                    NTV_DEV_EMAIL_ADDRESS,
                    REPORT_A_PROBLEM_EMAIL_SUBJECT,
                    emailText
                )

                trackerWrapper.onContactSupportEvent()
            }
        }
    }
    
    fun setMetricScreen() {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.SETTINGS)
        trackerWrapper.onViewScreen()
    }
    
    
    /**
     * ORs every given flag into one int, so calling it with no arguments gives 0 and repeated
     * flags change nothing.
     */
    private fun getResultMask(vararg masks: Int): Int {
        var result = 0
        masks.forEach { result = result or it }
        
        return result
    }

    companion object {
        private const val NTV_DEV_EMAIL_ADDRESS = "support@mail.example"
        private const val REPORT_A_PROBLEM_EMAIL_SUBJECT = "Сообщить о проблеме"
        private const val NOT_DEFINED = "Не определен"
    }

    /**
     * The updater runs later on the main dispatcher and reads the value current at that moment.
     * Queued updates therefore each see the previous one's result instead of overwriting it. The
     * returned Job lets callers wait for the update.
     */
    @MainThread
    internal fun updateState(updater: (State) -> State): Job = launch(Dispatchers.Main) {
        _state.value = updater(currentState)
    }
}
