/*
 * Turns UI actions into analytics events. Each method builds a fresh parameter map from
 * commonParams, adds its own keys, wraps the map in MetricParams and hands it to TrackerRouter.
 * commonParams reads the auth state, theme, autoplay setting and, unless told otherwise, the
 * screen name at call time, so the values reflect the moment the event fires. Screen views, video
 * and air heartbeats and the FACEBOOK-only video milestones go through dedicated router methods;
 * every other event goes through routeEvent.
 */
package ru.syvovio.today.statistics.trackers

import javax.inject.Inject
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.business.UiTheme
import ru.syvovio.today.features.auth.web.AuthService
import ru.syvovio.today.statistics.MetricParams
import ru.syvovio.today.statistics.ScreenNameHolder

class TrackerWrapper @Inject constructor(
    private val screenNameHolder: ScreenNameHolder,
    private val trackerRouter: TrackerRouter,
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository
) {

    /**
     * All arguments are optional. A null title, from or referrer simply leaves that key out of the
     * map.
     */
    fun onViewScreen(
        title: String? = null,
        from: String? = null,
        referrer: String? = null,
        isPush: Boolean = false,
        id: Int? = null
    ) {
        val regularParams = commonParams()
        title?.let { regularParams[Tracker.Params.TITLE] = it }
        from?.let { regularParams[Tracker.Params.FROM] = it }
        // A push source wins over any from value and suppresses the referrer. With from = "feed",
        // referrer = "main" and isPush = true, the map ends with from = "push" and no referrer
        // key.
        if (isPush) {
            regularParams[Tracker.Params.FROM] = Tracker.Values.SOURCE_PUSH
        } else {
            referrer?.let { regularParams[Tracker.Params.REFERRER] = it }
        }
        // The optional id is passed as MetricParams' second argument, unlike most events here,
        // which pass only the map.
        val params = MetricParams(regularParams, id)
        trackerRouter.routeScreenView(params)
    }

    fun onLinkClicked(link: String) {
        val regularParams = commonParams()
        regularParams[Tracker.Params.LINK] = link
        val params = MetricParams(regularParams)
        trackerRouter.routeEvent(Tracker.Events.OPEN_LINK, params)
    }

    fun onShare() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.SHARE, params)
    }

    fun onSubscribe() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.ADD_TO_FAVORITES, params)
    }

    fun onUnsubscribe() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.REMOVE_FROM_FAVORITES, params)
    }

    fun onReplyComment() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.REPLY_COMMENT, params)
    }

    fun onLikeComment() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.LIKE_COMMENT, params)
    }

    fun onDislikeComment() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.DISLIKE_COMMENT, params)
    }

    fun onClaimComment() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.CLAIM, params)
    }

    fun onLogin(authService: AuthService) {
        // The when is used as a value, so Kotlin requires it to cover every AuthService constant.
        // Adding a constant to that enum breaks compilation here until it is mapped.
        val serviceName = when(authService) {
            AuthService.VK -> Tracker.Values.LOGIN_TYPE_VK
            AuthService.OK -> Tracker.Values.LOGIN_TYPE_OK
            AuthService.FACEBOOK -> Tracker.Values.LOGIN_TYPE_FB
            AuthService.TWITTER -> Tracker.Values.LOGIN_TYPE_TWI
            AuthService.GOOGLE -> Tracker.Values.LOGIN_TYPE_GOOGLE
            AuthService.PASSMEDIA -> Tracker.Values.LOGIN_TYPE_PM
        }
        // Login and logout skip the screen name. They carry only auth, theme and autoplay, plus
        // the login type for login.
        val regularParams = commonParams(withScreenName = false).also {
            it[Tracker.Params.LOGIN_TYPE] = serviceName
        }

        val params = MetricParams(regularParams)
        trackerRouter.routeEvent(Tracker.Events.LOGIN, params)
    }

    fun onLogout() {
        val params = MetricParams(commonParams(withScreenName = false))
        trackerRouter.routeEvent(Tracker.Events.LOGOUT, params)
    }

    fun onContactSupportEvent() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.CONTACT_SUPPORT, params)
    }

    /**
     * beatParams is applied after the common keys, so any key it shares with them, such as auth or
     * theme, replaces the computed value.
     */
    fun heartbeat(beatParams: Map<String, Any>) {
        val regularParams = commonParams()
        regularParams.putAll(beatParams)
        val params = MetricParams(regularParams)
        trackerRouter.routePlayingInterval(Tracker.Events.VIDEO, params)
    }

    /**
     * These three methods pass videoId as MetricParams' second argument and, through
     * TrackerRouter, reach only a FACEBOOK tracker.
     */
    fun trackFbStartWatchVideo(videoId: Int) =
        trackerRouter.routeFbStartWatchVideo(MetricParams(commonParams(), videoId))

    fun trackFbTime60Watched(videoId: Int) =
        trackerRouter.routeFbTime60Watched(MetricParams(commonParams(), videoId))

    fun trackFbCompleteVideo(videoId: Int) =
        trackerRouter.routeFbCompleteVideo(MetricParams(commonParams(), videoId))

    fun heartbeatAir(beatParams: Map<String, Any>) {
        val regularParams = commonParams()
        regularParams.putAll(beatParams)
        val params = MetricParams(regularParams)
        trackerRouter.routePlayingInterval(Tracker.Events.AIR, params)
    }

    /**
     * Story id and video length are stored as Int values. The map is typed Any, so trackers
     * receive numbers here rather than strings.
     */
    fun onWatchStory(storyId: Int, title: String, videoLength: Int) {
        val regularParams = commonParams()
        regularParams[Tracker.Params.STORY_ID] = storyId
        regularParams[Tracker.Params.TITLE] = title
        regularParams[Tracker.Params.VIDEO_LENGTH] = videoLength

        val params = MetricParams(regularParams)
        trackerRouter.routeEvent(Tracker.Events.STORIES, params)
    }

    fun onComment() {
        val params = MetricParams(commonParams())
        trackerRouter.routeEvent(Tracker.Events.COMMENT, params)
    }

    fun onSearch(query: String) {
        val regularParams = commonParams()
        regularParams[Tracker.Params.QUERY] = query

        val params = MetricParams(regularParams)
        trackerRouter.routeEvent(Tracker.Events.SEARCH, params)
    }

    /**
     * Returns a new mutable map on every call, so callers can add keys without affecting other
     * events. The screen name key is added only when withScreenName is true and the holder returns
     * a non-null name.
     */
    private fun commonParams(withScreenName: Boolean = true): HashMap<String, Any> {
        val isAuth = if (authRepository.isUserAuthorized()) Tracker.Values.YES else Tracker.Values.NO
        val theme = when(settingsRepository.uiTheme) {
            UiTheme.LIGHT -> "light"
            UiTheme.DARK -> "dark"
            UiTheme.SYSTEM -> "system"
        }
        val autoPlay = if (settingsRepository.autoPlayVideo) Tracker.Values.YES else Tracker.Values.NO
        val params = hashMapOf<String, Any>(
            Tracker.Params.AUTH to isAuth,
            Tracker.Params.THEME to theme,
            Tracker.Params.AUTOPLAY to autoPlay
        )
        if (withScreenName) {
            screenNameHolder.getScreenName()?.let { params[Tracker.Params.SCREEN_NAME] = it }
        }

        return params
    }
}
