/*
 * Diffs the nested video list: any two VideoItemData count as the same item, and their contents
 * match only when they are equal. Any other type never matches, so DiffUtil treats it as replaced.
 */
package ru.syvovio.today.features.news.list.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideoItemData

val videosDiffCallback = object : DiffUtil.ItemCallback<NtvData>() {
    override fun areItemsTheSame(oldItem: NtvData, newItem: NtvData): Boolean =
            when (oldItem) {
                is VideoItemData -> newItem is VideoItemData
                else -> false
            }


    override fun areContentsTheSame(oldItem: NtvData, newItem: NtvData): Boolean =
            oldItem is VideoItemData && newItem is VideoItemData && newItem == oldItem
}
