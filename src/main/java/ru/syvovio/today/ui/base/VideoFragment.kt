/*
 * Swaps list items between video previews and inline players as the list scrolls, by replacing
 * entries in the adapter's item list. On each scroll, if a visible player row is at least half on
 * screen nothing changes. Otherwise the preview saved in tempPreview is put back at its position,
 * and the first half-visible preview row is replaced with player data. Subclasses supply the
 * RecyclerView, tell which positions hold players or previews, and build the substitute items.
 * Adapter change notices are posted so they run after the current scroll callback.
 */
package ru.syvovio.today.ui.base

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.features.news.specific.adapter.NewsAdapter
import ru.syvovio.today.utils.mvp.MvpAppCompatFragment

abstract class VideoFragment : MvpAppCompatFragment() {

    /**
     * Position and original preview item of the row now replaced by a player, or null when no swap
     * is active; set in changePreviewToPlayer and cleared in checkViews once restored.
     */
    private var tempPreview: Pair<Int, NtvData>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        recyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step, in either direction.
                checkViews()
            }
        })
    }

    private fun checkViews() {
        val playerPosition = findVisiblePlayerPosition()
        // A player row stays while at least half its height is on screen; returning here also
        // leaves tempPreview untouched.
        if (playerPosition != null && playerIsVisibleMoreThanHalf(playerPosition)) return
        // The earlier swap is undone before a new preview is chosen; note the pair is (position,
        // item) while the method takes (item, position).
        tempPreview?.let { changePlayerToVideoView(it.second, it.first); tempPreview = null }
        // Only previews at least half on screen qualify; positions run top to bottom, so the
        // topmost one wins.
        val previewPositions = findFitVideoView(findVisiblePreviewPositions())
        if (previewPositions.isEmpty()) return
        changePreviewToPlayer(previewPositions[0])
    }

    /**
     * Returns the first visible position the subclass reports as a player, or null; onDestroyView
     * also uses it.
     */
    fun findVisiblePlayerPosition(): Int? {
        for (i in getVisiblePositions()) {
            if (isPlayerDataPosition(i)) return i
        }
        return null
    }

    private fun findVisiblePreviewPositions(): Array<Int> {
        val array = getVisiblePositions()
        return array.filter {
            isPreviewDataPosition(it)
        }.toTypedArray()
    }

    private fun playerIsVisibleMoreThanHalf(position: Int): Boolean {
        val item = recyclerView().findViewHolderForAdapterPosition(position)!!.itemView
        val rect = Rect()
        item.getGlobalVisibleRect(rect)
        // Compares the clipped on-screen height with half the full height using integer division:
        // a 401px row needs 200px visible, and 199px fails.
        return rect.height() >= (item.height / 2)
    }

    /**
     * Applies the same half-visible test to each candidate and keeps their order.
     */
    private fun findFitVideoView(array: Array<Int>): Array<Int> {
        return array.filter {
            val item: View = recyclerView().findViewHolderForAdapterPosition(it)!!.itemView
            val rect = Rect()
            item.getGlobalVisibleRect(rect)
            rect.height() >= (item.height / 2)
        }.toTypedArray()
    }

    private fun getVisiblePositions(): Array<Int> {
        val layoutManager = (recyclerView().layoutManager as LinearLayoutManager)
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Inclusive range, so rows only partly on screen are included.
        return (first..last).toList().toTypedArray()
    }

    private fun changePreviewToPlayer(position: Int) {
        // The preview is read before the list changes so checkViews can put it back later.
        tempPreview = Pair(position, getPreviewData(position))
        // Player data is built while the preview item is still at this position.
        val playerItem = getPlayerData(position)
        ((recyclerView().adapter as NewsAdapter).items as ArrayList<NtvData>).removeAt(position)
        ((recyclerView().adapter as NewsAdapter).items as ArrayList<NtvData>).add(position, playerItem)
        // The non-null payload (Unit) reaches the adapter's payload-aware bind; posting keeps the
        // change out of the running scroll pass.
        recyclerView().post {
            recyclerView().adapter!!.notifyItemChanged(position, Unit)
        }
    }

    private fun changePlayerToVideoView(item: NtvData, position: Int) {
        ((recyclerView().adapter as NewsAdapter).items as ArrayList<NtvData>).removeAt(position)
        ((recyclerView().adapter as NewsAdapter).items as ArrayList<NtvData>).add(position, item)
        recyclerView().post {
            recyclerView().adapter!!.notifyItemChanged(position, Unit)
        }
    }

    abstract fun recyclerView(): RecyclerView
    abstract fun isPlayerDataPosition(position: Int): Boolean
    abstract fun isPreviewDataPosition(position: Int): Boolean
    abstract fun getPreviewData(position: Int): NtvData
    abstract fun getPlayerData(position: Int): NtvData
    abstract fun destroyPlayer(position: Int)

    override fun onDestroyView() {
        // The first visible player gets destroyPlayer before the view is torn down.
        findVisiblePlayerPosition()?.let { destroyPlayer(it) }
        super.onDestroyView()
    }
}
