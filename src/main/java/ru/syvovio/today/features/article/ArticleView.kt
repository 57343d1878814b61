/*
 * Defines what the article screen can display on top of the inherited view methods: an article
 * with its list of data, and a single social post.
 */
package ru.syvovio.today.features.article

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.ArrayList

import ru.syvovio.today.data.network.data.Article
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VkPost
import ru.syvovio.today.utils.mvp.BaseView

interface ArticleView : BaseView {
    /**
     * A newer article call replaces any queued one, so a view that reattaches gets only the
     * latest.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showArticle(article: Article, data: ArrayList<NtvData>, autoplay: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showVkPost(vkPost: VkPost, position: Int)
}
