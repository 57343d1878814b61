/*
 * Controls snippet playback from the scroll state of an attached RecyclerView. Dragging disallows
 * play and idle allows it. Each change goes to every visible view holder that implements
 * HolderPlayer. Assigning recycler registers the scroll listener, and destroyView removes it from
 * the current recycler.
 */
package ru.syvovio.today.features.news.list.helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PlayAfterScrollHelper {

    private val onScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // onScrolled can also fire while idle, for example after a layout pass, so newly shown
            // holders still get permission to play.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) allowPlay(true)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> allowPlay(false)
                RecyclerView.SCROLL_STATE_IDLE -> allowPlay(true)
                else -> {
                }
            }
        }

    }
    var recycler: RecyclerView? = null
        set(value) {
            field = value
            field?.addOnScrollListener(onScrollListener)
        }

    fun destroyView() {
        recycler?.removeOnScrollListener(onScrollListener)
    }

    private fun allowPlay(allow: Boolean) {
        (recycler?.layoutManager as? LinearLayoutManager)?.run {
            val firstVisible = findFirstVisibleItemPosition()
            val lastVisible = findLastVisibleItemPosition()
            // The range is inclusive. Holders that do not implement HolderPlayer are skipped by
            // the safe cast.
            for (i in firstVisible..lastVisible) {
                (recycler!!.findViewHolderForAdapterPosition(i) as? HolderPlayer)
                        ?.allowPlaySnippet(allow)
            }
        }
    }
}
