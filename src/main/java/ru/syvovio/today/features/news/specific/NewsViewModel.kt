/*
 * Holds the state of one news screen and publishes it through a StateFlow that starts as Loading.
 * loadNews fetches the news, then gathers the ads configuration, subscription flag, autoplay and
 * mute settings into a single Success value. The update methods copy that Success value with one
 * field changed, and do nothing while the state is still Loading. Click handlers turn taps into
 * router navigation. Failures reach onError through handleException, which hands the error helper
 * a retry that reloads the same news id.
 */
package ru.syvovio.today.features.news.specific

import android.net.Uri
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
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
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.features.root.common.content.BaseContentViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.deeplink.DeepLinkParser
import ru.syvovio.today.utils.network.NetworkHelper
import ru.syvovio.today.utils.routing.ArticlesScreen
import ru.syvovio.today.utils.routing.ConcreteThemeScreen
import ru.syvovio.today.utils.routing.NewsScreen
import ru.syvovio.today.utils.routing.ScreenByLink
import ru.syvovio.today.utils.routing.TagScreen
import ru.terrakok.cicerone.Router

class NewsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val newsRepository: NewsRepository,
    private val errorHelper: ErrorHelper,
    private val router: Router,
    private val deepLinkParser: DeepLinkParser,
    private val trackerWrapper: TrackerWrapper,
    private val settings: SettingsRepository,
    featureFlagService: FeatureFlagsService,
    pushRepository: PushRepository,
    rootHelper: RootHelper,
    subscriptionsRepository: SubscriptionsRepository,
    networkHelper: NetworkHelper,
    screenNameHolder: ScreenNameHolder
) : BaseContentViewModel(
    router, pushRepository, trackerWrapper, rootHelper, subscriptionsRepository, authRepository,
    networkHelper, errorHelper, screenNameHolder, settings, featureFlagService
) {

    sealed class State {
        object Loading : State()

        /**
         * Each update replaces the whole value through copy, so observers of the flow see a new
         * object for every change.
         */
        data class Success(
            val content: Content,
            val dataParts: List<NtvData>,
            val isSubscribed: Boolean,
            val isAutoplay: Boolean,
            val isMuted: Boolean,
            val adsConfiguration: YandexAdsConfiguration
        ) : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state = _state.asStateFlow()

    /**
     * -1 means no id is bound yet. Only the first loadNews call stores its id, so later calls and
     * the retry reload that first id. For example, loadNews(5) then loadNews(7) fetches news 5
     * both times.
     */
    private var newsId: Int = -1
    private val onError: (Throwable) -> Unit = { error ->
        errorHelper.processError(
            error,
            (state.value is State.Success || error is AuthException).not()
        ) {
            loadNews(newsId)
        }
    }

    /**
     * Returns null until the first successful load, so the base class gets no content while the
     * screen is Loading.
     */
    override fun getBaseData(): BaseContentViewModel.ContentAndSubscription? = when (val localState = state.value) {
        is State.Success -> BaseContentViewModel.ContentAndSubscription(
            localState.content,
            localState.isSubscribed,
            localState.isMuted
        )
        else -> null
    }

    override fun updateSubscription(isSubscribed: Boolean) {
        val previousState = state.value

        if (previousState is State.Success) {
            _state.value = previousState.copy(
                isSubscribed = isSubscribed
            )
        }
    }

    override fun updateMute(isMute: Boolean) {
        val previousState = state.value

        if (previousState is State.Success) {
            _state.value = previousState.copy(
                isMuted = isMute
            )
        }
    }

    /**
     * Raises the comment count locally by one without refetching the news, so 4 becomes 5.
     */
    override fun onCommentAdded() {
        val prevState = state.value
        if (prevState is State.Success) {
            _state.value = prevState.copy(
                content = prevState.content.copy(
                    commentsInfo = prevState.content.commentsInfo.copy(
                        commentCount = prevState.content.commentsInfo.commentCount + 1
                    )
                )
            )
        }
    }

    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        // Runs after the base handling, so every error handled here also goes to the error helper
        // with the reload retry.
        onError(throwable)
    }

    fun onRelativeNewsClicked(newsId: Int) {
        router.navigateTo(NewsScreen(newsId, "read_also"))
    }

    fun onTagClicked(tagId: Int) {
        router.navigateTo(TagScreen(tagId))
    }

    fun onLinkClicked(link: String) {
        // The outer-link check is tracked only when it is true, then negated. An outer link is
        // tracked and opened with isInnerLink false; an inner link is opened untracked with true.
        val isInnerLink = !deepLinkParser.isOuterLink(Uri.parse(link)).also {
            if (it) {
                trackerWrapper.onLinkClicked(link)
            }
        }

        router.navigateTo(ScreenByLink(link, isInnerLink))
    }

    fun onThemeClicked(themeId: Int) {
        router.navigateTo(ConcreteThemeScreen(themeId))
    }

    fun onArticleClicked(articleId: Int) {
        router.navigateTo(ArticlesScreen(articleId))
    }

    /**
     * Fills the VK post of the row at position, then calls onLoaded on the main thread.
     */
    fun loadVkPost(position: Int, groupId: String, postId: String, onLoaded: () -> Unit) {
        // Returns without loading if the state is not Success, the position is out of range, or
        // that row is not VK data.
        val item = (state.value as? State.Success)?.dataParts?.getOrNull(position) as? NewsVkontakteData ?: return
        launch(Dispatchers.Main) {
            // The row is changed in place and the state flow is not reassigned, so onLoaded is the
            // caller's only signal to redraw the row.
            item.vkPost = newsRepository.vkPost(groupId, postId)
            onLoaded()
        }
    }

    fun loadNews(newsId: Int) {
        if (this.newsId == -1) {
            this.newsId = newsId
        }

        launch {
            // Uses the stored id, not the argument, so a second call cannot switch the screen to
            // other news.
            val result = newsRepository.news(this@NewsViewModel.newsId)
            // Ads configuration is taken before the subscription request
            val configuration = getAdsConfiguration()

            _state.value = State.Success(
                result.content,
                result.dataParts,
                if (authRepository.isUserAuthorized()) {
                    // The subscription request is made only for authorized users; others get false
                    // without a request.
                    newsRepository.isSubscribed(this@NewsViewModel.newsId, Entity.NEWS.id)
                } else {
                    false
                },
                settings.autoPlayVideo,
                getMute(),
                configuration
            )
            // Called only after the Success state has been set.
            metrics.sendIfContentReady()
        }
    }
}
