/*
 * As a data class, two items are equal only when every field matches; imageUrl may be omitted and
 * defaults to null.
 */
package ru.syvovio.today.data.network.data

data class NewsItemData(
    val id: Int,
    val title: String,
    val theme: String?,
    val imageUrl: String? = null,
    val timestamp: Long,
    val hasMainVideo: Boolean
) : NtvData
