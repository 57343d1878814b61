/*
 * Builds an adapter delegate that draws the ArticleItemData entries of a mixed NtvData list as
 * article rows. Each row shows an HTML title and an SVG image. A click passes the bound item and
 * blockName to the optional listener.
 */
package ru.syvovio.today.features.news.list.adapter

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.data.network.data.ArticleItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.ArticleInListItemBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setSvg
import ru.syvovio.today.ui.base.OnItemClickListener

fun articlesItemDelegateAdapter(
    itemClickListener: OnItemClickListener? = null,
    blockName: String
): AdapterDelegate<List<NtvData>> =
    adapterDelegateViewBinding<ArticleItemData, NtvData, ArticleInListItemBinding>(
        { inflater, root -> ArticleInListItemBinding.inflate(inflater, root, false) }) {
        // The listener is set once, when the holder is created, but it reads item at click time,
        // so it sends whichever article is bound then.
        itemView.setOnClickListener {
            itemClickListener?.onItemClicked(item, blockName)
        }
        bind {
            binding.title.setHtmlText(item.title)
            binding.image.setSvg(item.imageUrl)
            // The image view is hidden when imageUrl is null.
            binding.image.isVisible = item.imageUrl != null
        }
    }
