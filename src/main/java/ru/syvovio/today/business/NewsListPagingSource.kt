/*
 * Feeds a page-keyed list of news whose pages are integer numbers. The first load combines the
 * top-news block, a news block of at least twenty items gathered across consecutive pages, and any
 * extra material flows into one flattened list. Later loads fetch one page each. All loading goes
 * through the private launch helper, so failures reach onError instead of the callbacks.
 */
package ru.syvovio.today.business

import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow
import ru.syvovio.today.data.network.data.NewsBlock
import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.StoriesBlockData
import ru.syvovio.today.data.network.data.TopNewsAndAnnouncesBlockData
import ru.syvovio.today.data.network.data.VideosBlockData

private const val STARTING_PAGE_INDEX = 0
private const val MATERIALS_STEP = 5

private const val MINIMUM_NEWS_COUNT = 20

class NewsListPagingSource(
    internal val newsRepository: NewsRepository,
    internal val scope: CoroutineScope,
    internal val onError: (error: Throwable) -> Unit,
    private val materials: List<Flow<NtvData>>? = null
) : PageKeyedDataSource<Int, NtvData>() {

    /**
     * Reports uncaught load failures to onError, switched to the main dispatcher of the same
     * scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        scope.launch(Dispatchers.Main) {
            onError.invoke(exception)
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, NtvData>) {
        val topNews = flow { emit(newsRepository.topNewsAndAnnounces()) }
        // The news flow updates this when it pulls extra pages, and the result reads it later, so
        // the next key follows the last page fetched. For example, if pages 0 and 1 return 8 and
        // 15 items, page ends at 1 and the next key is 2.
        var page = STARTING_PAGE_INDEX
        val news = flow {
            val newsArray = ArrayList(newsRepository.newsList(page))
            page = checkAndLoadMoreNews(newsArray, page)
            emit(NewsBlock(newsArray))
        }
        val newsAndMaterialsFlows = arrayListOf<Flow<NtvData>>(topNews, news)
        if (materials != null) {
            newsAndMaterialsFlows.addAll(materials)
        }
        // combineTransform waits for every flow to emit before building the first list, so the
        // news flow has already updated page when onResult runs.
        launch {
            combineTransform<NtvData, List<NtvData>>(*newsAndMaterialsFlows.toList().toTypedArray()) { datas ->
                emit(listOf(*datas))
            }.collect { newsList ->
                callback.onResult(newsList.combineItems(), STARTING_PAGE_INDEX, page + 1)
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        // The initial load reports page 0 as its previous key, so this guard keeps page 0 from
        // loading again and ends the list at its start.
        if (params.key > 0) {
            launch {
                val news = newsRepository.newsList(params.key)
                callback.onResult(news, params.key - 1)
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        launch {
            val news = newsRepository.newsList(params.key)
            callback.onResult(news, params.key + 1)
        }
    }

    // Flattens news blocks and inserts every other non-empty block five positions after the previous one
    fun List<NtvData>.combineItems(): List<NtvData> {
        val array = ArrayList<NtvData>()
        // count is an absolute index in the growing list, so each insertion already accounts for
        // the earlier shifts. With a top block and twenty news items, stories land at index 5 and
        // videos at index 10.
        var count = 0
        for (data in this) {
            when(data) {
                is TopNewsAndAnnouncesBlockData -> {
                    array.add(data)
                }
                is NewsBlock -> {
                    array.addAll(data.news)
                }
                is StoriesBlockData -> {
                    if (data.list.isNotEmpty()) {
                        count += MATERIALS_STEP
                        array.add(count, data)
                    }
                }
                is VideosBlockData -> {
                    if (data.list.isNotEmpty()) {
                        count += MATERIALS_STEP
                        array.add(count, data)
                    }
                }
                else -> {
                    // Data of any other type is inserted even when it has no items.
                    count += MATERIALS_STEP
                    array.add(count, data)
                }
            }
        }
        return array
    }

    private suspend fun checkAndLoadMoreNews(newsArray: ArrayList<NewsItemData>, startPage: Int): Int {
        // Keeps fetching the following page until at least 20 items are collected or a page comes
        // back empty, and returns the last page number used.
        if (newsArray.size >= MINIMUM_NEWS_COUNT) {
            return startPage
        }
        var currentPage = startPage
        // This always requests the page after the last one added. An empty page stops the search
        // without advancing the returned page.
        val news = newsRepository.newsList(currentPage + 1)
        if (news.isEmpty()) return startPage
        newsArray.addAll(news)
        currentPage += 1
        return checkAndLoadMoreNews(newsArray, currentPage)
    }

    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        // Runs on the default dispatcher with the shared handler, so loads stay off the main
        // thread.
        return scope.launch(Dispatchers.Default + exceptionHandler) {
            block()
        }
    }

}
