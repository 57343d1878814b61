/*
 * Renders NewsRelatedData entries of a NtvData list as a single title TextView. Clicks report the
 * bound item to the listener, and each bind applies the current FontSizeHelper text size.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsRelatedData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.utils.FontSizeHelper

fun relatedNewsDelegateAdapter(
    itemClickListener: OnItemClickListener
): AdapterDelegate<List<NtvData>> {
    return adapterDelegateLayoutContainer<NewsRelatedData, NtvData>(R.layout.related_news_item) {
        val view = containerView.findViewById<TextView>(R.id.title)
            .apply {
                // The listener is attached once per view holder, but item is read at click time,
                // so a recycled row reports whatever it currently shows.
                setOnClickListener { itemClickListener.onItemClicked(item) }
            }
        bind {
            view.text = item.title
            view.textSize = FontSizeHelper.textSize
        }
    }
}
