/*
 * Builds a list delegate for NewsCaptionData items that inflates news_caption_item and sets its
 * text from the item's string resource id.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsCaptionData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsCaptionItemBinding

fun captionDelegateAdapter(): AdapterDelegate<List<NtvData>> {
    return adapterDelegateLayoutContainer<NewsCaptionData, NtvData>(
            R.layout.news_caption_item
    ) {
        // The binding is created once per inflated holder; the bind block runs again on every
        // rebind.
        val binding = NewsCaptionItemBinding.bind(itemView)
        bind {
            binding.apply {
                // captionRes is resolved to text through the holder's context.
                caption.text = getString(item.captionRes)
            }
        }
    }
}
