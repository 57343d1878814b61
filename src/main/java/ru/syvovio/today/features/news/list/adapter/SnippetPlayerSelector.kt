/*
 * Decides which row of a RecyclerView shows a live video snippet instead of its preview. bind
 * supplies the list and the view and hooks a scroll listener. While scrolling, a playing row that
 * drops below half its width on screen is released back to preview. Once scrolling stops, the
 * first eligible preview row at least half visible gets a player from playController.
 * playerPosition and previousPlayed tie these checks and the player callbacks together.
 */
package ru.syvovio.today.features.news.list.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class SnippetPlayerSelector(
        private val playController: SnippetPlayerController,
        private val autoplay: Boolean,
        private val previewType: Int,
        private val urlConvertor: (Any) -> String?) {

    /**
     * Both backing fields are set only in bind, so the non-null getters throw if another method
     * that reads them runs first.
     */
    private var _dataset: List<*>? = null
    private val dataset get() = _dataset!!

    private var _recyclerView: RecyclerView? = null
    private val recyclerView get() = _recyclerView!!

    /**
     * Setting it to true triggers an autoplay check at once, without waiting for a scroll to
     * settle.
     */
    var allowPlayOutRecycler: Boolean = false
        set(value) {
            field = value
            if (value) checkViewsForChangeToPlayer()
        }

    /**
     * Adapter position of the row that holds the player, or -1 when no row does.
     */
    var playerPosition = -1
    /**
     * Row whose snippet last finished, skipped so it doesn't restart at once; cleared when another
     * row starts.
     */
    private var previousPlayed = -1

    fun bind(dataset: List<*>, recyclerView: RecyclerView) {
        _dataset = dataset
        _recyclerView = recyclerView
        previousPlayed = -1
        addScrollListener()
    }

    fun releasePlayer() {
        if (playerPosition <= -1) {
            return
        }
        playController.release()
        // The holder is null when the row isn't laid out, and then only the controller is
        // released.
        recyclerView.findViewHolderForAdapterPosition(playerPosition)?.let {
            if (it is SelectablePlayer) {
                Timber.d("change to preview $playerPosition")
                it.changeToPreview()
            }
        }
        playerPosition = -1
    }

    private fun url(pos: Int): String? = urlConvertor(dataset[pos]!!)

    private fun addScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Demotion is checked on every scroll event, while promotion waits for the idle
                // state.
                checkViewsForChangeToPreview()
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkViewsForChangeToPlayer()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkViewsForChangeToPlayer()
                }
            }
        })
    }

    private fun checkViewsForChangeToPreview() {
        if (playerPosition > -1) {
            recyclerView.findViewHolderForAdapterPosition(playerPosition)?.let {
                val bound = Rect()
                it.itemView.getGlobalVisibleRect(bound)
                // Example: an itemView 400 px wide with 150 px visible gives 150 < 200, so the
                // player is released.
                if (bound.width() < it.itemView.width / 2) {
                    if (it is SelectablePlayer) {
                        playController.release()
                        it.changeToPreview()
                        playerPosition = -1
                    }
                }
            }
        }
    }

    private fun checkViewsForChangeToPlayer() {
        if (!autoplay || !allowPlayOutRecycler || playerPosition > -1) return
        // Each non-null candidate overwrites viewHolder and firstOrNull stops at the first match,
        // so afterwards viewHolder is that row's holder.
        var viewHolder: RecyclerView.ViewHolder? = null
        // first visible preview that is at least half visible horizontally
        val position = visiblePreviewsPos().firstOrNull {
            val candidate = recyclerView.findViewHolderForAdapterPosition(it)
            candidate?.let { holder ->
                viewHolder = holder
                val containerRect = Rect()
                holder.itemView.getGlobalVisibleRect(containerRect)
                return@firstOrNull containerRect.width() >= holder.itemView.width / 2
            }
            false
        } ?: return

        viewHolder?.let {
            // The position is claimed before the player is ready, so idle checks return early
            // while it loads.
            playerPosition = position
            previousPlayed = -1
            // Completion records previousPlayed before clearing playerPosition, while an error
            // clears it without recording, so that row stays eligible on the next check.
            if (it is SelectablePlayer) {
                url(position)?.let { url ->
                    playController.initPlayer(
                            url = url,
                            readyCallback = { player -> it.changeToPlayer(player) },
                            completeCallback = { previousPlayed = playerPosition; it.changeToPreview(); playerPosition = -1 },
                            errorCallback = { it.changeToPreview(); playerPosition = -1 })
                }
            }
        }
    }

    private fun visiblePreviewsPos(): List<Int> =
            visiblePositions().filter {
                val isPreviousPlayed = previousPlayed == it
                return@filter recyclerView.findViewHolderForAdapterPosition(it)?.itemViewType == previewType
                        && playerPosition != it && !isPreviousPlayed
            }

    private fun visiblePositions(): Array<Int> {
        // The cast throws for any other layout manager. Example: first visible 3 and last 5 yield
        // [3, 4, 5].
        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
        return (layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition())
                .toList().toTypedArray()
    }

}
