/*
 * Pairs a publication timestamp with a view count as NtvData.
 */
package ru.syvovio.today.data.network.data

class NewsStatData(
    val publicationDate: Long,
    val viewCount: Int
) : NtvData
