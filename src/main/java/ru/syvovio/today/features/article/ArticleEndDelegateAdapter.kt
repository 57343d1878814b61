/*
 * Draws the closing block of an article by inflating a fixed layout for every EndBlock item, with
 * nothing bound from the item.
 */
package ru.syvovio.today.features.article

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.EndBlock
import ru.syvovio.today.data.network.data.NtvData

fun articleEndDelegateAdapter(): AdapterDelegate<List<NtvData>> =
    DslLayoutContainerListAdapterDelegate<EndBlock, NtvData>(
        R.layout.article_end_layout,
        { item, _, _ -> item is EndBlock },
        {
            bind {
                // static layout, nothing to bind
            }
        },
        { parent: ViewGroup, layoutId: Int ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
    )
