/*
 * Builds a view-binding delegate that shows a NewsImageData picture either standalone or nested in
 * a card block. The insideBlock flag is fixed when the delegate is created, and it picks the
 * horizontal margins and background colour on every bind.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import androidx.core.content.ContextCompat
import ru.syvovio.today.data.network.data.NewsImageData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsImageLayoutBinding
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.helper.setMargins
import ru.syvovio.today.R

fun imageDelegateAdapter(insideBlock: Boolean = false): AdapterDelegate<List<NtvData>> =
    adapterDelegateViewBinding<NewsImageData, NtvData, NewsImageLayoutBinding>(
        { layoutInflater, root ->
            NewsImageLayoutBinding.inflate(layoutInflater, root, false)
        }
    ) {
        bind {
            binding.image.setImage(item.image)
            // The margin stays 0 unless insideBlock is set. In that case it takes the base_offset
            // dimension, truncated to whole pixels (16.5 becomes 16).
            var margin = 0
            val color = if (insideBlock) {
                margin = context.resources.getDimension(R.dimen.base_offset).toInt()
                ContextCompat.getColor(context, R.color.card_color)
            } else {
                ContextCompat.getColor(context, R.color.window_background)
            }
            // Margins and colour are set on every bind, so a recycled view does not keep values
            // from its earlier item.
            binding.root.setMargins(margin, 0, margin, 0)
            binding.root.setBackgroundColor(color)
        }
    }
