/*
 * A list adapter for NtvData items that delegates to topNewsItemDelegateAdapter, passing on the
 * optional click listener, which may be null.
 */
package ru.syvovio.today.features.news.list.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.ui.base.OnItemClickListener

class TopNewsAdapter(itemClickListener : OnItemClickListener? = null)
  : ListDelegationAdapter<List<NtvData>>(topNewsItemDelegateAdapter(itemClickListener))
