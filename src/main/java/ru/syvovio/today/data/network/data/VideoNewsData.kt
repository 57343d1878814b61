/*
 * Data class with an id, a title, an optional image link, a link and a timestamp, typed as
 * NtvData.
 */
package ru.syvovio.today.data.network.data

data class VideoNewsData(
        val id: Int,
        val title: String,
        val imageLink: String?,
        val link: String,
        val timeStamp: Long
): NtvData
