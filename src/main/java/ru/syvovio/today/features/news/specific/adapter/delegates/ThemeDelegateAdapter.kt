/*
 * Builds an adapter delegate that shows NewsThemeData items as an HTML title, sized by
 * FontSizeHelper.titleSize and forwarding taps to an optional listener.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.data.network.data.NewsThemeData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsThemeItemBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.utils.FontSizeHelper

fun themeDelegateAdapter(
    itemClickListener: OnItemClickListener? = null
): AdapterDelegate<List<NtvData>> =
    adapterDelegateViewBinding<NewsThemeData, NtvData, NewsThemeItemBinding>(
        { layoutInflater, root -> NewsThemeItemBinding.inflate(layoutInflater, root, false) }) {
        binding.themeTitle.setOnClickListener {
            // The item is read when the tap happens, so it is whichever item is bound then; with
            // no listener the tap does nothing.
            itemClickListener?.onItemClicked(this@adapterDelegateViewBinding.item)
        }

        bind {
            binding.themeTitle.apply {
                setHtmlText(item.title)
                textSize = FontSizeHelper.titleSize
            }
        }
    }
