/*
 * Builds an adapter delegate that shows NewsArticleData items of a List<NtvData> through
 * NewsCardItemBinding and writes the title on each bind.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.data.network.data.NewsArticleData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsCardItemBinding
import ru.syvovio.today.ui.base.OnItemClickListener

/**
 * Делегат для новости.
 */
fun newsCardDelegateAdapter(itemClickListener: OnItemClickListener): AdapterDelegate<List<NtvData>> =
    adapterDelegateViewBinding<NewsArticleData, NtvData, NewsCardItemBinding>(
        { layoutInflater, root -> NewsCardItemBinding.inflate(layoutInflater, root, false) }
    ) {
        // Set once per view holder, outside bind; item is read at click time, so the listener gets
        // whichever item is currently bound.
        binding.card.setOnClickListener { itemClickListener.onItemClicked(item) }
        bind {
            binding.title.text = item.title
        }
    }
