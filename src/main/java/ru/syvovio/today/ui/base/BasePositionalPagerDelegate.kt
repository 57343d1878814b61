/*
 * Adapter delegate for rows that hold a ViewPager2. It remembers which page each row showed, keyed
 * by layout position and checked against the item id. Recycling stores the pager's current page.
 * Binding the same id again jumps back to that page. A new id, or a position with no entry, goes
 * to page 0. Every page change here passes false, so it happens without animation.
 */
package ru.syvovio.today.ui.base

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import ru.syvovio.today.data.network.data.NtvData

private const val BEGINNING = 0

/**
 * Adapter delegate that can save [ViewPager2] items scroll positions.
 *
 * Holders must implement [PagerHolder] to provide their [ViewPager2].
 */
abstract class BasePositionalPagerDelegate<
    D : NtvData,
    VH : RecyclerView.ViewHolder
        > : AbsListItemAdapterDelegate<D, NtvData, VH>(), LifecycleObserver {

    // Keyed by layout position; each entry holds the item id and its last saved page index.
    private var blocksScrollPositions = hashMapOf<Int, BlockData>()

    private val handler = Handler()

    // Runs through the annotation-based observer, so the delegate must be added to a lifecycle for
    // this to be called.
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBindViewHolder(item: D, holder: VH, payloads: MutableList<Any>) {
        if (holder !is PagerHolder) {
            throw RuntimeException("$holder must implement HolderLayoutManager")
        }


        // Example: the row at position 2 with id 7 was on page 4 when recycled. Binding id 7 there
        // shows page 4 again, while id 9 shows page 0 and replaces the entry.
        val data = blocksScrollPositions[holder.layoutPosition]
        if (data != null && data.id == getId(item)) {
            holder.getViewPager().setCurrentItem(data.position, false)
        } else if (data != null && data.id != getId(item)) {
            blocksScrollPositions[holder.layoutPosition] = BlockData(getId(item), BEGINNING)
            holder.getViewPager().setCurrentItem(BEGINNING, false)
        } else {
            blocksScrollPositions[holder.layoutPosition] = BlockData(getId(item), BEGINNING)
            // A recycled pager may still be on another item's page.
            holder.getViewPager().setCurrentItem(BEGINNING, false)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is PagerHolder) {
            // Only updates an existing entry; the page index is saved as it stands at recycle
            // time.
            blocksScrollPositions[holder.layoutPosition]?.position = holder.getViewPager().currentItem
        }
        super.onViewRecycled(holder)
    }

    // Equal ids at the same position count as the same content, so the saved page is restored for
    // them.
    protected abstract fun getId(item: D): Int

    private class BlockData(val id: Int, var position: Int)

    interface PagerHolder {
        fun getViewPager(): ViewPager2
    }
}
