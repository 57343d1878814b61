/*
 * Holds an article's id, title and link as an NtvData list entry.
 */
package ru.syvovio.today.data.network.data

class NewsArticleData(
    val id: Int,
    val title: String,
    val link: String
) : NtvData
