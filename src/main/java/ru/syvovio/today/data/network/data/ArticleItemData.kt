/*
 * Lightweight article row with id, title and optional image url.
 */
package ru.syvovio.today.data.network.data

data class ArticleItemData(
    val id: Int,
    val title: String,
    val imageUrl: String? = null,
) : NtvData
