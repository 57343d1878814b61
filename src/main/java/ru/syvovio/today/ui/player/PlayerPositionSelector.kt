/*
 * Chooses which video item in a RecyclerView holds the live player as the list scrolls. On each
 * scroll, checkViews keeps a player that is at least half visible and otherwise turns it back into
 * a preview. Then, if autorun is on, it starts the first half-visible preview whose playback is
 * not finished. Video items are view types 100 and 101, and an item counts as playing when its
 * PlayerView has a player attached. Swaps go through PlayerController, and changeListener hears
 * each return to preview.
 */
package ru.syvovio.today.ui.player

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.BaseVideoData
import ru.syvovio.today.features.news.specific.adapter.delegates.PreviewViewHolder
import ru.syvovio.today.statistics.StatisticData

class PlayerPositionSelector(
    private val playerController: PlayerController,
    private val recyclerView: RecyclerView,
    private var changeListener: ChangePlayerListener? = null
) {
    /**
     * When false, scrolling can still stop a player but never starts one.
     */
    var autorun = true

    fun checkViews() {
        val visiblePlayerPosition = findVisiblePlayerPosition()
        if (visiblePlayerPosition != null) {
            // Returning here keeps the current player and skips the search for a new one.
            if (playerIsVisibleMoreThanHalf(visiblePlayerPosition)) return
            changePlayerToPreview(visiblePlayerPosition)
        }
        // Candidates are visible previews with no player whose visible height is at least half
        // their own height.
        val previewPositions = findFitVideoView(findVisiblePreviewPositions())
        if (autorun && previewPositions.isNotEmpty()) {
            val adapter = recyclerView.adapter as ListDelegationAdapter<*>
            // The casts assume a ListDelegationAdapter holding BaseVideoData at preview positions;
            // a mismatch throws ClassCastException.
            val item = adapter.items[previewPositions[0]] as BaseVideoData
            if (!playerController.videoIsFinished(item.video.playback))
                changePreviewToPlayer(previewPositions[0])
        }
    }

    // View types 100 and 101 are video previews, 101 being a 360 video
    fun findVisiblePlayerPosition(): Int? {
        getVisiblePositions().forEach {
            val holder = recyclerView.findViewHolderForAdapterPosition(it)
            if (holder != null)
                // An attached player marks the item as active, and the first such visible position
                // is returned.
                if ((holder.itemViewType == 100 || holder.itemViewType == 101) && (holder as PreviewViewHolder).itemView.findViewById<PlayerView>(R.id.video_view).player != null)
                    return it
        }
        return null
    }

    fun findPlayerView(pos: Int): PlayerView? {
        val holder = recyclerView.findViewHolderForAdapterPosition(pos)
        if (holder != null && (holder.itemViewType == 100 || holder.itemViewType == 101)) {
            return (holder as PreviewViewHolder).itemView.findViewById(R.id.video_view)
        }
        return null
    }

    fun findPlayerViewWith360Flag(pos: Int): Pair<PlayerView, Boolean>? {
        val holder = recyclerView.findViewHolderForAdapterPosition(pos)
        val is360 = holder?.itemViewType == 101
        if (holder != null && (holder.itemViewType == 100 || holder.itemViewType == 101)) {
            return Pair(
                (holder as PreviewViewHolder).itemView.findViewById(R.id.video_view),
                is360
            )
        }
        return null
    }

    private fun findVisiblePreviewPositions(): Array<Int> {
        val list = mutableListOf<Int>()
        getVisiblePositions().forEach {
            val holder = recyclerView.findViewHolderForAdapterPosition(it)
            if (holder != null)
                if ((holder.itemViewType == 100 || holder.itemViewType == 101) && (holder as PreviewViewHolder).itemView.findViewById<PlayerView>(R.id.video_view).player == null)
                    list.add(it)
        }
        return list.toTypedArray()
    }

    private fun playerIsVisibleMoreThanHalf(position: Int): Boolean {
        // The !! requires a bound holder; a position that is not laid out throws
        // NullPointerException.
        val childAt = recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        val localVisibleRect = Rect()
        childAt.getGlobalVisibleRect(localVisibleRect)
        // Example: a 600 px item with 300 px on screen passes and with 299 px fails; integer
        // division rounds odd heights down.
        return localVisibleRect.height() >= childAt.height / 2
    }

    private fun findFitVideoView(positions: Array<Int>): Array<Int> {
        val list = mutableListOf<Int>()
        positions.forEach {
            val childAt = recyclerView.findViewHolderForAdapterPosition(it)!!.itemView
            val localVisibleRect = Rect()
            childAt.getGlobalVisibleRect(localVisibleRect)
            if (localVisibleRect.height() >= childAt.height / 2) {
                list.add(it)
            }
        }
        return list.toTypedArray()
    }

    private fun getVisiblePositions(): Array<Int> {
        val layoutManager: LinearLayoutManager =
            (recyclerView.layoutManager) as LinearLayoutManager
        // When nothing is visible, both bounds are NO_POSITION (-1), so the range holds only -1.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        return (firstPosition..lastPosition).toList().toTypedArray()
    }

    init {
        // Registering here makes every scroll event re-run checkViews, so the choice updates
        // continuously.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkViews()
            }
        })
    }

    private fun changePreviewToPlayer(pos: Int) {
        val adapter = recyclerView.adapter as ListDelegationAdapter<*>
        val normalizeData = adapter.items[pos]
        val holder = recyclerView.findViewHolderForAdapterPosition(pos)
        val playerView = findPlayerView(pos)
        normalizeData as BaseVideoData
        // Does nothing if the item has no playback or its holder or PlayerView is not bound.
        if (normalizeData.video.playback != null && holder != null && playerView != null) {
            holder as PreviewViewHolder
            holder.play.isEnabled = false
            playerController.initPlayer(
                holder,
                playerView,
                normalizeData.video.playback,
                StatisticData(
                    normalizeData.video.id.toString(),
                    normalizeData.video.videoSource,
                    normalizeData.video.heartbeat
                ),
                normalizeData.video.is360
            )
        }
    }

    fun changePlayerToPreview(position: Int) {
        // Requires a bound holder at position, otherwise !! throws.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)!!
        val playerView = holder.itemView.findViewById<PlayerView>(R.id.video_view)
        // Releasing and detaching the player means findVisiblePlayerPosition no longer reports
        // this item.
        playerController.releasePlayer()
        playerView.player = null
        (holder as PreviewViewHolder).onStopPlay()
        changeListener?.onChangePlayerToPreview()
    }

    fun forceChangePreviewToPlayer(pos: Int) {
        changePreviewToPlayer(pos)
    }

    /**
     * Stops whichever visible item has a player, and does nothing if none is found.
     */
    fun forceChangePlayerToPreview() {
        val visiblePlayerPosition = findVisiblePlayerPosition()
        if (visiblePlayerPosition != null)
            changePlayerToPreview(visiblePlayerPosition)
    }

    fun onFinish(pos: Int) {
        changePlayerToPreview(pos)
    }

    interface ChangePlayerListener {
        fun onChangePlayerToPreview()
    }
}
