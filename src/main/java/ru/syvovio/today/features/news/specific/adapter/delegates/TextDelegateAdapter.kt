/*
 * Builds an adapter delegate that renders NewsTextData items from a List<NtvData> as HTML text
 * with tappable links. The setup block runs once for each created view holder: it routes every
 * tapped URL to linkClickListener and picks the background and side margins from insideBlock. The
 * bind block runs for each item and sets the HTML and the current font size.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsTextData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsTextItemBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setMargins
import ru.syvovio.today.ui.utils.FontSizeHelper

fun textDelegateAdapter(
    insideBlock: Boolean,
    linkClickListener: (url: String) -> Unit
): AdapterDelegate<List<NtvData>> =
    adapterDelegateViewBinding<NewsTextData, NtvData, NewsTextItemBinding>(
        { layoutInflater, root -> NewsTextItemBinding.inflate(layoutInflater, root, false) }) {
        binding.text.movementMethod = BetterLinkMovementMethod.newInstance().apply {
            setOnLinkClickListener { _, url ->
                linkClickListener.invoke(url)
                // Returning true marks the tap as handled, so the movement method does not open
                // the link itself.
                true
            }
        }

        val color: Int
        val offset: Int

        // Inside a block the item gets the card color and base_offset side margins; otherwise it
        // gets the window background and no margins.
        if (insideBlock) {
            color = ContextCompat.getColor(context, R.color.card_color)
            offset = context.resources.getDimension(
                R.dimen.base_offset
            ).toInt()
        } else {
            color = ContextCompat.getColor(context, R.color.window_background)
            offset = 0
        }
        binding.root.setMargins(offset, 0, offset, 0)
        binding.root.setBackgroundColor(color)

        bind {
            binding.text.apply {
                setHtmlText(item.text)
                // The size is read on every bind, so a changed FontSizeHelper.textSize shows once
                // items rebind.
                textSize = FontSizeHelper.textSize

            }
        }
    }
