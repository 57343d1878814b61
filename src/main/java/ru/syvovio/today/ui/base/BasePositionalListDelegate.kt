/*
 * Adapter delegate for rows that contain their own scrolling list. It keeps each row's inner
 * scroll state, keyed by the row's layout position and checked against the item id. onViewRecycled
 * saves the layout manager state into that position's entry. onBindViewHolder restores it when the
 * same item comes back, and otherwise replaces the entry and scrolls back to the start. Delayed
 * resets go to a main-thread handler and are dropped in onPause, so the delegate must be added as
 * a lifecycle observer.
 */
package ru.syvovio.today.ui.base

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import ru.syvovio.today.data.network.data.NtvData

private const val BEGINNING = 0
private const val DELAY_SCROLL_MS = 200L

/**
 * Adapter delegate that can save items scroll positions.
 *
 * Holders must implement [HolderLayoutManager] to provide their layout manager.
 */
abstract class BasePositionalListDelegate<
    D : NtvData,
    VH : RecyclerView.ViewHolder
> : AbsListItemAdapterDelegate<D, NtvData, VH>(), DefaultLifecycleObserver {

    // Keyed by layout position. The code here replaces entries but never removes them.
    private var blocksScrollPositions = hashMapOf<Int, BlockData>()

    private val handler = Handler(Looper.getMainLooper())

    override fun onPause(owner: LifecycleOwner){
        super.onPause(owner)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBindViewHolder(item: D, holder: VH, payloads: MutableList<Any>) {
        if (holder !is HolderLayoutManager) {
            throw RuntimeException("$holder must implement HolderLayoutManager")
        }

        // Example: the row at position 3 showed id 10 and was scrolled, then recycled. If id 10 is
        // bound there again, its state is restored; if id 12 is bound, a new entry is stored and a
        // scroll to 0 runs after 200 ms.
        val data = blocksScrollPositions[holder.layoutPosition]
        if (data != null && data.id == getId(item)) {
            holder.getLayoutManager()?.onRestoreInstanceState(data.savedState)
        } else if (data != null && data.id != getId(item)) {
            blocksScrollPositions[holder.layoutPosition] = BlockData(getId(item))
            // This reset is delayed, unlike the first-bind reset below, and onPause cancels it if
            // it has not run yet.
            handler.postDelayed({ holder.getLayoutManager()?.scrollToPosition(BEGINNING) }, DELAY_SCROLL_MS)
        } else {
            blocksScrollPositions[holder.layoutPosition] = BlockData(getId(item))
            // A recycled list may still be scrolled to another item's place.
            holder.getLayoutManager()?.scrollToPosition(BEGINNING)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is HolderLayoutManager) {
            // Writes only into an existing entry. A position never bound through this delegate
            // saves nothing.
            blocksScrollPositions[holder.layoutPosition]?.savedState = holder.getLayoutManager()?.onSaveInstanceState()
        }
        super.onViewRecycled(holder)
    }

    // Equal ids at the same position are treated as the same content, so the saved scroll state is
    // restored for them.
    protected abstract fun getId(item: D): Int

    private class BlockData(val id: Int, var savedState: Parcelable? = null)

    // If this returns null, both the restore and the reset are skipped.
    interface HolderLayoutManager {
        fun getLayoutManager(): RecyclerView.LayoutManager?
    }
}
