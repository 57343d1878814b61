/*
 * Runs the search screen as two chained paged lists: video results for the current query load
 * first, and their pages are passed as a flow into the news source, whose paged list is what the
 * screen shows. Typed queries come in through queryChannel and are filtered and debounced. Each
 * new query replaces both query strings and invalidates both sources, so the paging factories
 * rebuild them with the new text. Boundary callbacks, a paged-insert callback and a shared error
 * handler turn loading outcomes into State updates, which updateState writes on the main thread.
 */
package ru.syvovio.today.features.search

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.syvovio.today.R
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.business.NewsSearchPagingSource
import ru.syvovio.today.business.VideoSearchPagingSource
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideosPagedListData
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.features.common.PagedInsertCallback
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.AdditionalDataObserver
import ru.syvovio.today.utils.ClickOnNavigationTabChannel
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.routing.NewsScreen
import ru.syvovio.today.utils.routing.VideoNewsScreen
import ru.terrakok.cicerone.Router

private const val PAGE_SIZE = 50
/**
 * Milliseconds a query must stay unchanged before a search starts.
 */
private const val QUERY_DEBOUNCE = 1000L
/**
 * Shorter queries are dropped before the debounce, so they neither start a search nor restart its
 * timer.
 */
private const val MIN_QUERY_LENGTH = 3

