/*
 * Builds a view-binding delegate that renders NewsItemData rows of an NtvData list: an HTML title,
 * an optional image with a play icon, and the full date, with card clicks passed to the caller.
 */
package ru.syvovio.today.features.common.news_and_video_lists

import androidx.core.view.isVisible

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsItemInListBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.helper.toFullDate

fun newsItemDelegate(itemClickListener: (NewsItemData) -> Unit): AdapterDelegate<List<NtvData>> =
    adapterDelegateViewBinding<NewsItemData, NtvData, NewsItemInListBinding>(
        { layoutInflater, root -> NewsItemInListBinding.inflate(layoutInflater, root, false) }
    ) {
        // Set once per holder; item is read at click time, so it gives the row that is currently
        // bound.
        binding.card.setOnClickListener { itemClickListener(item) }

        bind {
            binding.title.setHtmlText(item.title)
            // A null or empty URL hides both the image and the play icon, even when hasMainVideo
            // is true.
            val isImage = item.imageUrl.isNullOrEmpty().not()
            binding.image.isVisible = isImage
            binding.play.isVisible = isImage && item.hasMainVideo
            if (isImage) {
                binding.image.setImage(item.imageUrl)
            }
            binding.time.text = item.timestamp.toFullDate()
        }
    }
