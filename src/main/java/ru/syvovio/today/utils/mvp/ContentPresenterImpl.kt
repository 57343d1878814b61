/*
 * Turns user actions on a content screen into router navigation, view calls and network requests.
 * Dependencies are injected in init from the root component, so they can be used as soon as the
 * object is built. Likes go through an Rx single on the IO scheduler, while subscription changes
 * run as coroutines on a shared scope. A failed coroutine clears that scope and passes the error
 * to onError, and the next launch builds a fresh scope. Entering fullscreen stores the player and
 * its position so that leaving fullscreen can hand them back to the view.
 */
package ru.syvovio.today.utils.mvp

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.Player
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.PushRepository
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.data.BaseContent
import ru.syvovio.today.di.Injector
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.deeplink.DeepLinkParser
import ru.syvovio.today.utils.routing.ArticlesScreen
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.CommentEditorScreen
import ru.syvovio.today.utils.routing.CommentsScreen
import ru.syvovio.today.utils.routing.ConcreteThemeScreen
import ru.syvovio.today.utils.routing.NewsScreen
import ru.syvovio.today.utils.routing.ScreenByLink
import ru.syvovio.today.utils.routing.TagScreen
import ru.terrakok.cicerone.Router
import timber.log.Timber

class ContentPresenterImpl(val view: BaseView, val onError: (Throwable) -> Unit) {

    @Inject
    lateinit var deepLinkParser: DeepLinkParser

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var pushRepository: PushRepository

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var trackerWrapper: TrackerWrapper

    /**
     * Only onFullscreenClicked sets this, so onExitFromFullscreen does nothing until fullscreen
     * has been entered once.
     */
    private var playerWithPosition: Pair<Player, Int>? = null

    /**
     * A coroutine failure sets this to null, and launch then recreates it with Dispatchers.Default
     * instead of Main.
     */
    internal var scope: CoroutineScope?

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // The scope is built on a plain Job, so a failing child cancels it. Clearing it lets the
        // next launch start from a usable scope.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope = null
            onError.invoke(exception)
        }

    }

    init {
        Injector.rootComponent().inject(this)
        // Every coroutine started through launch overrides this dispatcher with
        // Dispatchers.Default.
        scope = CoroutineScope(Dispatchers.Main)
    }

    fun onCommentsClicked(newsId: Int, title: String, theme: String?, commentCount: Int, timestamp: Long,
                          cKey: String?, link: String, entityId: Int, themeId: Int) {
        // With no comments there is nothing to list, so the user is sent to write the first one,
        // or to the auth screen if they are not logged in.
        if (commentCount > 0) {
            router.navigateTo(
                CommentsScreen(
                    BaseContent(
                        newsId, entityId, timestamp, 0,
                        title, theme, themeId, cKey, link
                    )
                )
            )
        } else {
            if (authRepository.isUserAuthorized) {
                router.navigateTo(CommentEditorScreen(cKey, false, true))
            } else {
                router.navigateTo(AuthScreen())
            }
        }
    }

    fun onChangeTextSizeClicked() = view.changeTextSize()

    fun onShareClicked(text: String) = view.shareText(text)

    fun onBackPressed() = router.exit()

    fun onFullscreenClicked(player: Player, position: Int, is360: Boolean) {
        playerWithPosition = player to position
        view.showFullscreenPlayer(player, is360)
    }

    fun onExitFromFullscreen() {
        playerWithPosition?.let { view.exitFromFullscreen(it.first, it.second) }
    }

    val autoPlay
        get() = settingsRepository.autoPlayVideo

    fun onRelativeNewsClicked(id: Int) {
        router.navigateTo(NewsScreen(id, "read_also"))
    }

    fun onLikeClicked(id: Int) {
        // A thrown error and a reply with status false both end in the same showSetLikeError call.
        rxSingle { apiService.setLikeNews(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it); view.showSetLikeError() }) { result ->
                if (!result.status) view.showSetLikeError()
            }
    }

    fun onAddToFavoritesClicked(id: Int, entityId: Int, add: Boolean) {
        if (authRepository.isUserAuthorized) {
            launch {
                // Without a push token the request is skipped, no tracker event fires and the view
                // gets no result.
                val token = pushRepository.getToken() ?: return@launch
                if (add) {
                    trackerWrapper.onSubscribe()
                    apiService.addSubscription(id, entityId, token)
                } else {
                    trackerWrapper.onUnsubscribe()
                    apiService.removeSubscription(id, entityId, token)
                }

                // The first element is always true on this path; failures never reach it and go to
                // the exception handler instead.
                val pair = true to add
                // The coroutine runs on Dispatchers.Default, so the view update has to switch to
                // Main.
                withContext(Dispatchers.Main) { view.showFavAddResult(pair) }
            }
        } else {
            router.navigateTo(AuthScreen())
        }
    }

    fun checkAutorun() = view.changeAutorun(settingsRepository.autoPlayVideo)

    fun openTag(id: Int) = router.navigateTo(TagScreen(id))

    fun setCommentAddListener(key: String, bundle: Bundle) {
        // The key parameter is not used; if the bundle lacks the flag, getBoolean returns false.
        val isAdded = bundle.getBoolean("comment_added")
        view.updateCommentIndicator(isAdded)
    }

    fun onThemeClicked(themeId: Int) = router.navigateTo(ConcreteThemeScreen(themeId))

    fun onLinkClicked(link: String) {
        val uri = Uri.parse(link)

        var internal = true

        // Only outer links are tracked, and they are opened as external; every other link opens as
        // an internal screen.
        if (deepLinkParser.isOuterLink(uri)) {
            trackerWrapper.onLinkClicked(link)
            internal = false
        }

        val screen = ScreenByLink(link, internal)
        router.navigateTo(screen)
    }

    fun onArticleClicked(id: Int) = router.navigateTo(ArticlesScreen(id))

    fun onDestroy() {
        // Cancelling stops running coroutines, but scope keeps its reference and is not set to
        // null.
        scope?.cancel()
    }

    /**
     * The Default scope is created here only when an earlier failure has cleared the field.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.Default)
        }

        // The handler joined into the context catches uncaught failures from the block.
        return scope!!.launch(Dispatchers.Default + exceptionHandler, block = block)
    }
}
