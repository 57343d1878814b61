/*
 * Lists story data through the delegate built by storyItemDelegationAdapter, passing each click's
 * Int to clickListener.
 */
package ru.syvovio.today.features.news.list.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.data.network.data.NtvData

@Suppress("UNCHECKED_CAST")
class StoriesAdapter(clickListener: (Int) -> Unit) : ListDelegationAdapter<List<NtvData>>(storyItemDelegationAdapter(clickListener))
