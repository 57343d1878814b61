/*
 * Shared view model for content detail screens: it handles sharing, subscription, comments, mute,
 * text size, screen metrics and ad settings. It reads the current item through getBaseData and
 * reports state changes back through the abstract update hooks. Actions that need sign-in store a
 * PostponeAction and open the auth screen, and onAttachToView must run when the view returns so
 * that the stored action is replayed or dropped. Methods that read content skip their work while
 * getBaseData returns null, although share still records its tracker event.
 */
package ru.syvovio.today.features.root.common.content

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import ru.syvovio.today.R
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.PushRepository
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.business.SubscriptionsRepository
import ru.syvovio.today.data.network.core.error.InternetException
import ru.syvovio.today.data.network.data.Content
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.feature_flags.data.VodAdsFeatureFlag
import ru.syvovio.today.feature_flags.service.FeatureFlagsService
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.VideoHeartbeatTickerImpl
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.ui.utils.FontSizeHelper
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.network.NetworkHelper
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.CommentEditorScreen
import ru.syvovio.today.utils.routing.CommentsScreen
import ru.syvovio.today.utils.routing.ShareScreen
import ru.terrakok.cicerone.Router

abstract class BaseContentViewModel(
    private val router: Router,
    private val pushRepository: PushRepository,
    private val trackerWrapper: TrackerWrapper,
    private val rootHelper: RootHelper,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val authRepository: AuthRepository,
    private val networkHelper: NetworkHelper,
    private val errorHelper: ErrorHelper,
    private val screenNameHolder: ScreenNameHolder,
    private val settingsRepository: SettingsRepository,
    private val featureFlagService: FeatureFlagsService,
) : BaseViewModel() {

    /**
     * The ticker is given viewModelScope, so coroutines it launches there are cancelled when this
     * view model is cleared.
     */
    val heartbeatTicker = VideoHeartbeatTickerImpl(trackerWrapper, settingsRepository, viewModelScope)

    /**
     * setScreen stores from, referrer and isPush so that sendIfContentReady can report them later,
     * once content has loaded. If setScreen is never called, null, null and false are sent. Entity
     * ids other than news, video news and card leave the screen holder unchanged.
     */
    val metrics: ContentMetric = object : ContentMetric {
        private var from: String? = null
        private var referrer: String? = null
        private var isPush: Boolean = false
        override fun setScreen(id: Int, entityId: Int, from: String?, referrer: String?, isPush: Boolean) {
            this.from = from
            this.referrer = referrer
            this.isPush = isPush
            when (entityId) {
                Entity.NEWS.id -> {
                    screenNameHolder.setScreen(ScreenNameHolder.Screen.CONCRETE_NEWS, id)
                }
                Entity.VIDEO_NEWS.id -> {
                    screenNameHolder.setScreen(ScreenNameHolder.Screen.VIDEOS, id)
                }
                Entity.CARD.id -> {
                    screenNameHolder.setScreen(ScreenNameHolder.Screen.ARTICLES, id)
                }
            }
        }

        // Nothing is sent while content is missing, so a caller can invoke this again after the
        // data arrives.
        override fun sendIfContentReady() {
            getBaseData()?.let {
                trackerWrapper.onViewScreen(it.content.title, from, referrer, isPush, it.content.id)
            }
        }
    }

    fun changeTextSize() = FontSizeHelper.iterate()

    /**
     * The shared text is the content title, a platform line separator, and then the share link.
     */
    fun share(dialogTitle: String) {
        trackerWrapper.onShare()
        getBaseData()?.run {
            router.navigateTo(ShareScreen(dialogTitle, "${content.title}${System.lineSeparator()}${content.shareLink}"))
        }
    }

    /**
     * The new state is the inverse of the snapshot from getBaseData. For example, isSubscribed
     * true leads to removeSubscription and then updateSubscription(false). If no push token is
     * available, a snackbar is shown and any postponed action is kept.
     */
    fun toggleSubscription() {
        if (!authRepository.isUserAuthorized()) {
            postponedAction = PostponeAction.SUBSCRIBE
            router.navigateTo(AuthScreen())
            return
        }
        getBaseData()?.let {
            launch {
                val token = pushRepository.getToken()
                if (token != null) {
                    val newIsSubscribed = !it.isSubscribed
                    if (newIsSubscribed) {
                        trackerWrapper.onSubscribe()
                        subscriptionsRepository.addSubscription(it.content.id, it.content.entityId, token)
                    } else {
                        trackerWrapper.onUnsubscribe()
                        subscriptionsRepository.removeSubscription(it.content.id, it.content.entityId, token)
                    }
                    updateSubscription(newIsSubscribed)
                    // The postponed action is cleared only after a successful toggle, so a replay
                    // from onAttachToView counts as consumed.
                    postponedAction = null
                } else rootHelper.showSnackbar(R.string.something_went_wrong)
            }
        }
    }

    /**
     * The checks run in a fixed order: offline, not commentable, has comments, then signed in. For
     * example, with commentCount 0 and a guest user, OPEN_COMMENTS is stored and the auth screen
     * opens. With commentCount 3, the list opens whatever the auth state.
     */
    fun openComments() {
        getBaseData()?.let {
            it.content.run {
                // The postponed action is cleared first, so a replayed OPEN_COMMENTS is consumed
                // even if one of the checks below ends the call early.
                postponedAction = null
                if (!networkHelper.isOnline()) {
                    errorHelper.processError(InternetException(), true)
                    return
                }
                if (!commentsInfo.isCommentable) return
                if (commentsInfo.commentCount > 0) {
                    router.navigateTo(CommentsScreen(this))
                } else {
                    if (authRepository.isUserAuthorized()) {
                        // The editor navigation is posted as a later message on the main looper
                        // instead of running inside this call.
                        Handler(Looper.getMainLooper()).post {
                            router.navigateTo(CommentEditorScreen(commentsInfo.cKey, false, true))
                        }
                    } else {
                        postponedAction = PostponeAction.OPEN_COMMENTS
                        router.navigateTo(AuthScreen())
                    }
                }
            }
        }
    }

    /**
     * If the user returns without signing in, the pending action is discarded instead of looping
     * back to auth. Otherwise it is replayed, and the replayed method clears postponedAction
     * itself.
     */
    fun onAttachToView() {
        postponedAction?.let {
            if (!authRepository.isUserAuthorized()) {
                postponedAction = null
                return
            }
            when (it) {
                PostponeAction.SUBSCRIBE -> {
                    toggleSubscription()
                }
                PostponeAction.OPEN_COMMENTS -> {
                    openComments()
                }
            }
        }
    }

    fun back() = router.exit()

    /**
     * The callback reacts only to the "comment_added" key when the bundle holds true under this
     * content's cKey. Bundle.getBoolean yields false for an absent key, so results for other
     * content are ignored.
     */
    fun commentAddedListener(key: String, bundle: Bundle) {
        if (key == "comment_added") {
            getBaseData()?.let {
                if (bundle.getBoolean(it.content.commentsInfo.cKey))
                    onCommentAdded()
            }
        }
    }

    /**
     * The flag is taken from the snapshot's isMuted and then persisted before the subclass hook
     * runs. getMute reads the persisted value.
     */
    fun toggleMute() {
        getBaseData()?.run {
            val isMute = !this.isMuted
            settingsRepository.mute = isMute
            updateMute(isMute)
        }
    }

    fun getMute(): Boolean = settingsRepository.mute

    fun onPlayChanged(isEnabled: Boolean) = rootHelper.setKeepScreenOn(isEnabled)

    fun onError(error: Exception) = errorHelper.processError(error, false)

    /**
     * Each roll is enabled only when the flag is on and its payload entry is enabled. A missing
     * payload or entry gives false, so a disabled flag yields no pre-roll and no post-roll.
     */
    fun getAdsConfiguration(): YandexAdsConfiguration {
        val featureFlag = featureFlagService.getFeatureFlagData(VodAdsFeatureFlag)
        val payload = featureFlag.payload
        return YandexAdsConfiguration.VodAdsConfiguration(
            hasPreRoll = if (featureFlag.enabled) (payload?.preRoll?.enabled ?: false) else false,
            hasPostRoll = if (featureFlag.enabled) (payload?.postRoll?.enabled ?: false) else false,
            0,
        )
    }

    abstract fun updateSubscription(isSubscribed: Boolean)

    abstract fun updateMute(isMute: Boolean)

    abstract fun onCommentAdded()

    /**
     * Subclasses return null until their content has loaded. Every content-dependent action above
     * relies on this.
     */
    abstract fun getBaseData(): ContentAndSubscription?

    class ContentAndSubscription(val content: Content, val isSubscribed: Boolean, val isMuted: Boolean)

    interface ContentMetric {
        fun setScreen(id: Int, entityId: Int, from: String?, referrer: String?, isPush: Boolean)
        fun sendIfContentReady()
    }

    // Action to resume once the user has signed in
    private var postponedAction: PostponeAction? = null

    enum class PostponeAction {
        SUBSCRIBE,
        OPEN_COMMENTS
    }
}
