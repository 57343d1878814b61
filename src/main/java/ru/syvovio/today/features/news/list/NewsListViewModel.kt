/*
 * Builds a paged news feed whose pieces come from a server list of materials. prepareMaterials
 * turns each material into a Flow: a paged cards block, a paged video block or a one-shot stories
 * list. The main LivePagedListBuilder factory passes that list to each NewsListPagingSource it
 * creates. A one-time PagedList callback publishes the first loaded page into State and fires
 * screen tracking. Source errors go to onError, which picks a loading state and hands ErrorHelper
 * a retry. updateData rebuilds the material flows before invalidating the current source, so the
 * source the factory creates next reads the fresh list.
 */
package ru.syvovio.today.features.news.list

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.syvovio.today.business.CardsPagingSource
import ru.syvovio.today.business.NewsListPagingSource
import ru.syvovio.today.business.NewsRepository
import ru.syvovio.today.business.SettingsRepository
import ru.syvovio.today.business.VideoMaterialsPagingSource
import ru.syvovio.today.data.network.data.ArticlesBlockData
import ru.syvovio.today.data.network.data.Material
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.StoryItemData
import ru.syvovio.today.data.network.data.VideosBlockData
import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.AdditionalDataObserver
import ru.syvovio.today.utils.ClickOnNavigationTabChannel
import ru.syvovio.today.utils.ErrorHelper
import ru.syvovio.today.utils.deeplink.DeepLinkParser
import ru.syvovio.today.utils.routing.ArticlesScreen
import ru.syvovio.today.utils.routing.NewsScreen
import ru.syvovio.today.utils.routing.ScreenByLink
import ru.syvovio.today.utils.routing.StoriesScreen
import ru.syvovio.today.utils.routing.VideoNewsScreen
import ru.terrakok.cicerone.Router
import ru.syvovio.today.features.news.list.NewsListViewModel.State.InitialLoadingState

/**
 * Page size for the main news list; pagedListConfig also uses it as the prefetch distance.
 */
private const val PAGE_SIZE = 30

/**
 * Page size and prefetch distance for each paged cards or video block.
 */
private const val MATERIALS_PAGE_SIZE = 10

/**
 * A video material whose "key" parameter equals this value is loaded as last-minute content.
 */
private const val LAST_MINUTE = "lastminute"

