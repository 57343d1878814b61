/*
 * Tells DiffUtil how to compare NtvData list items, treating only VideoNewsData as diffable:
 * identity by id, contents by equals, and any other item type is always reported as distinct and
 * changed.
 */
package ru.syvovio.today.features.search.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideoNewsData

val searchedVideosDiffCallback = object : DiffUtil.ItemCallback<NtvData>() {
    override fun areItemsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        // Two videos are the same item when their ids match; non-video items never match.
        return when (oldItem) {
            is VideoNewsData -> newItem is VideoNewsData && newItem.id == oldItem.id
            else -> false
        }
    }
    override fun areContentsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        return when (oldItem) {
            is VideoNewsData -> {
                // Relies on VideoNewsData's equals; a false result makes DiffUtil report a change,
                // so the row is rebound.
                newItem is VideoNewsData && newItem == oldItem
            }
            else -> false
        }
    }
}
