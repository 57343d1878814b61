/*
 * Builds the list delegate that shows each AnnounceItemData entry of an NtvData list with the
 * announce_item layout. The click listener is set once for each view holder, while bind runs again
 * for every item shown in it. Bind sets the HTML title, a card colour picked by priority, and the
 * translation icon.
 */
package ru.syvovio.today.features.news.list.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.AnnounceItemData
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.ui.base.OnItemClickListener

/**
 * Priority values that getBackgroundByPriority maps to colours; any other value is drawn like
 * PRIORITY_NORMAL.
 */
private const val PRIORITY_NORMAL = 0
private const val PRIORITY_HIGH = 1

fun announceDelegate(itemClickListener: OnItemClickListener? = null): AdapterDelegate<List<NtvData>> =
    adapterDelegateLayoutContainer<AnnounceItemData, NtvData>(
        layout = R.layout.announce_item
    ) {
        itemView.setOnClickListener {
            // item is read when the click happens, so a recycled view reports the item currently
            // bound to it, not the first one.
            itemClickListener?.onItemClicked(item)
        }
        bind {
            val textView = itemView.findViewById<TextView>(R.id.title)
            textView.setHtmlText(item.title)
            val bgColor = getBackgroundByPriority(item.priority)
            itemView.findViewById<CardView>(R.id.card).setCardBackgroundColor(bgColor)
            itemView.findViewById<ImageView>(R.id.translationIcon).apply {
                // The icon shows only when entityId equals Entity.TRANSLATION.id; GONE also frees
                // the space it would take.
                visibility = if (item.entityId == Entity.TRANSLATION.id) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

/**
 * Looks up the card only to get a Context for resolving colours.
 */
private fun AdapterDelegateLayoutContainerViewHolder<AnnounceItemData>.getBackgroundByPriority(
    priority: Int
): Int {
    val card = itemView.findViewById<CardView>(R.id.card)
    // For example, priority 1 gives red, while 0 or an unknown value such as 5 gives blue.
    return when (priority) {
        PRIORITY_HIGH -> ContextCompat.getColor(card.context, R.color.red)
        PRIORITY_NORMAL -> ContextCompat.getColor(card.context, R.color.blue)
        else -> ContextCompat.getColor(card.context, R.color.blue)
    }
}
