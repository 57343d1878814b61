/*
 * Groups a paged list of video items with an optional block name.
 */
package ru.syvovio.today.data.network.data

import androidx.paging.PagedList

data class VideosBlockData(
        val list: PagedList<VideoItemData>,
        val name: String?
) : NtvData
