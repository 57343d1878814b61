/*
 * Pairs a like count with a liked flag as an NtvData entry.
 */
package ru.syvovio.today.data.network.data

class NewsLikesData(
    val likeCount: Int,
    val liked: Boolean
) : NtvData
