/*
 * Immutable list-item form of an announcement, carrying the same four values as Announce.
 */
package ru.syvovio.today.data.network.data

data class AnnounceItemData (
    val title: String,
    val entityId: Int,
    val link: String?,
    val priority: Int,
) : NtvData
