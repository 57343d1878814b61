/*
 * Defines what the news screen can display beyond the inherited view methods: a news item with its
 * title and link, and a single social post.
 */
package ru.syvovio.today.features.news.specific

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.ArrayList

import ru.syvovio.today.data.network.data.News
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VkPost
import ru.syvovio.today.utils.mvp.BaseView

interface NewsView : BaseView {
    /**
     * news defaults to null; the override in the state class inherits that default, because Kotlin
     * forbids restating it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNews(news: News? = null, data: ArrayList<NtvData>, newsTitle: String, newsLink: String, autoplay: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showVkPost(vkPost: VkPost, position: Int)
}
