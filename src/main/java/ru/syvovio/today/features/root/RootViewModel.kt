/*
 * Backs the root screen by sending navigation through the injected Cicerone Router: it opens
 * links, replaces the root screen, logs out and turns deep links into screen transitions. A deep
 * link goes through DeepLinkParser, and a when over the parsed entity picks a screen class and
 * passes it the id, the push flag and, for inner links, the current name from ScreenNameHolder.
 * Positions from tab clicks are forwarded to ClickOnNavigationTabChannel. On creation, if Google
 * Play is available, it waits, reads the app version feature flag and publishes a newer payload on
 * lastAppVersionFlow. selectNewsEvent signals the view after a link to the main page.
 */
package ru.syvovio.today.features.root

import android.net.Uri
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.syvovio.today.App
import ru.syvovio.today.BuildConfig
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.preferences.PreferencesManager
import ru.syvovio.today.feature_flags.data.AppVersionManifestFeatureFlag
import ru.syvovio.today.feature_flags.data.AppVersionManifestPayload
import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.utils.ClickOnNavigationTabChannel
import ru.syvovio.today.utils.deeplink.DeepLinkParser
import ru.syvovio.today.utils.mvvm.events.Event
import ru.syvovio.today.utils.mvvm.events.SingleLiveEvent
import ru.syvovio.today.utils.routing.ArticlesScreen
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.ConcreteThemeScreen
import ru.syvovio.today.utils.routing.NewsListScreen
import ru.syvovio.today.utils.routing.NewsScreen
import ru.syvovio.today.utils.routing.ScreenByLink
import ru.syvovio.today.utils.routing.StreamScreen
import ru.syvovio.today.utils.routing.VideoNewsScreen
import ru.terrakok.cicerone.Router

private const val PUSH_TOKEN = "push_token"

/**
 * featureFlagService is a plain constructor parameter rather than a field, so only init can reach
 * it.
 */
class RootViewModel @Inject constructor(
    private val router: Router,
    private val deepLinksParser: DeepLinkParser,
    private val authRepository: AuthRepository,
    private val screenNameHolder: ScreenNameHolder,
    private val clickOnNavigationTabChannel: ClickOnNavigationTabChannel,
    preferencesManager: PreferencesManager,
    featureFlagService: FeatureFlagsService,
) : BaseViewModel() {

    /**
     * Posted only from the Entity.MAIN branch of checkDeepLink, after the router has gone back to
     * the news list.
     */
    val selectNewsEvent = SingleLiveEvent<Unit>()

    /**
     * With replay = 1 a collector that subscribes after the update check still receives the last
     * payload, and DROP_OLDEST lets tryEmit replace it instead of suspending or failing.
     */
    private val _lastAppVersionFlow: MutableSharedFlow<AppVersionManifestPayload> =
        MutableSharedFlow<AppVersionManifestPayload>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val lastAppVersionFlow: SharedFlow<AppVersionManifestPayload> = _lastAppVersionFlow.asSharedFlow()

    fun openUrl(url: String) = router.navigateTo(ScreenByLink(url, false))

    /**
     * newRootScreen clears the back stack and makes the given screen its only entry.
     */
    fun setupRootScreen(screen: ru.terrakok.cicerone.Screen) = router.newRootScreen(screen)

    fun checkDeepLink(uri: Uri, isPush: Boolean, isInnerLink: Boolean) {
        // A null parse result, an entity outside the listed cases, or a missing id for an id-based
        // entity leaves navigation unchanged.
        deepLinksParser.parse(uri)?.let { pathData ->
            when (pathData.screen) {
                // The current screen name is passed as referrer only for inner links. External
                // links and pushes get null.
                Entity.NEWS -> pathData.id?.let { newsId ->
                    router.navigateTo(
                        NewsScreen(
                            id = newsId,
                            referrer = if (isInnerLink) screenNameHolder.getScreenName() else null,
                            isPush = isPush
                        )
                    )
                }
                Entity.VIDEO_NEWS -> pathData.id?.let { newsId ->
                    router.navigateTo(
                        VideoNewsScreen(
                            id = newsId,
                            referrer = if (isInnerLink) screenNameHolder.getScreenName() else null,
                            isPush = isPush
                        )
                    )
                }
                Entity.CARD -> pathData.id?.let { cardId ->
                    router.navigateTo(
                        ArticlesScreen(
                            id = cardId,
                            referrer = if (isInnerLink) screenNameHolder.getScreenName() else null,
                            isPush = isPush
                        )
                    )
                }
                Entity.THEME -> pathData.id?.let { themeId ->
                    router.navigateTo(
                        ConcreteThemeScreen(
                            id = themeId,
                            referrer = if (isInnerLink) screenNameHolder.getScreenName() else null,
                            isPush = isPush
                        )
                    )
                }
                // Unlike the other branches, the stream id is turned into a string with toString
                // before StreamScreen gets it.
                Entity.STREAM -> pathData.id?.let { streamId ->
                    router.navigateTo(
                        StreamScreen(
                            id = streamId.toString(),
                            referrer = if (isInnerLink) screenNameHolder.getScreenName() else null,
                            isPush = isPush
                        )
                    )
                }
                Entity.MAIN -> {
                    // Main-page links need no id, so the router returns to the news list instead
                    // of pushing a screen, and only then is the event posted.
                    router.backTo(NewsListScreen())
                    selectNewsEvent.postValue(Event(Unit))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Method for call logout()
     * @param navigateAuth - if True navigate to Auth Screen
     * default value is True
     */
    fun logout(navigateAuth: Boolean = true) {
        // logout is handed to launch, and the navigation below does not wait for it to complete.
        launch { authRepository.logout() }
        if (navigateAuth) router.navigateTo(AuthScreen())
    }

    /**
     * The position is passed on as given, with no range check.
     */
    fun scrollScreenToTop(position: Int) {
        clickOnNavigationTabChannel.post(position)
    }

    companion object {
        /**
         * Delay in milliseconds before init fetches the feature flag, so three seconds.
         */
        const val CHECK_UPDATE_DELAY = 3_000L
    }

    init {
        // Without Google Play the check never runs, so lastAppVersionFlow emits nothing.
        if (App.isGooglePlayAvailable()) {
            launch {
                delay(CHECK_UPDATE_DELAY)
                val featureFlagData =
                    featureFlagService.getFeatureFlagData(AppVersionManifestFeatureFlag)
                // A flag with no payload ends the check without emitting.
                featureFlagData.payload?.let {
                    // Only a strictly newer build is published: apkVersionCode 120 against an
                    // installed VERSION_CODE of 118 is emitted, while 118 or lower is dropped.
                    if (it.apkVersionCode > BuildConfig.VERSION_CODE) _lastAppVersionFlow.tryEmit(it)
                }
            }
        }
    }
}