class SearchViewModel @Inject constructor(
    private val router: Router,
    private val newsRepository: NewsRepository,
    @Application context: Context,
    private val errorHelper: ErrorHelper,
    private val trackerWrapper: TrackerWrapper,
    private val screenNameHolder: ScreenNameHolder,
    val clickOnNavigationTabChannel: ClickOnNavigationTabChannel
) : BaseViewModel() {

    /**
     * Reassigned by the news factory each time paging creates a source; reloadData and the query
     * pipeline invalidate whichever instance is current.
     */
    private lateinit var newsSearchDataSource: NewsSearchPagingSource
    /**
     * Null until the video factory first runs, which is why callers reach it with a safe call.
     */
    private var videoSearchDataSource: VideoSearchPagingSource? = null

    fun setMetricScreen() {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.SEARCH)
        trackerWrapper.onViewScreen()
    }

    /**
     * A null or empty pagedList is what onError treats as nothing shown yet.
     */
    data class State(
        val loadingState: InitialLoadingState = InitialLoadingState.DEFAULT,
        val pagedList: PagedList<NtvData>? = null
    ) {
        enum class InitialLoadingState {
            DEFAULT,
            GOT_SEARCH_RESULTS,
            FOUND_NOTHING
        }
    }

    /**
     * Conflated, so only the latest typed text is kept if the pipeline falls behind.
     */
    val queryChannel = ConflatedBroadcastChannel<String>()

    private val defQueryNews by lazy {
        context.getString(R.string.default_query_news)
    }

    private val defQueryVideo by lazy {
        context.getString(R.string.default_query_video)
    }

    private val additionalDataObserver = AdditionalDataObserver()


    /**
     * Starts as State() so the requireNotNull in currentState holds from construction.
     */
    private val _state = MutableLiveData(State())
    private val currentState: State
        get() = requireNotNull(_state.value)

    val state: LiveData<State>
        get() = _state

    /**
     * Current search queries, starting with the default ones.
     * */
    private var queryNews: String = defQueryNews
    /**
     * Both queries start from the default resource strings and change only together in the query
     * pipeline.
     */
    private var queryVideo: String = defQueryVideo

    /**
     * The reducer runs inside the launched coroutine, so it applies to the state current when it
     * runs on the main thread, not when updateState was called.
     */
    private inline fun updateState(crossinline reducer: State.() -> State) =
        GlobalScope.launch(Dispatchers.Main) {
            _state.value = currentState.reducer()
        }

    /**
     * Invalidating makes each LivePagedListBuilder call its factory again, and the new sources
     * reuse the current queries.
     */
    fun reloadData() {
        videoSearchDataSource?.invalidate()
        newsSearchDataSource.invalidate()
    }

    fun openNews(id: Int) {
        router.navigateTo(NewsScreen(id))
    }

    fun openVideo(id: Int) {
        router.navigateTo(VideoNewsScreen(id))
    }

    /**
     * Pipeline logic separated into several steps and based on the paging library.
     *
     * If query updated fresh data loading into videoLiveData.
     * Then additionalDataObserver propagates this update to newsLiveData, using newsSearchDataSource.
     *
     * If recyclerView scrolls to the end, we load news to newsSearchDataSource and update page in newsLiveData
     * using additionalDataObserver.
     *
     * */

    private lateinit var videoLiveData: LiveData<PagedList<NtvData>>

    /**
     * The check is true when the list is null or empty. For example, an error before any results
     * resets loading to DEFAULT and tells errorHelper the screen is empty, while an error with ten
     * items shown keeps the state.
     */
    private val onError: (Throwable) -> Unit = {
        if (currentState.pagedList?.isEmpty() != false) {
            updateState { copy(loadingState = State.InitialLoadingState.DEFAULT) }
        }
        additionalDataObserver.callbacks[videoLiveData]?.onError()
        errorHelper.processError(it,
            currentState.pagedList?.isEmpty() != false) {
            // The retry reloads both sources with the same queries.
            reloadData()
        }
    }


    internal lateinit var newsLiveData: LiveData<PagedList<NtvData>>

    /**
     * Each inserted news page republishes the list held by newsLiveData and marks results as
     * found.
     */
    private val searchCallback = PagedInsertCallback {
        updateState {
            copy(
                loadingState = State.InitialLoadingState.GOT_SEARCH_RESULTS,
                pagedList = newsLiveData.value
            )
        }
    }

    init {
        val videoSearchDataSourceFactory = object : DataSource.Factory<Int, NtvData>() {
            override fun create(): DataSource<Int, NtvData> {
                // Stored so reloadData and the query pipeline can invalidate this instance; it
                // reads queryVideo at creation time.
                videoSearchDataSource =
                    VideoSearchPagingSource(newsRepository, queryVideo, viewModelScope, onError)
                return videoSearchDataSource as VideoSearchPagingSource
            }
        }

        videoLiveData =
            LivePagedListBuilder(videoSearchDataSourceFactory, pagedListConfig())
                .setBoundaryCallback(object : PagedList.BoundaryCallback<NtvData>() {
                    override fun onZeroItemsLoaded() {
                        super.onZeroItemsLoaded()
                        // Forwards an empty video result to the callback the observer keeps for
                        // videoLiveData, if one is registered.
                        additionalDataObserver.callbacks[videoLiveData]?.onEmpty()
                    }
                })
                .build()

        // Each video page becomes a VideosPagedListData tagged with the hash of queryVideo as read
        // when the page is mapped; this flow is handed to every news source created below.
        val videosLoaded = additionalDataObserver.createFlow(videoLiveData) {
            VideosPagedListData(it, queryVideo.hashCode())
        }

        val newsSearchDataSourceFactory = object : DataSource.Factory<Int, NtvData>() {
            override fun create(): DataSource<Int, NtvData> {
                newsSearchDataSource =
                    NewsSearchPagingSource(newsRepository, queryNews, viewModelScope, videosLoaded, onError)
                return newsSearchDataSource
            }
        }

        // Zero items here means the search matched nothing, so the state becomes FOUND_NOTHING.
        newsLiveData = LivePagedListBuilder(newsSearchDataSourceFactory, pagedListConfig())
            .setBoundaryCallback(object : PagedList.BoundaryCallback<NtvData>() {
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    updateState {
                        copy(
                            loadingState = State.InitialLoadingState.FOUND_NOTHING
                        )
                    }
                }
            })
            .build().apply {
                // Observed forever so the news list loads without a UI observer; every new
                // PagedList, as produced after each invalidate, gets searchCallback attached
                // weakly.
                observeForever {
                    it.addWeakCallback(null, searchCallback)
                }
            }

        queryChannel.asFlow()
            .filter { it.length >= MIN_QUERY_LENGTH }
            .debounce(QUERY_DEBOUNCE)
            .onEach {
                // Skips repeated text, such as retyping the current query, avoiding a reload and a
                // duplicate search event.
                if (queryNews != it) {
                    queryNews = it
                    queryVideo = it
                    // The queries are set before invalidating because the factories read them when
                    // building the new sources.
                    videoSearchDataSource?.invalidate()
                    newsSearchDataSource.invalidate()
                    trackerWrapper.onSearch(queryNews)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Exceptions caught by the base view model take the same path as paging errors.
     */
    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        onError(throwable)
    }

    /**
     * With placeholders off, the lists contain only loaded items, in pages of fifty.
     */
    private fun pagedListConfig() = PagedList.Config.Builder()
        .setPageSize(PAGE_SIZE)
        .setEnablePlaceholders(false)
        .build()
}
