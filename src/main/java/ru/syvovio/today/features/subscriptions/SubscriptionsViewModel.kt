/*
 * Drives the subscriptions screen. It builds a paged list of subscriptions with a header row,
 * publishes a State LiveData, and sends clicks to the matching detail screen. If the user is
 * signed in at construction, loading starts at once. Otherwise the state is NOT_AUTHORIZED and
 * loadSubs runs only after an authorization update reports true. Every data source the factory
 * creates is remembered, so invalidating it (from an error retry or the unsubscribe result) makes
 * the factory build a fresh one. All state changes go through updateState, which applies a reducer
 * on the main dispatcher to the value current at that moment.
 */
package ru.syvovio.today.features.subscriptions

import android.content.Context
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
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.withContext

import ru.syvovio.today.R
import ru.syvovio.today.business.AuthRepository
import ru.syvovio.today.business.SubscriptionsPagingSource
import ru.syvovio.today.business.SubscriptionsRepository
import ru.syvovio.today.data.network.core.error.AuthException
import ru.syvovio.today.data.network.core.error.InternetException
import ru.syvovio.today.data.network.data.CardNewsSubscriptionData
import ru.syvovio.today.data.network.data.HeaderData
import ru.syvovio.today.data.network.data.NewsSubscriptionData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.SubscriptionData
import ru.syvovio.today.data.network.data.ThemeSubscriptionData
import ru.syvovio.today.data.network.data.VideoNewsSubscriptionData
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.features.common.PagedInsertCallback
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ClickOnNavigationTabChannel
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.network.NetworkHelper
import ru.syvovio.today.utils.routing.ArticlesScreen
import ru.syvovio.today.utils.routing.AuthScreen
import ru.syvovio.today.utils.routing.ConcreteThemeScreen
import ru.syvovio.today.utils.routing.NewsScreen
import ru.syvovio.today.utils.routing.VideoNewsScreen
import ru.terrakok.cicerone.Router

/**
 * Page size for the PagedList config; placeholders are disabled, so only loaded rows count.
 */
private const val PAGE_SIZE = 30

class SubscriptionsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    @Application context: Context,
    private val router: Router,
    private val errorHelper: ErrorHelper,
    private val trackerWrapper: TrackerWrapper,
    private val screenNameHolder: ScreenNameHolder,
    private val networkHelper: NetworkHelper,
    val clickOnNavigationTabChannel: ClickOnNavigationTabChannel
) : BaseViewModel() {

    /**
     * Stays null until loadSubs runs, and is replaced by a new LiveData on each call.
     */
    var subsLiveData: LiveData<PagedList<NtvData>>? = null
    /**
     * Kept in a field because the paged lists hold it only weakly. It sets GOT_RESULTS and
     * republishes whatever list subsLiveData holds when it fires.
     */
    private val subsCallback: PagedInsertCallback = PagedInsertCallback {
        updateState {
            copy(
                viewState = State.InitialLoadingState.GOT_RESULTS,
                pagedList = subsLiveData?.value
            )
        }
    }
    /**
     * The most recent source from the factory; invalidate always targets this one.
     */
    private var subsPagedSource: SubscriptionsPagingSource? = null

    data class State(
        val viewState: InitialLoadingState = InitialLoadingState.PROGRESS,
        val pagedList: PagedList<NtvData>? = null
    ) {
        enum class InitialLoadingState {
            NOT_AUTHORIZED, PROGRESS, GOT_RESULTS
        }
    }

    /**
     * Starts as State(), that is PROGRESS with a null list, so getCurrentState's requireNotNull
     * holds as long as nothing sets the value to null.
     */
    private val _state: MutableLiveData<State> = MutableLiveData(State())
    val state: LiveData<State>
        get() = _state

    /**
     * Resolved once at construction and reused for the header of every new data source.
     */
    private val headerText: String =
        context.getString(R.string.menu_subscriptions)
    /**
     * Auth errors switch the screen to NOT_AUTHORIZED and are never shown as an error. Other
     * errors are shown only while the list is null or empty, so a failure on a later page does not
     * cover rows already loaded.
     */
    private val onError: (Throwable) -> Unit = { throwable ->
        val isAuthError = throwable is AuthException
        if (isAuthError) {
            updateState {
                copy(
                    viewState = State.InitialLoadingState.NOT_AUTHORIZED,
                    pagedList = subsLiveData?.value
                )
            }
        }
        val pagedList = getCurrentState().pagedList
        val throwableCanShow = (pagedList == null || pagedList.isEmpty()) && !isAuthError
        errorHelper.processError(throwable, throwableCanShow) {
            // Retry reloads only for non-auth errors; for an auth error the state has already
            // moved to NOT_AUTHORIZED.
            if (throwable !is AuthException) {
                reloadAllData()
            }
        }
    }

    /**
     * Kotlin runs initializers and init blocks in source order, so this block must stay below
     * headerText, onError and subsCallback, which loadSubs uses.
     */
    init {
        if (authRepository.isUserAuthorized()) {
            updateState {
                copy(viewState = State.InitialLoadingState.PROGRESS)
            }
            loadSubs()
        } else {
            listenToAuth()
        }
    }

    /**
     * Throws IllegalArgumentException if the LiveData value is ever null.
     */
    private fun getCurrentState(): State =
        requireNotNull(_state.value)

    /**
     * Each call wires a new factory, config and LiveData. LivePagedListBuilder calls create()
     * again whenever the current source is invalidated.
     */
    internal fun loadSubs() {
        val dataSourceFactory = object : DataSource.Factory<Int, NtvData>() {
            override fun create(): DataSource<Int, NtvData> {
                val pagedSource = SubscriptionsPagingSource(
                    subscriptionsRepository,
                    HeaderData(headerText),
                    viewModelScope,
                    onError
                )
                // Stored so that reloadAllData and the unsubscribe listener invalidate the source
                // that is live now, not a stale one.
                subsPagedSource = pagedSource
                return pagedSource
            }
        }
        val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()

        subsLiveData = LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()

        // observeForever has no lifecycle owner and must be called on the main thread. Each new
        // PagedList, including ones built after invalidation, gets subsCallback attached.
        subsLiveData?.observeForever { it.addWeakCallback(null, subsCallback) }
    }

    // Waits for the user to sign in, then starts loading subscriptions
    private fun listenToAuth() {
        updateState {
            copy(viewState = State.InitialLoadingState.NOT_AUTHORIZED)
        }
        launch {
            // consume cancels the update channel when the loop ends or throws.
            authRepository.getAuthorizationUpdates().consume {
                // The loop keeps listening after the first sign-in, so every later true value sets
                // PROGRESS and calls loadSubs again, building another paged list.
                for (isAuthorized in this) {
                    if (isAuthorized) {
                        updateState {
                            copy(viewState = State.InitialLoadingState.PROGRESS)
                        }
                        // Switched to Main because loadSubs calls observeForever, which must run
                        // on the main thread.
                        withContext(Dispatchers.Main) {
                            loadSubs()
                        }
                    }
                }
            }
        }
    }

    /**
     * Subtypes of SubscriptionData other than these four fall through the when and do nothing.
     */
    fun clickItem(item: SubscriptionData) {
        when (item) {
            is NewsSubscriptionData -> navigateToNews(item.id)
            is VideoNewsSubscriptionData -> navigateToVideo(item.id)
            is CardNewsSubscriptionData -> navigateToArticle(item.id)
            is ThemeSubscriptionData -> navigateToTheme(item.id)
        }
    }

    /**
     * While offline, this shows an InternetException with the show flag forced true and does not
     * navigate.
     */
    fun navigateToAuth() {
        if (!networkHelper.isOnline()) {
            errorHelper.processError(InternetException(), true)
            return
        }
        router.navigateTo(AuthScreen())
    }

    /**
     * Returns a (String, Bundle) listener. Only the "subscription" key reloads the list, and it
     * does nothing before the first source exists.
     */
    fun getUnsubscribeListener() = { requestKey: String, _: Bundle ->
        if (requestKey == "subscription") {
            subsPagedSource?.invalidate()
        }
    }

    fun setMetricScreen() {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.FAVORITES)
        trackerWrapper.onViewScreen()
    }

    /**
     * Does nothing until loadSubs has created a source.
     */
    internal fun reloadAllData() {
        subsPagedSource?.invalidate()
    }

    /**
     * Runs the base handling first, then the screen-specific onError.
     */
    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        onError(throwable)
    }

    /**
     * The detail screens here all receive the "Favorites" label along with the item id.
     */
    private fun navigateToNews(id: Int) {
        router.navigateTo(NewsScreen(id, "Favorites"))
    }

    private fun navigateToVideo(id: Int) {
        router.navigateTo(VideoNewsScreen(id, "Favorites"))
    }

    private fun navigateToArticle(id: Int) {
        router.navigateTo(ArticlesScreen(id, "Favorites"))
    }

    private fun navigateToTheme(id: Int) {
        router.navigateTo(ConcreteThemeScreen(id, "Favorites"))
    }

    /**
     * Reducers read getCurrentState inside the launched block, so each one sees the value left by
     * any reducer that already ran.
     */
    private fun updateState(reducer: State.() -> State): Job =
        launch(Dispatchers.Main) {
            _state.value = getCurrentState().reducer()
        }

}
