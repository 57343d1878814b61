/*
 * Named block wrapping a paged list of article items for display.
 */
package ru.syvovio.today.data.network.data

import androidx.paging.PagedList

data class ArticlesBlockData(
    val list: PagedList<ArticleItemData>,
    val name: String?,
) : NtvData
