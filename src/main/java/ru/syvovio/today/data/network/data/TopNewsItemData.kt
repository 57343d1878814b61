/*
 * NtvData item for one top news entry; its imageUrl may be null.
 */
package ru.syvovio.today.data.network.data

data class TopNewsItemData(
    val id: Int,
    val imageUrl: String?,
    val title: String
) : NtvData
