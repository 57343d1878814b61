/*
 * Builds an adapter delegate that draws a TopNewsItemData entry of an NtvData list from the
 * top-news layout; each bind loads the image and sets the title as HTML.
 */
package ru.syvovio.today.features.news.list.adapter

import android.widget.ImageView
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.TopNewsItemData
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.ui.base.OnItemClickListener

fun topNewsItemDelegateAdapter(itemClickListener: OnItemClickListener? = null) =
    adapterDelegateLayoutContainer<TopNewsItemData, NtvData>(R.layout.top_news_in_list_item) {

        val image = containerView.findViewById<ImageView>(R.id.image).apply {
            setOnClickListener {
                // The listener is set once per created view but reads item at tap time, so it gets
                // whichever item is bound; with a null listener, taps do nothing.
                itemClickListener?.onItemClicked(item)
            }
        }

        bind {
            image.setImage(item.imageUrl)
            containerView.findViewById<TextView>(R.id.title).setHtmlText(item.title)
        }
    }
