/*
 * Serves a theme's news as positional pages, loaded from the repository on background coroutines.
 * The first load zips the videos data with the first news batch, puts a theme header and, if there
 * are videos, the videos block in front, and passes the theme to the callback. Range loads
 * subtract those leading rows from the requested position, so they map to the right news offset
 * only after loadInitial has set the count.
 */
package ru.syvovio.today.business

import androidx.paging.PositionalDataSource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import ru.syvovio.today.data.network.data.HeaderData
import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Theme
import ru.syvovio.today.data.network.data.VideosPagedListData

class ThemeNewsPagingSource(
    private val newsRepository: NewsRepository,
    private val id: Int,
    private val scope: CoroutineScope,
    private val videosFlow: Flow<VideosPagedListData>,
    private val onError: (Throwable) -> Unit,
    private val themeCallback: (Theme) -> Unit
) : PositionalDataSource<NtvData>() {

    // The header and videos rows of the first page, which hold positions but aren't news.
    private var extraRows = 0

    // Errors are reported on the main thread
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(Dispatchers.Main) {
                onError(exception)
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<NtvData>
    ) {
        // Fetches one batch starting at the requested position; the repository returns the news
        // paired with a theme.
        val newsFlow: Flow<Pair<List<NewsItemData>, Theme>> = flow {
            val result = newsRepository.newsInTheme(id, params.requestedStartPosition)
            // A null theme makes this assertion throw, so the flow fails instead of emitting.
            emit(Pair(result.first, result.second!!))
        }

        // First page: theme header, optional videos block, then the news items
        val resFlow = videosFlow.zip(newsFlow) { videos, result ->
            val (news, theme) = result
            themeCallback(theme)
            // extraRows ends up as 1 without videos and 2 with them, so 20 news items plus both
            // rows give a 22-item page.
            mutableListOf<NtvData>().apply {
                add(HeaderData(theme.title))
                if (videos.videos.isNotEmpty()) add(videos)
                addAll(news)
            }.also { extraRows = it.size - news.size }
        }

        // newsFlow emits once and zip stops when either side completes, so onResult is called at
        // most once.
        launch {
            resFlow.collect {
                callback.onResult(it, params.requestedStartPosition)
            }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<NtvData>
    ) {
        launch {
            // With header and videos present (extraRows 2), a start position of 22 asks the
            // repository for offset 20.
            val result = newsRepository.newsInTheme(id, params.startPosition - extraRows)
            callback.onResult(result.first)
        }
    }

    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(Dispatchers.Default + exceptionHandler) {
            block.invoke(this)
        }
    }

}
