/*
 * Backs the themes list. In init it builds a paged list, headed by the themes menu title, from
 * ThemesPagingSource and observes every PagedList it emits. An insert at position 0 switches the
 * state to GOT_RESULTS and publishes the list. Errors are shown only while the list is empty, and
 * retry invalidates the latest source so the factory builds a new one. Clicks open the chosen
 * theme. The init block must stay below onError and themesCallback, because Kotlin initializes
 * properties in source order.
 */
package ru.syvovio.today.features.themes.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.syvovio.today.R
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.business.ThemesPagingSource
import ru.syvovio.today.data.network.data.HeaderData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.ThemeData
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ClickOnNavigationTabChannel
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.routing.ConcreteThemeScreen
import ru.terrakok.cicerone.Router

private const val PAGE_SIZE = 30

/**
 * ViewModel
 */
class ThemesViewModel @Inject constructor(
    private val router: Router,
    private val newsRepository: NewsRepository,
    @Application context: Context,
    private val errorHelper: ErrorHelper,
    private val trackerWrapper: TrackerWrapper,
    private val screenNameHolder: ScreenNameHolder,
    val clickOnNavigationTabChannel: ClickOnNavigationTabChannel
) : BaseViewModel() {

    private val _state = MutableLiveData<State>(State())
    val state: LiveData<State> get() = _state

    /**
     * Throws IllegalArgumentException if the state value is ever null.
     */
    private val currentState get() = requireNotNull(_state.value)

    /**
     * Assigned in the factory's create(). Calling reloadAllData before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var themesPagedSource: ThemesPagingSource

    /**
     * Shows the error only while the list is null or empty; the retry action invalidates the
     * current source.
     */
    private val onError = { throwable: Throwable ->
        errorHelper.processError(throwable, currentState.pagedList.isNullOrEmpty()) {
            reloadAllData()
        }
    }

    lateinit var themesLiveData: LiveData<PagedList<NtvData>>

    /**
     * Only inserts at position 0 change state; inserts at later positions and change or remove
     * events are ignored.
     */
    private val themesCallback = object: PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) {
        }

        override fun onInserted(position: Int, count: Int) {
            if(position == 0) {
                updateState {
                    copy(
                        loadingState = State.InitialLoadingState.GOT_RESULTS,
                        pagedList = themesLiveData.value
                    )
                }
            }
        }

        override fun onRemoved(position: Int, count: Int) {

        }

    }

    init {
        // The factory replaces themesPagedSource on each create(), so invalidation always leaves
        // it pointing at the live source.
        themesLiveData = LivePagedListBuilder(
            object : DataSource.Factory<Int, NtvData>() {
                override fun create(): DataSource<Int, NtvData> {
                    themesPagedSource =  ThemesPagingSource(newsRepository,
                        HeaderData(context.getString(R.string.menu_themes)),
                        viewModelScope,
                        onError
                    )
                    return themesPagedSource
                }
            },
            PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE).setEnablePlaceholders(false)
                .build()
        ).build()

        // The paged list holds themesCallback only weakly; the field keeps it reachable.
        themesLiveData.observeForever {
            it.addWeakCallback(null, themesCallback)
        }
    }

    /**
     * Unlike the subscriptions screen, this passes only the theme id, with no source label.
     */
    fun openTheme(item: ThemeData) {
        router.navigateTo(ConcreteThemeScreen(item.id))
    }

    fun setMetricScreen() {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.THEMES)
        trackerWrapper.onViewScreen()
    }

    internal fun reloadAllData() {
        themesPagedSource.invalidate()
    }

    /**
     * @see BaseViewModel.handleException
     */
    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        onError(throwable)
    }

    /**
     * [State] reducer
     */
    private fun updateState(reducer: State.() -> State) = launch(Dispatchers.Main) {
        // Applied on the main dispatcher to the state current when the block runs.
        _state.value = currentState.reducer()
    }

    /**
     * State
     */
    data class State(
        val loadingState: InitialLoadingState = InitialLoadingState.DEFAULT,
        val pagedList: PagedList<NtvData>? = null
    ){
        /**
         * DEFAULT until the first insert at position 0 arrives; there is no separate progress or
         * error value.
         */
        enum class InitialLoadingState {
            DEFAULT,
            GOT_RESULTS
        }
    }

}
