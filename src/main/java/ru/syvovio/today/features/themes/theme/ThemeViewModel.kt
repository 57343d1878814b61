/*
 * Drives a theme screen. loadTheme stores the theme id, reads the subscription status in a
 * coroutine, and builds two paged lists: videos first, because the news paging source is given a
 * flow derived from the videos list. Everything the UI sees lives in one immutable State inside
 * LiveData, and it is replaced only through updateState on the main dispatcher. Paging and
 * coroutine errors go to onError, whose retry calls loadTheme again. Comment, subscribe and metric
 * actions read currentState, so they only act on a theme once the news source has delivered it.
 */
package ru.syvovio.today.features.themes.theme

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.syvovio.today.R
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.business.PushRepository
import ru.syvovio.today.business.ThemeNewsPagingSource
import ru.syvovio.today.business.ThemeVideosPagingSource
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.core.error.AuthException
import ru.syvovio.today.data.network.core.error.InternetException
import ru.syvovio.today.data.network.data.Content
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Theme
import ru.syvovio.today.data.network.data.VideosPagedListData
import ru.syvovio.today.features.common.PagedInsertCallback
import ru.syvovio.today.features.root.RootHelper
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.AdditionalDataObserver
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.network.NetworkHelper
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.CommentEditorScreen
import ru.syvovio.today.utils.routing.CommentsScreen
import ru.syvovio.today.utils.routing.NewsScreen
import ru.syvovio.today.utils.routing.ThemesScreen
import ru.syvovio.today.utils.routing.VideoNewsScreen
import ru.terrakok.cicerone.Router

