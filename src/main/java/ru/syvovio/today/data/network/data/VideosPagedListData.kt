/*
 * Paged NtvData list, reassignable through the var videos, with an id and an optional name.
 */
package ru.syvovio.today.data.network.data

import androidx.paging.PagedList

data class VideosPagedListData(
        var videos: PagedList<NtvData>,
        val id: Int,
        val name: String? = null
) : NtvData
