/*
 * Shows a videos block in the news feed as a titled, horizontal, paged nested list whose video
 * snippets can play inline. onCreateViewHolder builds the horizontal recycler with spacing.
 * onBindViewHolder picks a display name and passes the block's paged list to the holder. The
 * holder submits that list to a paged delegation adapter and binds a snippet player selector to
 * the same list and recycler. Video clicks are reported together with the block name, and
 * recycling a row releases its player.
 */
package ru.syvovio.today.features.news.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideoItemData
import ru.syvovio.today.data.network.data.VideosBlockData
import ru.syvovio.today.databinding.VideosRecyclerBinding
import ru.syvovio.today.features.news.list.helper.HolderPlayer
import ru.syvovio.today.ui.base.BasePositionalListDelegate
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.utils.SpaceItemDecoration

class VideosBlockDelegateAdapter(private val itemClickListener: OnItemClickListener,
                                 private val autoplay: Boolean) :
        BasePositionalListDelegate<VideosBlockData, VideosBlockDelegateAdapter.VideoBlockViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): VideoBlockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = VideosRecyclerBinding.inflate(inflater, parent, false)
        binding.recycler.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)

        val verticalSpace = binding.recycler.context.resources.getDimension(R.dimen.news_item_vertical_padding).toInt()
        val horizontalSpace = binding.recycler.context.resources.getDimension(R.dimen.news_item_horizontal_padding).toInt()
        val decoration = SpaceItemDecoration(verticalSpace, horizontalSpace)
        binding.recycler.addItemDecoration(decoration)
        return VideoBlockViewHolder(binding)
    }

    /**
     * A block with a null name gets id 0, so all unnamed blocks share that id.
     */
    override fun getId(item: VideosBlockData): Int = item.name?.hashCode() ?: 0

    override fun isForViewType(item: NtvData, items: List<NtvData>, position: Int): Boolean =
            item is VideosBlockData

    override fun onBindViewHolder(item: VideosBlockData, holder: VideoBlockViewHolder, payloads: MutableList<Any>) {
        // Falls back to a string resource title when the block has no name.
        val name = item.name ?: holder.itemView.context.getString(R.string.videos_block_default_name)
        @Suppress("UNCHECKED_CAST")
        val list: PagedList<NtvData> = item.list as PagedList<NtvData>
        holder.bind(name, list)
        super.onBindViewHolder(item, holder, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as VideoBlockViewHolder).onViewRecycled()
    }

    inner class VideoBlockViewHolder(val binding: VideosRecyclerBinding) : RecyclerView.ViewHolder(binding.root),
            HolderLayoutManager, HolderPlayer {
        /**
         * Only VideoItemData items give the selector a video, and every other item maps to null.
         * autoplay comes from the adapter's constructor.
         */
        private val playerSelector = SnippetPlayerSelector(
            SnippetPlayerController(itemView.context),
            autoplay,
            100
        ) {
            if (it is VideoItemData) {
                it.video
            } else {
                null
            }
        }
        /**
         * Reads blockName when a click happens, so bind must have run first because the property
         * is lateinit.
         */
        private val videoItemDelegateAdapter = VideoItemDelegateAdapter { videoItem ->
            itemClickListener.onItemClicked(videoItem, blockName)
        }
        private val videoItemDelegationManager = AdapterDelegatesManager<List<NtvData>>().apply {
            // The single video delegate is registered under view type 100.
            addDelegate(100, videoItemDelegateAdapter)
        }
        lateinit var blockName: String
        private val adapter = PagedListDelegationAdapter(
                videoItemDelegationManager, videosDiffCallback)

        override fun allowPlaySnippet(allow: Boolean) {
            // PlayAfterScrollHelper calls this with false while the user drags and with true once
            // scrolling is idle.
            playerSelector.allowPlayOutRecycler = allow
        }

        override fun getLayoutManager(): RecyclerView.LayoutManager? {
            return binding.recycler.layoutManager
        }

        fun onViewRecycled() {
            playerSelector.releasePlayer()
        }

        fun bind(name: String, pagedList: PagedList<NtvData>) {
            // Set first, because the click lambda reads it.
            blockName = name
            adapter.submitList(pagedList)
            binding.recycler.adapter = adapter
            binding.blockName.text = name
            // The selector gets the same list and recycler the adapter shows, so it can find the
            // videos it plays.
            playerSelector.bind(pagedList, binding.recycler)
        }
    }
}
