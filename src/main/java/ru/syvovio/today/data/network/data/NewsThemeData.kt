/*
 * Pairs a theme's title and id as an NtvData list entry.
 */
package ru.syvovio.today.data.network.data

class NewsThemeData(
    val title: String,
    val id: Int
) : NtvData
