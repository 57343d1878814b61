/*
 * Block header holding a title and an optional theme title.
 */
package ru.syvovio.today.data.network.data

class BlockNewsTitleData(
    val title: String,
    val themeTitle: String?,
) : NtvData
