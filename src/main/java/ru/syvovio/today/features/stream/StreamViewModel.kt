/*
 * Drives a live-stream screen. loadLive fetches the stream, auth state, mute setting and ad flag
 * and publishes them as one Success state. processError switches to Error and retries with the
 * last stored id. observeWhenLiveIsFinished polls the stream every minute and signals
 * streamEndedFlow once it is no longer allowed, but it does nothing until loadLive has stored an
 * id. toggleMute saves the setting and republishes the state, and play changes decide whether the
 * screen stays on.
 */
package ru.syvovio.today.features.stream

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.ApiStatisticsService
import ru.syvovio.today.data.network.data.Live
import ru.syvovio.today.feature_flags.data.LiveAdsFeatureFlag
import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.StreamHeartbeatTickerImpl
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.terrakok.cicerone.Router
import timber.log.Timber

class StreamViewModel @Inject constructor(
    private val router: Router,
    private val apiService: ApiService,
    private val apiStatisticsService: ApiStatisticsService,
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
    private val errorHelper: ErrorHelper,
    private val rootHelper: RootHelper,
    private val featureFlagsService: FeatureFlagsService,
    trackerWrapper: TrackerWrapper
) : BaseViewModel() {

    /**
     * Stays at Loading until loadLive's request completes; Error is set only through processError.
     */
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    var heartbeatHelper: StreamHeartbeatTickerImpl = StreamHeartbeatTickerImpl(
        trackerWrapper,
        settingsRepository,
        viewModelScope
    )

    /**
     * The one-slot buffer lets the non-suspending tryEmit in the poll reach a slow collector. With
     * no replay, a signal sent while nobody collects is lost.
     */
    private val _streamEndedFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val streamEndedFlow: SharedFlow<Boolean> = _streamEndedFlow.asSharedFlow()

    /**
     * Last id given to loadLive, reused by the status poll and by the error retry.
     */
    private var id: String? = null

    fun loadLive(id: String) {
        this.id = id

        launch {
            val result = apiService.getLiveStream(id)
            val isAuthorized = authRepository.isUserAuthorized()
            val adsFeatureFlag = featureFlagsService.getFeatureFlagData(LiveAdsFeatureFlag)

            // Ads stay off unless the flag is enabled, and when it is, any missing payload part
            // counts as disabled. For example, a payload with only midRolls enabled at 300 gives
            // no pre-roll, no post-roll and an interval of 300.
            val adsConfiguration = if (adsFeatureFlag.enabled) {
                val adsProperties = adsFeatureFlag.payload
                YandexAdsConfiguration.StreamAdsConfiguration(
                    hasPreRoll = adsProperties?.preRoll?.enabled ?: false,
                    hasPostRoll = adsProperties?.postRoll?.enabled ?: false,
                    midRollsIntervalSec = adsProperties?.midRolls?.let { midRoll ->
                        if (midRoll.enabled) {
                            midRoll.intervalInSec
                        } else {
                            // A disabled mid-roll block and an absent one both give 0, the same
                            // value used when the flag is off.
                            0
                        }
                    } ?: 0,
                )
            } else {
                YandexAdsConfiguration.StreamAdsConfiguration(
                    hasPreRoll = false,
                    hasPostRoll = false,
                    midRollsIntervalSec = 0,
                )
            }

            // The state is published before the statistics call, so the screen does not wait on
            // it.
            _state.value = State.Success(
                isAuthorized,
                result,
                settingsRepository.mute,
                adsConfiguration
            )
            // The statistics link is optional and is called once per load, only when present.
            result.statlink?.let {
                apiStatisticsService.callStatisticLink(it)
            }
        }
    }

    private var tickerJob: Job? = null

    fun observeWhenLiveIsFinished() {
        // Runs on viewModelScope, so it stops with the view model. The first check comes one full
        // interval after this call.
        tickerJob = tickerFlow()
            .onEach {
                val id = id ?: return@onEach
                val stream = apiService.getLiveStream(id)
                if (!stream.allowed) {
                    _streamEndedFlow.tryEmit(false)
                    // The job cancels itself, so no further requests follow after the end signal.
                    tickerJob?.cancel()
                }
            }.catch {
                Timber.e("error while checking live is allowed $it")
                // An error ends the flow, so polling restarts with a fresh ticker and waits a full
                // interval again.
                observeWhenLiveIsFinished()
            }.launchIn(viewModelScope)
    }

    fun back() {
        router.exit()
    }

    fun processError(error: Exception) {
        _state.value = State.Error
        errorHelper.processError(error, true) {
            // Reloads only if an id was loaded before.
            id?.let { loadLive(it) }
        }
    }

    fun toggleMute() {
        val state = state.value
        // Ignored while Loading or Error. copy makes a Success that differs in isMuted, so the
        // StateFlow sees a new value and emits it.
        if (state is State.Success) {
            val isMute = !state.isMuted
            settingsRepository.mute = isMute
            _state.value = state.copy(isMuted = isMute)
        }
    }

    fun onPlayChanged(isPlaying: Boolean) {
        rootHelper.setKeepScreenOn(isPlaying)
    }

    // Emits every CHECK_STREAM_ALLOWED_INTERVAL ms, starting after the first delay
    private fun tickerFlow(): Flow<Unit> = flow {
        while (true) {
            // The delay comes before emit, so ticks arrive at 60 s, 120 s and so on, never at time
            // zero.
            delay(CHECK_STREAM_ALLOWED_INTERVAL)
            emit(Unit)
        }
    }

    sealed class State {
        object Loading : State()
        object Error : State()
        data class Success(
            var isUserAuthorized: Boolean,
            var live: Live,
            var isMuted: Boolean,
            val adsConfiguration: YandexAdsConfiguration,
        ) : State()
    }

    companion object {
        /**
         * Milliseconds between allowed checks, here one minute.
         */
        const val CHECK_STREAM_ALLOWED_INTERVAL = 60000L
    }
}
