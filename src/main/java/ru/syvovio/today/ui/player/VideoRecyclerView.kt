/*
 * Drives one inline player through adapter change payloads rather than list edits. On each scroll
 * it looks for a preview row (view type 100 or 101) that is at least half on screen and sends it
 * PlayerCommand.Play. The row that held the player gets Release when it drops below half
 * visibility. curPlayerPosition holds the player's adapter position, or -1 for none. The scroll
 * listener is added at construction and can be detached and reattached.
 */
package ru.syvovio.today.ui.player

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Adapter position last sent Play and not yet Release; -1 means no player.
     */
    private var curPlayerPosition = -1

    /**
     * Checked only when no player is active; switching an active player ignores it.
     */
    var isFindingPlayerAllowed = true

    /**
     * Kept in a field so disableScrollListener can remove this same instance.
     */
    private val scrollListener: OnScrollListener = object : OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            checkToSwitchPlayer()
        }
    }

    init {
        enableScrollListener()
    }

    fun checkToSwitchPlayer() {
        // A non -1 result has already passed the half-visible test.
        val visiblePlayerPos = findVisiblePlayerPosition()
        // if visible player does not exist now, check curPlayerPosition and release player if needed
        if (visiblePlayerPos == -1) {
            val currentPos: Int = curPlayerPosition
            // With no candidate, the current player stays only while still half shown; e.g. row 3
            // scrolled mostly off gets Release and the position resets to -1.
            if (currentPos != -1 && !playerIsVisibleMoreThanHalf(currentPos)) {
                changePlayerToPreview(curPlayerPosition)
                curPlayerPosition = -1
                return
            } else {
                return
            }
        }

        // if visible player exist, check it
        if (curPlayerPosition == -1) {
            // if player does not exist now and finding is not allowed or the found item is not visible enough, do nothing
            if (!isFindingPlayerAllowed
                || !playerIsVisibleMoreThanHalf(visiblePlayerPos)
            ) {
                return
            }
            if (curPlayerPosition != visiblePlayerPos) {
                if (curPlayerPosition != -1) {
                    changePlayerToPreview(curPlayerPosition)
                }
                // Recorded before the posted Play runs, so a later scroll sees the new position at
                // once.
                curPlayerPosition = visiblePlayerPos
                changePreviewToPlayer(visiblePlayerPos)
            }
            return
        }
        // if player is existed now and it's visible, do nothing
        if (playerIsVisibleMoreThanHalf(curPlayerPosition)) {
            return
        }
        if (playerIsVisibleMoreThanHalf(visiblePlayerPos)) {
            if (curPlayerPosition != visiblePlayerPos) {
                // Release for the old row is posted before Play for the new one; posted tasks run
                // in order.
                changePlayerToPreview(curPlayerPosition)
                curPlayerPosition = visiblePlayerPos
                changePreviewToPlayer(visiblePlayerPos)
            }
        } else {
            changePlayerToPreview(curPlayerPosition)
            curPlayerPosition = -1
        }
    }

    /**
     * Skips the visibility and isFindingPlayerAllowed checks; if pos is already current, Play is
     * sent again without a Release.
     */
    fun forceChangePreviewToPlayer(pos: Int) {
        if (curPlayerPosition != -1 && curPlayerPosition != pos) {
            changePlayerToPreview(curPlayerPosition)
        }
        curPlayerPosition = pos
        changePreviewToPlayer(pos)
    }

    fun enableScrollListener() {
        addOnScrollListener(scrollListener)
    }

    /**
     * While detached, scrolling no longer updates curPlayerPosition.
     */
    fun disableScrollListener() {
        removeOnScrollListener(scrollListener)
    }

    private fun findVisiblePlayerPosition(): Int {
        for (i in visiblePositions()) {
            // Rows without a bound view holder count as neither preview nor visible.
            if (itemIsPreview(i) && playerIsVisibleMoreThanHalf(i)) {
                return i
            }
        }
        return -1
    }

    // view types 100 and 101 are preview items
    private fun itemIsPreview(pos: Int): Boolean {
        val holder: ViewHolder? = findViewHolderForAdapterPosition(pos)
        return (holder != null && (holder.itemViewType == 100
                || holder.itemViewType == 101))
    }

    private fun playerIsVisibleMoreThanHalf(position: Int): Boolean {
        // An unbound row counts as not visible.
        val itemHolder = findViewHolderForAdapterPosition(position) ?: return false
        val item = itemHolder.itemView
        val rect = Rect()
        item.getGlobalVisibleRect(rect)
        return rect.height() >= item.height / 2
    }

    private fun visiblePositions(): Array<Int> {
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val first: Int = linearLayoutManager.findFirstVisibleItemPosition()
        val last: Int = linearLayoutManager.findLastVisibleItemPosition()

        return (first..last).toList().toTypedArray()
    }

    private fun changePreviewToPlayer(pos: Int) {
        // Posted so the change is not made during the scroll callback; a null adapter drops the
        // command.
        post { adapter?.notifyItemChanged(pos, PlayerCommand.Play) }
    }

    private fun changePlayerToPreview(position: Int) {
        post { adapter?.notifyItemChanged(position, PlayerCommand.Release) }
    }

    /**
     * A sealed class with two singletons lets the adapter match payloads exhaustively.
     */
    sealed class PlayerCommand {
        object Play : PlayerCommand()
        object Release : PlayerCommand()
    }
}
