/*
 * Renders the VideoNewsData entries of an NtvData list as cards: each holder inflates
 * VideoCardItemBinding, loads the poster on every bind, and passes clicks to the caller's
 * listener.
 */
package ru.syvovio.today.features.search.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideoNewsData
import ru.syvovio.today.databinding.VideoCardItemBinding
import ru.syvovio.today.helper.setImageAsync

fun videoItemDelegateAdapter(itemClickListener: (VideoNewsData) -> Unit): AdapterDelegate<List<NtvData>> =
    adapterDelegateViewBinding<VideoNewsData, NtvData, VideoCardItemBinding>(
        { layoutInflater, root -> VideoCardItemBinding.inflate(layoutInflater, root, false) }
    ) {
        // Set once per holder, but item is read at click time, so the video currently bound is the
        // one passed.
        binding.card.setOnClickListener { itemClickListener(item) }
        bind {
            binding.poster.setImageAsync(item.imageLink)
        }
    }