class NewsListViewModel @Inject constructor(
  private val newsRepository: NewsRepository,
  private val router: Router,
  private val trackerWrapper: TrackerWrapper,
  private val screenNameHolder: ScreenNameHolder,
  private val deepLinkParser: DeepLinkParser,
  private val additionalDataObserver: AdditionalDataObserver,
  private val settingsRepository: SettingsRepository,
  private val errorHelper: ErrorHelper,
  val clickOnNavigationTabChannel: ClickOnNavigationTabChannel
) : BaseViewModel() {

  /**
   * Built once per loadData; each PagedList it emits gets newsInsertCallback attached by the
   * observer in loadData.
   */
  private var newsLiveData: LiveData<PagedList<NtvData>>? = null
  /**
   * The newest source returned by the factory, kept so updateData can invalidate it.
   */
  private var newsSource: NewsListPagingSource? = null
  private var newsInsertCallback: PagedList.Callback? = null
  /**
   * Replaced wholesale by prepareMaterials; the factory passes whatever list is current when
   * create() runs.
   */
  private var flowsList: ArrayList<Flow<NtvData>>? = null
  /**
   * Prevents a second onViewScreen when setMetricScreen has already tracked the screen before the
   * first page arrives.
   */
  private var isScreenTracked: Boolean = false

  // присваивание значения (изначально ничего еще не загружено)
  private val _state = MutableLiveData(State())

  // доступ к текущему значению (null не ожидается)
  private val currentState: State
    get() = requireNotNull(_state.value)

  // наблюдение со стороны UI
  val state: LiveData<State>
    get() = _state

  /**
   * With nothing shown yet the state falls back to DEFAULT, otherwise it stays
   * INITIAL_DATA_LOADED; ErrorHelper learns whether the list is empty and gets loadData as the
   * retry action.
   */
  val onError: (Throwable) -> Unit = {
    if (currentState.pagedList.isNullOrEmpty()) {
      updateState {
        copy(loadingState = InitialLoadingState.DEFAULT)
      }
    } else {
      updateState {
        copy(loadingState = InitialLoadingState.INITIAL_DATA_LOADED)
      }
    }
    errorHelper.processError(it, currentState.pagedList.isNullOrEmpty()) { loadData() }
  }

  private val lives = arrayListOf<LiveData<*>>()

  /**
   * Loading starts as soon as the view model is created.
   */
  init {
    loadData()
  }

  fun back() {
    router.exit()
  }

  fun onConcreteNewsClicked(newsId: Int, from: String? = null) {
    router.navigateTo(NewsScreen(newsId, from))
  }

  fun onConcreteVideoClicked(videoId: Int, from: String?) {
    router.navigateTo(VideoNewsScreen(videoId, from))
  }

  fun onConcreteArticleClicked(newsId: Int, from: String?) {
    router.navigateTo(ArticlesScreen(newsId, from))
  }

  fun onStoryClicked(stories: List<StoryItemData>, storyPosition: Int) {
    navigateToStoriesScreen(stories, storyPosition)
  }

  /**
   * Only outer links are reported to the tracker; ScreenByLink receives the inner flag to choose
   * its target.
   */
  fun onAnnounceClicked(newsId: Int, link: String) {
    val isInnerLink = !deepLinkParser.isOuterLink(Uri.parse(link))
    if (!isInnerLink) trackerWrapper.onLinkClicked(link)
    router.navigateTo(ScreenByLink(link, isInnerLink))
  }

  /**
   * Setting the flag here stops the first-insert callback from tracking the same view again.
   */
  fun setMetricScreen() {
    screenNameHolder.setScreen(ScreenNameHolder.Screen.NEWS_LIST)
    isScreenTracked = true
    trackerWrapper.onViewScreen()
  }

  /**
   * Clears the flag so a later position-0 insert seen by newsInsertCallback reports the view
   * again.
   */
  fun updateData() {
    isScreenTracked = false
    launch {
      prepareMaterials()
      newsSource?.invalidate()
    }
  }

  /**
   * Materials must be prepared before the builder is made, so the first create() already sees a
   * filled flowsList.
   */
  private fun loadData() {
    launch {
      updateState {
        copy(
          loadingState = InitialLoadingState.INITIAL_DATA_LOADING,
          isAutoplay = settingsRepository.autoPlayVideo
        )
      }

      prepareMaterials()

      newsLiveData = LivePagedListBuilder(
        object : DataSource.Factory<Int, NtvData>() {
          override fun create(): DataSource<Int, NtvData> {
            NewsListPagingSource(
              newsRepository, viewModelScope, onError, flowsList
            ).apply {
              // Stored on every create(), including after invalidation, so updateData always
              // invalidates the live source.
              newsSource = this
              return this
            }
          }
        },
        pagedListConfig(PAGE_SIZE)
      ).build()

      // Only an insert at position 0, the first page, is acted on; the other events are ignored.
      newsInsertCallback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) {
        }

        override fun onInserted(position: Int, count: Int) {
          if (position == 0) {
            updateState {
              copy(loadingState = InitialLoadingState.INITIAL_DATA_LOADED, pagedList = newsLiveData?.value)
            }
            // Detaches itself from that PagedList, so later pages do not republish state or track
            // again.
            newsLiveData?.value?.removeWeakCallback(this)
            if (!isScreenTracked) {
              isScreenTracked = true
              trackerWrapper.onViewScreen()
            }
          }
        }

        override fun onRemoved(position: Int, count: Int) {
        }
      }

      // observeForever must be called on the main thread; every new PagedList emitted after
      // invalidation gets the callback again.
      launch(Dispatchers.Main) {
        newsLiveData?.observeForever {
          it.addWeakCallback(null, newsInsertCallback!!)
        }
      }
    }
  }

  /**
   * Exceptions reaching the base handler also go through onError, so the loading state and retry
   * apply to them too.
   */
  override fun handleException(throwable: Throwable) {
    super.handleException(throwable)
    onError.invoke(throwable)
  }

  /**
   * An unknown type throws and aborts the prepareMaterials call that is mapping the materials.
   */
  private fun materialFlow(material: Material): Flow<NtvData> {
    return when (material.type) {
      "cards" -> pagingFlow({
        CardsPagingSource(newsRepository, viewModelScope, onError)
      }) { articlesPagedList ->
        ArticlesBlockData(
          list = articlesPagedList,
          name = material.name
        )
      }
      "video" -> {
        val params = material.getParams()
        // The flag is true only for an exact "lastminute" key; a missing key or blocks entry is
        // passed on as null.
        val lastMinuteContent = params["key"] == LAST_MINUTE
        pagingFlow({
          VideoMaterialsPagingSource(
            newsRepository,
            viewModelScope,
            onError,
            params["key"],
            params["blocks"],
            lastMinuteContent
          )
        }) { videosPagedList ->
          VideosBlockData(list = videosPagedList, name = material.name)
        }
      }
      "stories" -> {
        // Stories are not paged; the flow emits the repository result once.
        flow {
          emit(newsRepository.storiesList())
        }
      }
      else -> throw Exception("There is no PagingSource for such type")
    }
  }

  /**
   * Chains a source factory, a LiveData of paged lists and an observer flow, wrapping each
   * PagedList into block data through createData.
   */
  private fun <D : NtvData> pagingFlow(
    createPagingSource: () -> DataSource<Int, D>,
    createData: (PagedList<D>) -> NtvData
  ): Flow<NtvData> {
    val factory = getFactory(createPagingSource)
    val liveData = createLiveData(factory)
    return additionalDataObserver.createFlow(liveData) { createData(it) }
  }

  private fun <D : NtvData> createLiveData(factory: DataSource.Factory<Int, D>): LiveData<PagedList<D>> {
    // lateinit lets the boundary callback refer to the same LiveData instance that callbacks is
    // keyed by.
    lateinit var liveData: LiveData<PagedList<D>>
    liveData = LivePagedListBuilder(factory, pagedListConfig(MATERIALS_PAGE_SIZE))
      .setBoundaryCallback(
        object : PagedList.BoundaryCallback<D>() {
          override fun onZeroItemsLoaded() {
            super.onZeroItemsLoaded()
            // Calls onEmpty only if a callback has been registered for this LiveData.
            additionalDataObserver.callbacks[liveData]?.onEmpty()
          }
        }).build()
    // Each LiveData built here is kept in lives.
    lives.add(liveData)
    return liveData
  }

  private fun <D : NtvData> getFactory(createPagingSource: () -> DataSource<Int, D>): DataSource.Factory<Int, D> {
    return object : DataSource.Factory<Int, D>() {
      override fun create(): DataSource<Int, D> {
        return createPagingSource()
      }
    }
  }

  private fun navigateToStoriesScreen(stories: List<StoryItemData>, position: Int) {
    // StoriesScreen gets a new ArrayList holding the given stories, not the caller's list object.
    val storiesSource = arrayListOf<StoryItemData>().apply { addAll(stories) }
    router.navigateTo(StoriesScreen(storiesSource, position))
  }

  // обновляем состояние с главного потока
  // безопасно для вызова из любого потока
  private fun updateState(reducer: State.() -> State) = launch(Dispatchers.Main) {
    _state.value = currentState.reducer()
  }

  /**
   * Класс состояния viewmodel (дата класс удобен, т.к. иммутабельный и имеет copy)
   *
   * @param loadingState состояние загрузки страницы
   * @param pagedList лист элементов пейджинга
   * @param isAutoplay настройка автовоспроизведения видео
   */
  data class State(
    val loadingState: InitialLoadingState = InitialLoadingState.DEFAULT,
    val pagedList: PagedList<NtvData>? = null,
    val isAutoplay: Boolean? = null
  ) {

    /**
     * Состояние загрузки страницы
     *
     * @property DEFAULT начальное состояние
     * @property INITIAL_DATA_LOADING состояние загрузки данных
     * @property INITIAL_DATA_LOADED загрузка данных завершена
     */
    enum class InitialLoadingState {
      DEFAULT,
      INITIAL_DATA_LOADING,
      INITIAL_DATA_LOADED
    }
  }

  /**
   * Placeholders are off; with limit 30, the next page is requested once scrolling comes within 30
   * items of the end.
   */
  private fun pagedListConfig(limit: Int) = PagedList.Config.Builder().setPageSize(limit)
    .setPrefetchDistance(limit).setEnablePlaceholders(false).build()

  private suspend fun prepareMaterials() {
    // The old list is replaced before materials() runs, so if that call fails flowsList is left as
    // an empty list.
    flowsList = arrayListOf()
    val materialFlows = newsRepository.materials().map { materialFlow(it) }
    flowsList?.addAll(materialFlows)
  }
}
