/*
 * Tells DiffUtil how to compare NtvData rows: only ArticleItemData items with equal id count as
 * the same item, so any other row type is treated as removed and reinserted.
 */
package ru.syvovio.today.features.news.list.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.syvovio.today.data.network.data.ArticleItemData
import ru.syvovio.today.data.network.data.NtvData

fun getArticlesDiffCallback() = object : DiffUtil.ItemCallback<NtvData>() {
    override fun areItemsTheSame(oldItem: NtvData, newItem: NtvData): Boolean =
        oldItem is ArticleItemData && newItem is ArticleItemData && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NtvData, newItem: NtvData): Boolean =
        oldItem is ArticleItemData && oldItem == newItem
}
