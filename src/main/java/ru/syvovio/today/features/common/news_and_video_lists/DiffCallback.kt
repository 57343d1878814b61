/*
 * Defines how DiffUtil matches and compares rows of a mixed NtvData list.
 */
package ru.syvovio.today.features.common.news_and_video_lists

import androidx.recyclerview.widget.DiffUtil

import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideosPagedListData

val diffCallback = object : DiffUtil.ItemCallback<NtvData>() {
    override fun areItemsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        // Any two VideosPagedListData rows count as one item regardless of id; news items match by
        // id; other pairings never match.
        return if (oldItem is VideosPagedListData) {
            newItem is VideosPagedListData
        } else if (oldItem is NewsItemData && newItem is NewsItemData){
            oldItem.id == newItem.id
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        // Contents compare by equals, so a changed videos block is reported as a change rather
        // than a new item.
        return if (oldItem is VideosPagedListData) {
            newItem is VideosPagedListData && newItem == oldItem
        } else if (oldItem is NewsItemData && newItem is NewsItemData){
            newItem == oldItem
        } else {
            false
        }
    }

}
