/*
 * Supplies the delegate for RelativeNewsSeparator entries in a NtvData list, using the
 * news_separator_item layout.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.RelativeNewsSeparator

fun relativeNewsSeparatorDelegate(): AdapterDelegate<List<NtvData>> {
    // The empty initializer sets no bind block, so every separator row shows only its static
    // layout.
    return adapterDelegateLayoutContainer<RelativeNewsSeparator, NtvData>(R.layout.news_separator_item) {}
}
