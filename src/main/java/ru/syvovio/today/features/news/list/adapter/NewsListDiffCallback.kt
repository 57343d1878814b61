/*
 * Tells DiffUtil how to match NtvData rows across list updates. News items match by id. A new
 * top-news block or stories block matches an old block of the same type, so only its contents are
 * compared.
 */
package ru.syvovio.today.features.news.list.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.StoriesBlockData
import ru.syvovio.today.data.network.data.TopNewsAndAnnouncesBlockData

object NewsListDiffCallback : DiffUtil.ItemCallback<NtvData>() {
    override fun areItemsTheSame(oldItem: NtvData, newItem: NtvData): Boolean = when {
        oldItem is NewsItemData ->
            newItem is NewsItemData && newItem.id == oldItem.id
        oldItem is TopNewsAndAnnouncesBlockData ->
            newItem is TopNewsAndAnnouncesBlockData
        oldItem is StoriesBlockData ->
            newItem is StoriesBlockData
        else -> false
    }

    /**
     * Contents are compared with equals. Rows of different types never compare equal, and any
     * other NtvData type is neither the same item nor equal in content.
     */
    override fun areContentsTheSame(oldItem: NtvData, newItem: NtvData): Boolean = when {
        oldItem is NewsItemData ->
            newItem is NewsItemData && oldItem == newItem
        oldItem is TopNewsAndAnnouncesBlockData ->
            newItem is TopNewsAndAnnouncesBlockData && oldItem == newItem
        oldItem is StoriesBlockData ->
            newItem is StoriesBlockData && oldItem == newItem
        else -> false
    }
}
