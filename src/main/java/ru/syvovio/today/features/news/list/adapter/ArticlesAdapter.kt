/*
 * Wraps the article item delegate in a plain list adapter, passing the click listener and block
 * name on to it.
 */
package ru.syvovio.today.features.news.list.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.ui.base.OnItemClickListener

class ArticlesAdapter(itemClickListener: OnItemClickListener? = null, blockName: String) :
    ListDelegationAdapter<List<NtvData>>(
        articlesItemDelegateAdapter(itemClickListener, blockName)
    )
