/*
 * Builds the list adapter delegate that shows BlockNewsTitleData entries of an NtvData list with
 * the article_news_title_item layout, filling an optional theme title and the main title from HTML
 * text.
 */
package ru.syvovio.today.features.article

import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate
import kotlinx.android.synthetic.main.article_news_title_item.*
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.BlockNewsTitleData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.ui.utils.FontSizeHelper

/**
 * The type check decides which rows this delegate takes, so other NtvData types go to other
 * delegates.
 */
fun articleTitleDelegateAdapter(): AdapterDelegate<List<NtvData>> = DslLayoutContainerListAdapterDelegate<BlockNewsTitleData, NtvData>(
    R.layout.article_news_title_item,
    { item, _, _ -> item is BlockNewsTitleData },
    {
        bind {
            // The theme title is hidden when it has no text
            if (item.themeTitle.isNullOrEmpty()) {
                theme_title.isVisible = false
            } else {
                theme_title
                    .apply {
                        setHtmlText(item.themeTitle)
                        // Views are recycled, so visibility is set back on here, or a row once
                        // hidden would stay hidden.
                        isVisible = true
                    }
            }

            title
                .apply {
                    // The size in sp is read on each bind, so rebound rows use the current
                    // FontSizeHelper.titleSize.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeHelper.titleSize)
                    setHtmlText(item.title)
                }
        }
    },
    { parent, layoutRes -> LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) }
)
