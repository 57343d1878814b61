/*
 * Builds a list delegate that shows StartBlock items with a fixed layout.
 */
package ru.syvovio.today.features.article

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.StartBlock

fun articleStartDelegateAdapter(): AdapterDelegate<List<NtvData>> {
    // Items match by type alone, and the view is inflated with attachToRoot false because the list
    // attaches holder views itself.
    return DslLayoutContainerListAdapterDelegate<StartBlock, NtvData>(
        R.layout.article_start_layout,
        { item, _, _ -> item is StartBlock },
        {
            // The bind block is empty, so each StartBlock shows the layout as inflated.
            bind { }
        },
        { parent, layoutId ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
    )
}
