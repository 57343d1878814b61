/*
 * Loads one video news item and exposes it as a StateFlow that starts at Loading and becomes
 * Success once the content, the subscription check, the settings and the ads configuration are
 * gathered. Later subscribe, mute and new-comment events rewrite the current Success through copy
 * and do nothing while still loading. Failures routed to handleException reach the error helper
 * together with a retry that calls loadVideoNews again.
 */
package ru.syvovio.today.features.video

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.business.PushRepository
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.business.SubscriptionsRepository
import ru.syvovio.today.data.network.core.error.AuthException
import ru.syvovio.today.data.network.data.Content
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.features.root.common.content.BaseContentViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.network.NetworkHelper
import ru.terrakok.cicerone.Router

class VideoNewsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val newsRepository: NewsRepository,
    private val errorHelper: ErrorHelper,
    private val settings: SettingsRepository,
    router: Router,
    pushRepository: PushRepository,
    trackerWrapper: TrackerWrapper,
    rootHelper: RootHelper,
    subscriptionsRepository: SubscriptionsRepository,
    networkHelper: NetworkHelper,
    screenNameHolder: ScreenNameHolder,
    featureFlagService: FeatureFlagsService,
) : BaseContentViewModel(
    router,
    pushRepository,
    trackerWrapper,
    rootHelper,
    subscriptionsRepository,
    authRepository,
    networkHelper,
    errorHelper,
    screenNameHolder,
    settings,
    featureFlagService,
) {

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * -1 means no id has been set yet; the first id passed to loadVideoNews is kept, so later
     * calls, retries included, reload that same video and ignore their argument.
     */
    private var videoId: Int = -1

    /**
     * Returns null until a Success exists, so the base class has no content to work with while
     * loading.
     */
    override fun getBaseData(): ContentAndSubscription? =
        (state.value as? State.Success)?.let {
            ContentAndSubscription(it.content, it.isSubscribed, it.isMuted)
        }

    override fun updateSubscription(isSubscribed: Boolean) {
        (state.value as? State.Success)?.let { _state.value = it.copy(isSubscribed = isSubscribed) }
    }

    override fun updateMute(isMute: Boolean) {
        (state.value as? State.Success)?.let { _state.value = it.copy(isMuted = isMute) }
    }

    /**
     * Raises the shown comment count locally instead of reloading, so a count of 4 becomes 5.
     */
    override fun onCommentAdded() {
        (state.value as? State.Success)?.let {
            val commentsInfo = it.content.commentsInfo
            val content = it.content.copy(
                commentsInfo = commentsInfo.copy(commentCount = commentsInfo.commentCount + 1)
            )
            _state.value = it.copy(content = content)
        }
    }

    /**
     * The flag given to processError is true only when nothing has loaded yet and the error is not
     * an AuthException: a failure on first load gives true, and any failure after Success gives
     * false.
     */
    private val onError: (Throwable) -> Unit = {
        errorHelper.processError(it, _state.value !is State.Success && it !is AuthException) {
            loadVideoNews(videoId)
        }
    }

    override fun handleException(throwable: Throwable) {
        // The base class handles the exception first, then this screen's error path runs.
        super.handleException(throwable)
        onError(throwable)
    }

    fun loadVideoNews(id: Int) {
        if (videoId == -1) videoId = id
        launch {
            val contentBundle = newsRepository.videoNews(videoId)
            // Signed-out users skip the subscription request and count as not subscribed.
            val isSubscribed = if (authRepository.isUserAuthorized())
                newsRepository.isSubscribed(videoId, Entity.VIDEO_NEWS.id)
            else
                false
            val state = State.Success(
                content = contentBundle.content,
                dataParts = contentBundle.dataParts,
                isSubscribed = isSubscribed,
                isAutoplay = settings.autoPlayVideo,
                isMuted = getMute(),
                adsConfiguration = getAdsConfiguration()
            )
            _state.value = state
            // Metrics are told only after the new state is published.
            metrics.sendIfContentReady()
        }
    }

    sealed class State {
        object Loading : State()
        data class Success(
            val content: Content,
            val dataParts: List<NtvData>,
            val isSubscribed: Boolean,
            val isAutoplay: Boolean,
            val isMuted: Boolean,
            val adsConfiguration: YandexAdsConfiguration
        ) : State()
    }

}
