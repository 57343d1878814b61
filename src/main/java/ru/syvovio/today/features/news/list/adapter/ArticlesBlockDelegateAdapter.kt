/*
 * Shows an ArticlesBlockData entry as a titled, horizontally scrolling nested list. Each holder
 * gets its own horizontal LinearLayoutManager and spacing decoration when it is created. Each bind
 * builds a new paged adapter around the article item delegate, attaches it to the holder and
 * submits the block's list. The base class is then called last, and reaches the nested layout
 * manager through HolderLayoutManager and the block key through getId.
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
import ru.syvovio.today.data.network.data.ArticlesBlockData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.ArticlesRecyclerBinding
import ru.syvovio.today.ui.base.BasePositionalListDelegate
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.utils.SpaceItemDecoration

class ArticlesBlockDelegateAdapter(val itemClickListener: OnItemClickListener) :
    BasePositionalListDelegate<ArticlesBlockData, ArticlesBlockDelegateAdapter.ViewHolder>() {

    override fun getId(item: ArticlesBlockData): Int {
        // The key comes from the block name's hash, so every unnamed block shares 0 and two
        // different names can hash to the same key.
        return item.name?.hashCode() ?: 0
    }

    override fun isForViewType(item: NtvData, items: List<NtvData>, position: Int): Boolean {
        return item is ArticlesBlockData
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ArticlesRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Set up at creation rather than in bind, so a recycled holder keeps one layout manager
        // and does not collect a new decoration on every bind.
        binding.articlesList.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)

        val spaceItemDecoration = SpaceItemDecoration(parent.context.resources.getDimensionPixelOffset(R.dimen.news_item_vertical_padding), parent.context.resources.getDimensionPixelOffset(R.dimen.news_item_horizontal_padding))

        binding.articlesList.addItemDecoration(spaceItemDecoration)

        return ViewHolder(binding)

    }

    override fun onBindViewHolder(item: ArticlesBlockData, holder: ViewHolder, payloads: MutableList<Any>) {

        // When the name is null, the default string is used both as the header and as the block
        // name given to the item delegates.
        val blockName = item.name ?: holder.itemView.context.getString(R.string.articles_block_default_name)

        val manager = AdapterDelegatesManager<List<NtvData>>().apply {
            addDelegate(articlesItemDelegateAdapter(itemClickListener, blockName))
        }

        val articlesAdapter = PagedListDelegationAdapter(manager, getArticlesDiffCallback())

        // The adapter is attached to the nested list before any data is submitted to it.
        holder.bind(articlesAdapter, blockName)

        // Only the PagedList class is checked at runtime; a list of any other type throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        articlesAdapter.submitList(item.list as PagedList<NtvData>)

        // Called after the nested list has its adapter and data, so the base class works with a
        // fully bound holder.
        super.onBindViewHolder(item, holder, payloads)

    }

    inner class ViewHolder(val binding: ArticlesRecyclerBinding) : RecyclerView.ViewHolder(binding.root), BasePositionalListDelegate.HolderLayoutManager {

        /**
         * Gives the base class the nested list's layout manager, not the layout manager of the
         * outer list.
         */
        override fun getLayoutManager(): RecyclerView.LayoutManager? = binding.articlesList.layoutManager

        fun bind(articlesAdapter: PagedListDelegationAdapter<NtvData>, blockName: String) {

            binding.articlesList.adapter = articlesAdapter
            binding.blockName.text = blockName

        }

    }


}
