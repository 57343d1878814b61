/*
 * Builds a list delegate that shows a NewsAnnotationData item as HTML text at the app's chosen
 * font size.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.data.network.data.NewsAnnotationData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsAnnotationItemBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.ui.utils.FontSizeHelper

fun annotationDelegateAdapter() =
    adapterDelegateViewBinding<NewsAnnotationData, NtvData, NewsAnnotationItemBinding>(
        { layoutInflater, root ->
            NewsAnnotationItemBinding.inflate(layoutInflater, root, false)
        }
    ) {
        // Runs on every bind, including reuse of a recycled row, so a changed FontSizeHelper size
        // is applied each time.
        bind {
            with(binding.annotation) {
                setHtmlText(item.annotation)
                textSize = FontSizeHelper.textSize
            }
        }
    }
