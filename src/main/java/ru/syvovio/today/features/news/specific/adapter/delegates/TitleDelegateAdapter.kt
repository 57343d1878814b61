/*
 * Builds a list delegate for NewsTitleData items. It inflates news_title_item and shows the item's
 * title as HTML.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsTitleData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.ui.utils.FontSizeHelper

fun titleDelegateAdapter() = adapterDelegateLayoutContainer<NewsTitleData, NtvData>(
    R.layout.news_title_item
) {
    bind {
        val title: TextView = containerView.findViewById(R.id.title)

        title.setHtmlText(item.title)
        // The size is read on every bind, so a rebind picks up the current FontSizeHelper value.
        title.textSize = FontSizeHelper.titleSize
    }
}
