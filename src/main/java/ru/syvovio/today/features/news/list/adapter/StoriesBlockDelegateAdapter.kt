/*
 * Adapter delegate that renders a StoriesBlockData row as a horizontal RecyclerView of story
 * items. One StoriesAdapter instance is shared by every holder this delegate creates. The items
 * field keeps the list from the latest bind, so a click reports that list and the clicked index to
 * itemClickListener.
 */
package ru.syvovio.today.features.news.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.StoriesBlockData
import ru.syvovio.today.data.network.data.StoryItemData
import ru.syvovio.today.databinding.StoriesRecyclerBinding
import ru.syvovio.today.ui.base.BasePositionalListDelegate
import ru.syvovio.today.ui.utils.SpaceItemDecoration

class StoriesBlockDelegateAdapter(val itemClickListener: (List<StoryItemData>, Int) -> Unit) :
    BasePositionalListDelegate<StoriesBlockData, StoriesBlockDelegateAdapter.StoriesViewHolder>() {

    /**
     * The lambda reads items at click time, so it sees whatever onBindViewHolder stored last.
     */
    val adapter = StoriesAdapter { itemClickListener(items, it) }
    private lateinit var items: List<StoryItemData>

    override fun onCreateViewHolder(parent: ViewGroup): StoriesViewHolder {
        val binding = StoriesRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val decoration = SpaceItemDecoration(
            binding.recycler.context.resources.getDimension(R.dimen.news_item_vertical_padding).toInt(),
            binding.recycler.context.resources.getDimension(R.dimen.news_item_horizontal_padding).toInt()
        )
        // Done once per created holder, so rebinding never stacks decorations.
        binding.recycler.addItemDecoration(decoration)
        binding.recycler.layoutManager = LinearLayoutManager(binding.recycler.context, RecyclerView.HORIZONTAL, false)
        binding.recycler.adapter = adapter
        return StoriesViewHolder(binding)
    }

    override fun onBindViewHolder(item: StoriesBlockData, holder: StoriesViewHolder, payloads: MutableList<Any>) {
        // Stored before holder.bind so clicks refer to the list now shown.
        items = item.list
        holder.bind(item)
        super.onBindViewHolder(item, holder, payloads)
    }

    override fun isForViewType(item: NtvData, items: MutableList<NtvData>, position: Int): Boolean {
        return item is StoriesBlockData
    }

    override fun getId(item: StoriesBlockData): Int {
        // Blocks with equal hashCode get the same id.
        return item.hashCode()
    }

    inner class StoriesViewHolder(val binding: StoriesRecyclerBinding) : RecyclerView.ViewHolder(binding.root),
        BasePositionalListDelegate.HolderLayoutManager {
        override fun getLayoutManager(): RecyclerView.LayoutManager? {
            return binding.recycler.layoutManager
        }

        fun bind(item: StoriesBlockData) {
            // An empty list hides the recycler and leaves dummies unchanged, while a non-empty one
            // shows the recycler and hides dummies.
            if (item.list.isEmpty()) {
                binding.recycler.visibility = View.GONE
            } else {
                binding.recycler.visibility = View.VISIBLE
                binding.dummies.visibility = View.GONE
            }

            // setItems only replaces the list, so the explicit notify is what redraws the rows.
            adapter.setItems(item.list)
            adapter.notifyDataSetChanged()
        }
    }
}
