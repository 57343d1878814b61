/*
 * Feeds a positional paging list of video items by fetching each page from the repository on
 * coroutines in the supplied scope. Both the initial and the range load request a size and start
 * position for the same key and blocks, and then pass the result to the paging callback. Any
 * failure goes to onError on the main dispatcher.
 */
package ru.syvovio.today.business

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.syvovio.today.data.network.data.VideoItemData

class VideoMaterialsPagingSource(
    private val newsRepository: NewsRepository,
    private val scope: CoroutineScope,
    private val onError: (Throwable) -> Unit,
    private val key: String?,
    private val blocks: String?,
    private val isPaginationSupported: Boolean
) : PositionalDataSource<VideoItemData>() {
    /**
     * Exceptions thrown inside load coroutines arrive here, and onError is then called on the main
     * dispatcher rather than on the failing background thread.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        scope.launch(Dispatchers.Main) {
            onError(throwable)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<VideoItemData>
    ) {
        launch {
            val response = newsRepository.videoMaterials(
                key,
                blocks,
                params.pageSize,
                params.requestedStartPosition
            )

            // The requested start position becomes the first item's position, and no total count
            // is given.
            callback.onResult(response, params.requestedStartPosition)
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<VideoItemData>
    ) {
        // With pagination off, range requests return without invoking the callback, so only the
        // initial page loads.
        if(!isPaginationSupported) {
            return
        }
        launch {
            val response = newsRepository.videoMaterials(
                key,
                blocks,
                params.loadSize,
                params.startPosition
            )

            callback.onResult(response)
        }
    }

    /**
     * Every load runs on Dispatchers.Default with the shared exception handler attached.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Default + exceptionHandler) { block() }
}
