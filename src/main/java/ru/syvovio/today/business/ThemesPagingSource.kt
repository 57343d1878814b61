/*
 * Pages theme items from NewsRepository into a PositionalDataSource and puts the given header item
 * in front of the first page. Both load methods run their repository call on Dispatchers.Default
 * in the supplied scope. Any thrown exception goes to onError on the main thread rather than to
 * the load callback.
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
import ru.syvovio.today.data.network.data.NtvData

class ThemesPagingSource(
    private val newsRepository: NewsRepository,
    private val header: NtvData,
    val scope: CoroutineScope,
    val onError: (Throwable) -> Unit,
) : PositionalDataSource<NtvData>() {

    /**
     * Relaunches on Dispatchers.Main so that onError runs on the UI thread, whichever worker
     * thread the load failed on.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(Dispatchers.Main) {
                onError(exception)
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<NtvData>) {
        launch {
            val data = newsRepository.themes(params.requestedLoadSize, params.requestedStartPosition)
            val initialData = mutableListOf<NtvData>()
            // The header goes first, so a first page of 20 fetched items gives 21 rows that start
            // at the requested position.
            initialData.add(header)
            initialData.addAll(data)
            callback.onResult(initialData, params.requestedStartPosition)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<NtvData>) {
        launch {
            // The header row holds position 0, so the server offset is one less.
            val data = newsRepository.themes(params.loadSize, params.startPosition - 1)
            callback.onResult(data)
        }
    }

    /**
     * Both loads go through this wrapper, so they share the Default dispatcher and the same
     * exception handler.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(Dispatchers.Default + exceptionHandler, block = block)
    }
}
