/*
 * Feeds a paged article list by loading positional ranges from NewsRepository in coroutines on the
 * given scope. Both the initial load and later range loads run through the shared launch helper on
 * the Default dispatcher. If a fetch throws, its callback is not called, and the exception handler
 * passes the error to onError on the main dispatcher.
 */
package ru.syvovio.today.business

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.syvovio.today.data.network.data.ArticleItemData

class CardsPagingSource(
    private val newsRepository: NewsRepository,
    private val scope: CoroutineScope,
    private val onError: (e: Throwable) -> Unit
) : PositionalDataSource<ArticleItemData>() {

    /**
     * A failure happens on a Default worker, so this handler posts onError back to Main, where it
     * runs on the main thread.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        scope.launch(Dispatchers.Main) {
            onError(exception)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<ArticleItemData>
    ) {
        launch {
            // The requested start position is reported as the position of the first item, with no
            // total count. For example, pageSize 20 and start 40 give items 40 to 59 at position
            // 40.
            callback.onResult(
                newsRepository.articles(
                    params.pageSize,
                    params.requestedStartPosition
                ), params.requestedStartPosition
            )
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<ArticleItemData>
    ) {
        launch {
            callback.onResult(newsRepository.articles(params.loadSize, params.startPosition))
        }
    }

    /**
     * Every load goes through this helper, so all loads share the scope's cancellation and the
     * same error handler.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Default + exceptionHandler) {
            block()
        }
}
