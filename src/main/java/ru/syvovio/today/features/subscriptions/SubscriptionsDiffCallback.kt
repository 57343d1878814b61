/*
 * Tells RecyclerView's DiffUtil how to match rows of the subscriptions list between two snapshots.
 * Any header matches any other header. Each of the four subscription kinds matches only an item of
 * the same kind with the same id. Content is compared with equals, and only after identity
 * matched. Any other NtvData subtype never matches, so such a row is always treated as removed and
 * reinserted rather than updated.
 */
package ru.syvovio.today.features.subscriptions

import androidx.recyclerview.widget.DiffUtil
import ru.syvovio.today.data.network.data.CardNewsSubscriptionData
import ru.syvovio.today.data.network.data.HeaderData
import ru.syvovio.today.data.network.data.NewsSubscriptionData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.ThemeSubscriptionData
import ru.syvovio.today.data.network.data.VideoNewsSubscriptionData

/**
 * DiffCallback
 */
val subscriptionsDiffCallback = object : DiffUtil.ItemCallback<NtvData>() {
    // Identity check. For example, a NewsSubscriptionData and a VideoNewsSubscriptionData that
    // both have id 5 are different items, because the kind must match before the ids are compared.
    override fun areItemsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        return when (oldItem) {
            is HeaderData -> {
                // A header is matched by kind alone, so new header text shows up as a content
                // change of the same row, not as a new row.
                newItem is HeaderData
            }
            is NewsSubscriptionData -> {
                newItem is NewsSubscriptionData && oldItem.id == newItem.id
            }
            is VideoNewsSubscriptionData -> {
                newItem is VideoNewsSubscriptionData && oldItem.id == newItem.id
            }
            is CardNewsSubscriptionData -> {
                newItem is CardNewsSubscriptionData && oldItem.id == newItem.id
            }
            is ThemeSubscriptionData -> {
                newItem is ThemeSubscriptionData && oldItem.id == newItem.id
            }
            else -> false
        }
    }

    // DiffUtil calls this only for pairs that areItemsTheSame accepted; returning false makes the
    // row rebind in place instead of moving.
    override fun areContentsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        return when (oldItem) {
            is HeaderData -> {
                newItem is HeaderData && oldItem == newItem
            }
            is NewsSubscriptionData -> {
                newItem is NewsSubscriptionData && oldItem == newItem
            }
            is VideoNewsSubscriptionData -> {
                newItem is VideoNewsSubscriptionData && oldItem == newItem
            }
            is CardNewsSubscriptionData -> {
                newItem is CardNewsSubscriptionData && oldItem == newItem
            }
            is ThemeSubscriptionData -> {
                newItem is ThemeSubscriptionData && oldItem == newItem
            }
            else -> false
        }
    }
}
