/*
 * NtvData block of top news items, with an optional announce list that defaults to null.
 */
package ru.syvovio.today.data.network.data

data class TopNewsAndAnnouncesBlockData(
    val topNews: List<TopNewsItemData>,
    val announceItemList: List<AnnounceItemData>? = null
) : NtvData
