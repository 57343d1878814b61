/*
 * Holds an id, a title and an optional theme and image as an NtvData entry.
 */
package ru.syvovio.today.data.network.data

class NewsData(
    val id: Int,
    val title: String,
    val theme: String?,
    val image: String?
) : NtvData
