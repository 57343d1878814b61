/*
 * Immutable NtvData block that wraps a list of StoryItemData entries.
 */
package ru.syvovio.today.data.network.data

data class StoriesBlockData(
    val list: List<StoryItemData>
) : NtvData
