/*
 * Data class holding a title, an id, and optional image and video strings, typed as NtvData.
 */
package ru.syvovio.today.data.network.data

data class VideoItemData(
        val title: String,
        val image: String?,
        val video: String?,
        val id: Int
): NtvData
