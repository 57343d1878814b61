/*
 * Shows a VideosPagedListData row as a horizontally scrolling inner list of videos nested in the
 * outer NtvData list. onCreateViewHolder builds the inner RecyclerView once per holder with a
 * horizontal LinearLayoutManager and spacing. onBindViewHolder makes a new paging adapter on each
 * bind, attaches it through the ViewHolder and submits the row's videos. The ViewHolder exposes
 * the inner layout manager to BasePositionalListDelegate, and getId hands it the row id.
 */
package ru.syvovio.today.features.common.news_and_video_lists

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter

import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideoNewsData
import ru.syvovio.today.data.network.data.VideosPagedListData
import ru.syvovio.today.databinding.VideosRecyclerBinding
import ru.syvovio.today.features.search.adapter.searchedVideosDiffCallback
import ru.syvovio.today.features.search.adapter.videoItemDelegateAdapter
import ru.syvovio.today.ui.base.BasePositionalListDelegate
import ru.syvovio.today.ui.utils.SpaceItemDecoration

class VideoPositionalListDelegate(val onClick: (VideoNewsData) -> Unit) :
    BasePositionalListDelegate<VideosPagedListData, VideoPositionalListDelegate.ViewHolder>() {

    override fun isForViewType(item: NtvData, items: List<NtvData>, position: Int): Boolean =
        item is VideosPagedListData

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = VideosRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.recycler.layoutManager = LinearLayoutManager(
            binding.recycler.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The inner list's size is declared independent of its adapter contents, so content
        // changes need no re-measure.
        binding.recycler.setHasFixedSize(true)
        // getDimension returns pixels, truncated to Int. For example, 8dp at density 2.0 gives 16.
        val verticalPadding = binding.recycler.context.resources.getDimension(R.dimen.news_item_vertical_padding).toInt()
        val horizontalPadding = binding.recycler.context.resources.getDimension(R.dimen.news_item_horizontal_padding).toInt()
        binding.recycler.addItemDecoration(SpaceItemDecoration(verticalPadding, horizontalPadding))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: VideosPagedListData,
        holder: ViewHolder,
        payloads: MutableList<Any>,
    ) {
        // Built fresh on each bind, so no adapter or paged list carries over from a row bound
        // earlier; video clicks go to onClick.
        val delegatesManager = AdapterDelegatesManager<List<NtvData>>().also {
            it.addDelegate(videoItemDelegateAdapter { onClick(it) })
        }
        val adapter = PagedListDelegationAdapter(delegatesManager, searchedVideosDiffCallback)
        // Attached before submitList, and the block title is reset to the default string each
        // time.
        holder.bind(adapter)
        adapter.submitList(item.videos)
        // Base binding runs last, once the inner adapter already holds this row's videos.
        super.onBindViewHolder(item, holder, payloads)
    }

    override fun getId(item: VideosPagedListData): Int {
        return item.id
    }

    class ViewHolder(val binding: VideosRecyclerBinding) : RecyclerView.ViewHolder(binding.root),
        BasePositionalListDelegate.HolderLayoutManager {
        /**
         * Returns the horizontal manager set in onCreateViewHolder.
         */
        override fun getLayoutManager(): RecyclerView.LayoutManager? = binding.recycler.layoutManager

        fun bind(adapter: PagedListDelegationAdapter<NtvData>) {
            binding.recycler.adapter = adapter
            binding.blockName.text = binding.root.context.getText(R.string.videos_block_default_name)
        }
    }
}
