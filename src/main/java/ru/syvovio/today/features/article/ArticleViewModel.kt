/*
 * Loads one article into an observable state and routes taps on its tags, links, themes and
 * related articles to other screens. The state starts as Loading, and loadArticle replaces it with
 * Success once the article and the subscription flag have been fetched. The overridden
 * subscription, mute and comment-count hooks only rewrite an existing Success, so they do nothing
 * while the article is still loading. Errors reaching handleException go first to the base class
 * and then to the error helper, whose retry reloads the same article id.
 */
package ru.syvovio.today.features.article

import android.net.Uri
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
import ru.syvovio.today.utils.deeplink.DeepLinkParser
import ru.syvovio.today.utils.network.NetworkHelper
import ru.syvovio.today.utils.routing.ArticlesScreen
import ru.syvovio.today.utils.routing.ConcreteThemeScreen
import ru.syvovio.today.utils.routing.ScreenByLink
import ru.syvovio.today.utils.routing.TagScreen
import ru.terrakok.cicerone.Router

class ArticleViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val newsRepository: NewsRepository,
    private val errorHelper: ErrorHelper,
    private val router: Router,
    private val deepLinkParser: DeepLinkParser,
    private val trackerWrapper: TrackerWrapper,
    private val settings: SettingsRepository,
    pushRepository: PushRepository,
    rootHelper: RootHelper,
    subscriptionsRepository: SubscriptionsRepository,
    networkHelper: NetworkHelper,
    screenNameHolder: ScreenNameHolder,
    featureFlagService: FeatureFlagsService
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
    featureFlagService
) {

    /**
     * Only loadArticle moves this out of Loading, and nothing here ever sets it back to Loading.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    val state: StateFlow<State> = _state.asStateFlow()
    /**
     * The value -1 means no article has been chosen yet; loadArticle fixes the id on its first
     * call.
     */
    var articleId: Int = -1

    // The error is shown on screen only while no content is loaded and it is not an auth error; retry reloads the article
    private val onError = { error: Throwable ->
        errorHelper.processError(
            error,
            state.value !is State.Success && error !is AuthException
        ) { loadArticle(articleId) }
    }

    /**
     * Returns null until a Success state exists, so callers get nothing while the article is
     * loading.
     */
    override fun getBaseData(): ContentAndSubscription? {
        val currentState = state.value as? State.Success
        currentState?.let {
            return ContentAndSubscription(it.content, it.isSubscribed, it.isMuted)
        }
        return null
    }

    override fun updateSubscription(isSubscribed: Boolean) {
        val currentState = state.value as? State.Success
        currentState?.let {
            _state.value = it.copy(isSubscribed = isSubscribed)
        }
    }


    override fun updateMute(isMute: Boolean) {
        val currentState = state.value as? State.Success
        currentState?.let {
            _state.value = it.copy(isMuted = isMute)
        }
    }


    /**
     * Updates the count locally instead of refetching the article; for example, 4 comments become
     * 5 in a copied Success state.
     */
    override fun onCommentAdded() {
        val currentState = state.value as? State.Success
        currentState?.let { success ->
            val content = success.content
            _state.value =
                success.copy(
                    content = content.copy(
                        commentsInfo = content.commentsInfo.copy(
                            commentCount = content.commentsInfo.commentCount + 1
                        )
                    )
                )
        }
    }

    /**
     * Base handling runs before the screen-level error display, so both always see the same
     * throwable.
     */
    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        onError(throwable)
    }

    fun onTagClicked(id: Int) {
        router.navigateTo(TagScreen(id))
    }

    /**
     * External links are tracked and passed with false, while internal links skip tracking and are
     * passed with true.
     */
    fun onLinkClicked(link: String) {
        val uri = Uri.parse(link)
        val screen = ScreenByLink(
            link,
            if (deepLinkParser.isOuterLink(uri)) {
                trackerWrapper.onLinkClicked(link)
                false
            } else {
                true
            }
        )
        router.navigateTo(screen)
    }

    fun onThemeClicked(id: Int) {
        router.navigateTo(ConcreteThemeScreen(id))
    }

    fun onArticleClicked(id: Int) {
        router.navigateTo(ArticlesScreen(id))
    }

    fun loadArticle(id: Int) {
        // Only the first id sticks: after loadArticle(10), a later loadArticle(20) still fetches
        // article 10, and so does the onError retry.
        if (articleId == -1) {
            articleId = id
        }

        launch {
            val article = newsRepository.article(articleId)
            // Unauthorized users count as not subscribed, and no subscription request is made for
            // them.
            val isSubscribed =
                if (authRepository.isUserAuthorized()) {
                    newsRepository.isSubscribed(articleId, Entity.CARD.id)
                } else {
                    false
                }
            // Autoplay, mute and ads settings are read once here, so they reflect the moment the
            // article finished loading.
            _state.value =
                State.Success(
                    article.content,
                    article.dataParts,
                    isSubscribed,
                    settings.autoPlayVideo,
                    getMute(),
                    getAdsConfiguration()
                )
            // Metrics are sent only after Success has been published, so they never fire for a
            // failed load.
            metrics.sendIfContentReady()
        }
    }

    /**
     * Loading carries no data; Success bundles everything the screen needs to render the article.
     */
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
