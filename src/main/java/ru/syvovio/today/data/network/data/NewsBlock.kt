/*
 * Groups a list of NewsItemData into a single NtvData entry, so items can nest inside another
 * NtvData list.
 */
package ru.syvovio.today.data.network.data

class NewsBlock(
    val news: List<NewsItemData>
) : NtvData
