/*
 * Loads the videos of one theme for the paging library by position. Initial and range loads both
 * call newsRepository.videosInTheme with the theme id and a start offset in a background
 * coroutine, then pass the list to the paging callback. If a load throws, its callback is never
 * called and exHandler handles the error instead.
 */
package ru.syvovio.today.business

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.syvovio.today.data.network.data.NtvData

class ThemeVideosPagingSource(
    private val newsRepository: NewsRepository,
    private val id: Int,
    val scope: CoroutineScope,
    val onError: (Throwable) -> Unit
) : PositionalDataSource<NtvData>() {
    // Load failures are reported to onError on the main thread
    private val exHandler = CoroutineExceptionHandler { _, ex ->
        scope.launch(Dispatchers.Main) {
            onError(ex)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<NtvData>
    ) {
        launch {
            val result = newsRepository.videosInTheme(id, params.requestedStartPosition)
            // Because no total count is given, the list reported here has no fixed end.
            callback.onResult(result, params.requestedStartPosition)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<NtvData>) {
        launch {
            val result = newsRepository.videosInTheme(id, params.startPosition)
            callback.onResult(result)
        }
    }

    /**
     * Runs each load in the given scope on Dispatchers.Default, with exHandler installed so
     * uncaught failures reach onError.
     */
    private fun launch(
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(Dispatchers.Default + exHandler, block = block)
}
