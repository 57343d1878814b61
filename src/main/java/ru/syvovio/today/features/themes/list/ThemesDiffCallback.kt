/*
 * Compares theme rows for DiffUtil. Rows match only when both are ThemeData with the same id, and
 * have the same content only when they are equal. Any other item, such as a header, never matches.
 */
package ru.syvovio.today.features.themes.list

import androidx.recyclerview.widget.DiffUtil
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.ThemeData

/**
 * DiffUtil for [ThemeData]
 */
val themesDiffCallback = object : DiffUtil.ItemCallback<NtvData>() {
    override fun areItemsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        return oldItem is ThemeData && newItem is ThemeData && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: NtvData, newItem: NtvData): Boolean {
        return oldItem is ThemeData && newItem is ThemeData && oldItem == newItem
    }
}
