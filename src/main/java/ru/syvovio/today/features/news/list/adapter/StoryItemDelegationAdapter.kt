/*
 * Builds a list delegate that shows StoryItemData entries of an NtvData list with the item_story
 * layout. On each bind it fills the image, the HTML title and the story's age text.
 */
package ru.syvovio.today.features.news.list.adapter

import android.widget.ImageView
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.StoryItemData
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.ui.utils.storyAgeFormat

fun storyItemDelegationAdapter(clickListener : (position: Int) -> Unit)
:   AdapterDelegate<List<NtvData>> = adapterDelegateLayoutContainer<StoryItemData, NtvData>(R.layout.item_story) {
  // The listener is set once per holder, and layoutPosition is read when the click happens, so the
  // callback gets the holder's current slot.
  itemView.setOnClickListener { clickListener(layoutPosition) }
  bind {
    containerView.findViewById<ImageView>(R.id.image).setImage(item.image)
    containerView.findViewById<TextView>(R.id.title).setHtmlText(item.title)
    containerView.findViewById<TextView>(R.id.time).storyAgeFormat(item.timestamp)
  }
}
