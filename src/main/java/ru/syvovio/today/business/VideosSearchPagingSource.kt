/*
 * Loads video search results for one fixed query text into a Paging list, page by page, using page
 * numbers as keys starting at zero. Each load runs as a coroutine in the supplied scope on
 * Dispatchers.Default, and hands its page to the Paging callback. Any failure is passed to onError
 * on the main thread.
 */
package ru.syvovio.today.business

import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.syvovio.today.data.network.data.NtvData

/**
 * loadInitial always fetches this page, whatever key Paging requests.
 */
private const val INITIAL_PAGE = 0

class VideoSearchPagingSource(
    private val newsRepository: NewsRepository,
    private val text: String,
    private val scope: CoroutineScope,
    private val onError: (Throwable) -> Unit
) : PageKeyedDataSource<Int, NtvData>() {
    // Failures are reported to onError on the main thread
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // The failure happens on Default, so onError is posted to Main rather than called here.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(Dispatchers.Main) {
                onError(exception)
            }
        }
    }

    /**
     * All three loads go through this helper, so they share the dispatcher and the error handler.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Default + exceptionHandler) {
            block()
        }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, NtvData>
    ) {
        launch {
            newsRepository
                .findVideos(text, INITIAL_PAGE)
                .let {
                    // The initial page is delivered even if it is empty. Its previous key is 0, so
                    // the guard in loadBefore fetches nothing before it.
                    callback.onResult(it, INITIAL_PAGE, INITIAL_PAGE + 1)
                }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        launch {
            newsRepository
                .findVideos(text, params.key)
                .let {
                    // On a null or empty page the callback is not invoked, so no next key is
                    // given. For example, if key 3 returns items, the next key is 4.
                    if (!it.isNullOrEmpty()) {
                        callback.onResult(it, params.key + 1)
                    }
                }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        launch {
            if (params.key > 0) {
                newsRepository
                    .findVideos(text, params.key)
                    .let {
                        if (!it.isNullOrEmpty()) {
                            callback.onResult(it, params.key - 1)
                        }
                    }
            }
        }
    }
}