class ThemeViewModel @Inject constructor(
    private val router: Router,
    private val newsRepository: NewsRepository,
    private val authRepository: AuthRepository,
    private val errorHelper: ErrorHelper,
    private val additionalDataObserver: AdditionalDataObserver,
    private val apiService: ApiService,
    private val pushRepository: PushRepository,
    private val trackerWrapper: TrackerWrapper,
    private val screenNameHolder: ScreenNameHolder,
    private val networkHelper: NetworkHelper,
    private val rootHelper: RootHelper,
) : BaseViewModel() {

    companion object {

        /**
         * Shared by both lists through pagedListConfig, with placeholders disabled.
         */
        private const val PAGE_SIZE = 50
    }

    /**
     * Starts with a default State so currentState's requireNotNull holds before the first update.
     */
    private val state = MutableLiveData(State())

    /**
     * Throws if the value is null. The value starts as State() and updateState only assigns the
     * non-null State its handler returns.
     */
    private val currentState: State
        get() = requireNotNull(state.value)

    fun getState(): LiveData<State> {
        return state
    }

    /**
     * These three are written by setMetricScreen and read when the news source reports its theme,
     * so screen tracking gets them whichever of the two happens first.
     */
    private var from: String? = null
    private var referrer: String? = null
    private var isPush: Boolean = false

    /**
     * Stays 0 until loadTheme runs, and the onError retry reloads with whatever id is stored here.
     */
    private var themeId: Int = 0

    /**
     * Only read by newsCallback, which is attached inside loadTheme after this field is assigned.
     */
    private lateinit var newsLiveData: LiveData<PagedList<NtvData>>
    /**
     * Updated from create(), so after each invalidation it refers to the newest source.
     */
    private var newsPagingSource: ThemeNewsPagingSource? = null
    private lateinit var videosLiveData: LiveData<PagedList<NtvData>>
    private var videosPagingSource: ThemeVideosPagingSource? = null

    /**
     * Runs when items are inserted into the news list: it marks results as received, publishes the
     * current list and refreshes the authorization flag.
     */
    private val newsCallback = PagedInsertCallback {
        updateState {
            copy(
                loadingState = State.InitialLoadingState.GOT_RESULTS,
                pagedList = newsLiveData.value,
                isUserAuthorized = authRepository.isUserAuthorized()
            )
        }
    }

    /**
     * Coroutine failures reported by the base class also go through onError, so they get the same
     * handling and retry as paging errors.
     */
    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)

        onError(throwable)
    }

    private val onError: (Throwable) -> Unit = { throwable: Throwable ->
        with(currentState) {
            // The error takes its own screen only when nothing has loaded yet and it is not an
            // AuthException. For example, a network error with an empty list takes the screen,
            // while the same error with 10 loaded items does not.
            val ownScreen = (pagedList == null || pagedList.isEmpty()) && throwable !is AuthException
            errorHelper.processError(throwable, ownScreen) {
                // The retry rebuilds both paged lists from scratch for the stored themeId.
                loadTheme(themeId)
            }
        }
    }


    fun loadTheme(themeId: Int) {
        this.themeId = themeId

        launch {
            // Unauthorized users are shown as unsubscribed without a repository call.
            val showSubscribed: Boolean = if (authRepository.isUserAuthorized()) {
                newsRepository.isSubscribed(themeId, Entity.SOBYTIE.id)
            } else {
                false
            }

            // Both fields get the same value here; afterwards only isSubscribed changes, in
            // onSubscribeClicked.
            updateState {
                copy(
                    isSubscribed = showSubscribed,
                    isInitialSubscribed = showSubscribed
                )
            }
        }

        // Videos are built before news because the news factory needs videosLoadedFlow, which is
        // created from this LiveData.
        videosLiveData = LivePagedListBuilder<Int, NtvData>(object :
            DataSource.Factory<Int, NtvData>() {
            override fun create(): DataSource<Int, NtvData> {
                return ThemeVideosPagingSource(
                    newsRepository, themeId, viewModelScope, onError
                ).also { videosPagingSource = it }
            }
        }, pagedListConfig())
            .setBoundaryCallback(object : PagedList.BoundaryCallback<NtvData>() {
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()

                    // Signals an empty videos list through whatever callback the observer has
                    // registered under this LiveData; nothing happens if there is none.
                    additionalDataObserver.callbacks[videosLiveData]?.onEmpty()
                }
            })
            .build()

        // Each videos PagedList is wrapped with the themeId before it reaches the news source.
        val videosLoadedFlow = additionalDataObserver.createFlow(videosLiveData) { videos: PagedList<NtvData> ->
            VideosPagedListData(videos, themeId)
        }

        newsLiveData =
            LivePagedListBuilder<Int, NtvData>(object : DataSource.Factory<Int, NtvData>() {
                override fun create(): DataSource<Int, NtvData> {
                    // The trailing lambda receives the loaded Theme: it stores the theme in State
                    // and reports a screen view using the metric fields stored at that moment.
                    return ThemeNewsPagingSource(
                        newsRepository, themeId, viewModelScope, videosLoadedFlow,
                        onError = onError,
                    ) { theme: Theme ->
                        updateState { copy(theme = theme) }

                        trackerWrapper.onViewScreen(
                            title = theme.title,
                            from = from,
                            referrer = referrer,
                            isPush = isPush,
                            id = themeId
                        )
                    }.also { newsPagingSource = it }
                }
            }, pagedListConfig()).build()

        // Each new PagedList, including those created after invalidation, gets newsCallback
        // attached. The list holds that callback weakly, so the field above keeps it alive. The
        // observer is never removed here.
        newsLiveData.observeForever { pagedList ->
            pagedList.addWeakCallback(null, newsCallback)
        }
    }

    fun onUpPressed() {
        router.backTo(ThemesScreen())
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onVideoClicked(videoId: Int) {
        router.navigateTo(VideoNewsScreen(videoId))
    }

    fun onNewsClicked(newsId: Int) {
        router.navigateTo(NewsScreen(newsId))
    }

    /**
     * Offline taps show an internet error on its own screen, and nothing happens until a theme is
     * loaded.
     */
    fun onCommentClicked() {
        if (!networkHelper.isOnline()) {
            errorHelper.processError(InternetException(), ownScreen = true)

            return
        }

        with(currentState) {
            if (theme != null) {
                // With existing comments, a Content is built from the theme and the comment list
                // opens. With none, authorized users go to the editor for a first comment and
                // others go to authorization.
                if (theme.commentCount > 0) {
                    val content = Content(
                        id = theme.id,
                        entityId = theme.entityId,
                        title = theme.title,
                        0L,
                        0,
                        null,
                        0,
                        link = theme.link,
                        shareLink = theme.sharelink,
                        commentsInfo = Content.CommentsInfo(
                            commentCount = theme.commentCount,
                            cKey = theme.cKey,
                            isCommentable = true
                        )
                    )

                    router.navigateTo(CommentsScreen(content))
                } else {
                    if (authRepository.isUserAuthorized()) {
                        router.navigateTo(
                            CommentEditorScreen(
                                cKey = theme.cKey,
                                isFirstComment = true
                            )
                        )
                    } else {
                        router.navigateTo(AuthScreen())
                    }
                }
            }
        }
    }

    /**
     * Toggles the subscription based on isSubscribed; logged-out users are sent to authorization
     * instead.
     */
    fun onSubscribeClicked() {
        if (!networkHelper.isOnline()) {
            errorHelper.processError(InternetException(), ownScreen = true)

            return
        }
        if (authRepository.isUserAuthorized()) {
            launch {
                // A push token is required as the subscription uuid; without one a snackbar is
                // shown and nothing changes.
                val token: String = pushRepository.getToken()
                    ?: run {
                        rootHelper.showSnackbar(R.string.something_went_wrong)

                        return@launch
                    }

                // currentState is read when the coroutine runs, not when the button was tapped.
                currentState.theme?.let {
                    if (currentState.isSubscribed) {
                        apiService.removeSubscription(
                            id = it.id,
                            entityId = Entity.SOBYTIE.id,
                            uuid = token,
                        )

                        trackerWrapper.onUnsubscribe()

                        // State flips only after the API call returns, so if the call throws,
                        // isSubscribed keeps its old value.
                        updateState { copy(isSubscribed = false) }
                    } else {
                        apiService.addSubscription(
                            id = it.id,
                            entityId = Entity.SOBYTIE.id,
                            uuid = token,
                        )

                        trackerWrapper.onSubscribe()

                        updateState { copy(isSubscribed = true) }
                    }
                } ?: run {
                    rootHelper.showSnackbar(R.string.something_went_wrong)

                    return@launch
                }
            }
        } else {
            router.navigateTo(AuthScreen())
        }
    }

    fun getCommentListener(): (String, Bundle) -> Unit {
        return { key: String, bundle: Bundle ->
            when (key) {
                "comment_added" -> {
                    // Counts only comments whose bundle contains this theme's cKey; each match
                    // adds one, for example 4 becomes 5.
                    if (bundle.containsKey(currentState.theme?.cKey)) {
                        currentState.theme?.let { currentTheme ->
                            updateState {
                                copy(theme = currentTheme.copy(commentCount = currentTheme.commentCount + 1))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores metric context and sets the screen name. If the theme is already loaded it tracks the
     * view now, otherwise the news source's theme callback does it later.
     */
    fun setMetricScreen(id: Int, from: String?, referrer: String?, isPush: Boolean) {
        this.from = from
        this.referrer = referrer
        this.isPush = isPush

        screenNameHolder.setScreen(ScreenNameHolder.Screen.THEMES, id)

        currentState.theme?.let { theme ->
            trackerWrapper.onViewScreen(
                title = theme.title,
                from = from,
                referrer = referrer,
                isPush = isPush,
                id = theme.id
            )
        }
    }

    fun onShare() {
        trackerWrapper.onShare()
    }

    private fun pagedListConfig() =
        PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()

    /**
     * The handler runs on the main dispatcher against the State current at that time, not at call
     * time, so queued updates build on each other instead of overwriting.
     */
    private fun updateState(handler: State.() -> State): Job {
        return launch (Dispatchers.Main) {
            with(currentState) {
                state.value = handler()
            }
        }
    }

    /**
     * isUserAuthorized and pagedList are refreshed only by newsCallback; loadingState moves from
     * DEFAULT to GOT_RESULTS on the first news insert.
     */
    data class State(
        val loadingState: InitialLoadingState = InitialLoadingState.DEFAULT,
        val pagedList: PagedList<NtvData>? = null,
        val theme: Theme? = null,
        val isUserAuthorized: Boolean = false,
        val isSubscribed: Boolean = false,
        val isInitialSubscribed: Boolean = false,
    ) {
        enum class InitialLoadingState {
            DEFAULT,
            GOT_RESULTS,
        }
    }
}
