/*
 * Builds the list delegate that turns a NewsCaptionData entry of the shared NtvData list into a
 * caption row. The row shows the string resource the item names, at the helper's current title
 * size.
 */
package ru.syvovio.today.features.comments.list.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsCaptionData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.CommentCaptionItemBinding
import ru.syvovio.today.ui.utils.FontSizeHelper

fun commentCaptionDelegateAdapter(): AdapterDelegate<List<NtvData>> =
    adapterDelegateLayoutContainer<NewsCaptionData, NtvData>(R.layout.comment_caption_item) {
        // The binding is made once per view holder; the bind block reruns on every rebind.
        val binding = CommentCaptionItemBinding.bind(itemView)
        bind {
            binding.caption.apply {
                text = getString(item.captionRes)
                setTextSize(FontSizeHelper.titleSize)
            }
        }
    }
