/*
 * Supplies search results to a paged list, keyed by page number. The first page zips one value
 * from the video flow with page 0 of the repository search. It puts the videos item ahead of the
 * news when that item has videos. Later pages come straight from the repository. Every load runs
 * on the given scope, and a thrown error reaches onError on the Main dispatcher.
 */
package ru.syvovio.today.business

import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideosPagedListData

/**
 * First page key; loadInitial reports 1 as the next key.
 */
private const val INITIAL_PAGE = 0

class NewsSearchPagingSource(
    private val newsRepository: NewsRepository,
    private val text: String,
    private val scope: CoroutineScope,
    private val videosFlow: Flow<VideosPagedListData>,
    private val onError: (Throwable) -> Unit
) : PageKeyedDataSource<Int, NtvData>() {

    /**
     * Loads run on Dispatchers.Default, so errors are posted back to Main before onError runs.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        scope.launch(Dispatchers.Main) {
            onError(exception)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, NtvData>
    ) {

        // zip emits only when both flows have produced a value, pairing them in order.
        val resFlow = videosFlow.zip(flow {
            emit(newsRepository.findNews(text, INITIAL_PAGE))
        }) { videos, news ->
            ArrayList<NtvData>().apply {
                // An empty videos list leaves only the news items on the page.
                if (videos.videos.isNotEmpty())
                    add(videos)
                addAll(news)
            }
        }

        launch {
            resFlow.collect {
                // Page 0 is already loaded, so there is no previous page and the next is 1.
                callback.onResult(it, null, 1)
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        launch {
            val list = newsRepository.findNews(text, params.key)
            // A null or empty page calls no callback, so no further key is handed on.
            if (!list.isNullOrEmpty()) {
                callback.onResult(list, params.key + 1)
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        launch {
            // Keys at or below 0 load nothing.
            if (params.key > 0) {
                val list = newsRepository.findNews(text, params.key)
                if (!list.isNullOrEmpty()) {
                    callback.onResult(list, params.key - 1)
                }
            }
        }
    }

    /**
     * Every load goes through here, so each one gets the Default dispatcher and the error handler.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit) = scope.launch(Dispatchers.Default + exceptionHandler) {
        block.invoke(this)
    }

}
