/*
 * Loads subscription pages by integer page number for androidx paging. Each repository call runs
 * in a coroutine on the given scope, and the result list goes to the paging callback. The first
 * page has the header item placed in front. Exceptions caught by the handler are passed to onError
 * on the main dispatcher.
 */
package ru.syvovio.today.business

import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.syvovio.today.data.network.data.NtvData

private const val INITIAL_PAGE = 0

class SubscriptionsPagingSource(
    private val subsRepository: SubscriptionsRepository,
    private val header: NtvData,
    private val scope: CoroutineScope,
    private val onError: (Throwable) -> Unit
) : PageKeyedDataSource<Int, NtvData>() {

    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        scope.launch(Dispatchers.Main) {
            onError(e)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, NtvData>
    ) {
        launch {
            val result = subsRepository.getSubscriptions(INITIAL_PAGE)
            // Only the initial load adds the header, so page 0 holds one more item than the
            // repository returned.
            val withHeader = mutableListOf<NtvData>().apply {
                add(header)
                addAll(result)
            }
            // A null previous key marks page 0 as the start, and the next key is 1.
            callback.onResult(withHeader, null, INITIAL_PAGE + 1)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        launch {
            val result = subsRepository.getSubscriptions(params.key)
            callback.onResult(result, params.key - 1)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NtvData>) {
        launch {
            val result = subsRepository.getSubscriptions(params.key)
            callback.onResult(result, params.key + 1)
        }
    }

    /**
     * If block throws, the callback is not called for that load.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(context = Dispatchers.Default + exceptionHandler) {
            block()
        }
    }
}
