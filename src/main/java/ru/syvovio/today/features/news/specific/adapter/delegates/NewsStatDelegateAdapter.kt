/*
 * Renders NewsStatData entries from a mixed NtvData list as rows showing publication date and view
 * count. The delegate library matches items by type, inflates one NewsStatItemBinding per row, and
 * reruns the bind block whenever a row is reused.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.data.network.data.NewsStatData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsStatItemBinding
import ru.syvovio.today.helper.toFullDate

/**
 * insideBlock is captured once per delegate, so every row it binds gets the same divider
 * visibility.
 */
fun newsStatDelegateAdapter(
    insideBlock: Boolean
): AdapterDelegate<List<NtvData>> = adapterDelegateViewBinding<NewsStatData, NtvData, NewsStatItemBinding>(
    { layoutInflater, root -> NewsStatItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.publicationDate.text = item.publicationDate.toFullDate()
        binding.viewCount.text = item.viewCount.toString()
        // The divider is hidden when the stats are shown inside a block
        binding.divider.visibility = if (insideBlock) View.GONE else View.VISIBLE
    }
}
