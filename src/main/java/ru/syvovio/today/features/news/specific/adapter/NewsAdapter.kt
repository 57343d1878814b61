/*
 * Renders a news item's content as a RecyclerView list in which each NtvData element is drawn by
 * whichever registered delegate accepts it. The constructor only hands its listeners and player
 * collaborators to the delegates it registers in init. None of them is kept as a property. Video,
 * text, title, theme, annotation, article-title and related-news delegates get fixed view type
 * numbers from the companion. The rest get numbers chosen by the delegates manager.
 */
package ru.syvovio.today.features.news.specific.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.features.article.articleEndDelegateAdapter
import ru.syvovio.today.features.article.articleStartDelegateAdapter
import ru.syvovio.today.features.article.articleTitleDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.BaseVideoDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.LoadVkPostListener
import ru.syvovio.today.features.news.specific.adapter.delegates.VideoDelegate360Adapter
import ru.syvovio.today.features.news.specific.adapter.delegates.VideoDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.YoutubeDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.annotationDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.captionDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.facebookDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.imageDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsCardDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsLikeDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsStatDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.relatedNewsDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.relativeNewsSeparatorDelegate
import ru.syvovio.today.features.news.specific.adapter.delegates.textDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.themeDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.titleDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.twitterDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.vkDelegate
import ru.syvovio.today.statistics.VideoHeartbeatTickerImpl
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.PlayerViewListener
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController

/**
 * itemClickListener is shared by most delegates. linkClickListener reaches only the plain text
 * delegate, and loadVkPostListener, null by default, reaches only the VK delegate. The player
 * listeners, binder, positions controller, heartbeat ticker and ads configuration are passed as
 * the same instances to both video delegates, so the regular and 360 players work on one shared
 * controller and ticker.
 */
class NewsAdapter(
    linkClickListener: (link: String) -> Unit,
    itemClickListener: OnItemClickListener,
    loadVkPostListener: LoadVkPostListener? = null,
    autoplay: Boolean,
    playerViewListener: PlayerViewListener,
    playerControllerListener: PlayerControllerListener,
    playerViewBinder: BaseVideoDelegateAdapter.PlayerViewBinder,
    playbackPositionsController: PlaybackPositionsController,
    heartbeatTicker: VideoHeartbeatTickerImpl,
    adsConfiguration: YandexAdsConfiguration
) : ListDelegationAdapter<List<NtvData>>() {
    /**
     * View type numbers for delegates registered with an explicit type: previews sit in the 100s
     * and text-like rows in the 200s.
     */
    companion object {
        /**
         * View type for rows drawn by VideoDelegateAdapter.
         */
        const val PREVIEW_TYPE = 100
        /**
         * View type for rows drawn by VideoDelegate360Adapter.
         */
        const val PREVIEW_TYPE_360 = 101

        /**
         * Each number must stay unique, because the delegates manager rejects a second delegate
         * registered under a view type already taken.
         */
        const val TEXT_TYPE = 200
        const val TEXT_ARTICLE_TITLE_TYPE = 201
        const val TEXT_TITLE_TYPE = 202
        const val TEXT_THEME_TITLE_TYPE = 203
        const val TEXT_ANNOTATION_TYPE = 204
        const val TEXT_RELATED_NEWS_TYPE = 205

        /**
         * Groups the six text view types so a view type can be checked for membership. A new text
         * constant is only counted if it is also added here.
         */
        val textTypes = arrayOf(
            TEXT_TYPE,
            TEXT_ARTICLE_TITLE_TYPE,
            TEXT_TITLE_TYPE,
            TEXT_THEME_TITLE_TYPE,
            TEXT_ANNOTATION_TYPE,
            TEXT_RELATED_NEWS_TYPE
        )
    }

    /**
     * Registration runs once, while the adapter is being constructed, so every delegate is in
     * place before the first item is bound.
     */
    init {
        // Calls without a view type let the manager pick a free number. The stat, article start
        // and end, image, like, Twitter, card, caption, YouTube, VK, separator and Facebook
        // delegates are registered this way. For each position the manager asks the delegates
        // whether they handle the item there and binds it with the one that accepts it. Adding a
        // delegate that claims an already handled NtvData type therefore changes which delegate
        // draws those items.
        delegatesManager
            .addDelegate(
                PREVIEW_TYPE,
                VideoDelegateAdapter(
                    itemClickListener,
                    autoplay = autoplay,
                    playerViewListener = playerViewListener,
                    playerControllerListener = playerControllerListener,
                    binder = playerViewBinder,
                    playbackPositionsController = playbackPositionsController,
                    heartbeatTicker = heartbeatTicker,
                    adsConfiguration = adsConfiguration
                )
            )
            .addDelegate(
                PREVIEW_TYPE_360,
                VideoDelegate360Adapter(
                    itemClickListener,
                    autoplay = autoplay,
                    playerViewListener = playerViewListener,
                    playerControllerListener = playerControllerListener,
                    binder = playerViewBinder,
                    playbackPositionsController = playbackPositionsController,
                    heartbeatTicker = heartbeatTicker,
                    adsConfiguration = adsConfiguration
                )
            )
            .addDelegate(TEXT_TITLE_TYPE, titleDelegateAdapter())
            .addDelegate(TEXT_THEME_TITLE_TYPE, themeDelegateAdapter(itemClickListener))
            .addDelegate(TEXT_ANNOTATION_TYPE, annotationDelegateAdapter())
            .addDelegate(newsStatDelegateAdapter(false))
            .addDelegate(articleStartDelegateAdapter())
            .addDelegate(articleEndDelegateAdapter())
            .addDelegate(TEXT_ARTICLE_TITLE_TYPE, articleTitleDelegateAdapter())
            .addDelegate(imageDelegateAdapter())
            .addDelegate(TEXT_TYPE, textDelegateAdapter(false, linkClickListener))
            .addDelegate(TEXT_RELATED_NEWS_TYPE, relatedNewsDelegateAdapter(itemClickListener))
            .addDelegate(newsLikeDelegateAdapter(itemClickListener))
            .addDelegate(twitterDelegateAdapter(itemClickListener))
            .addDelegate(newsCardDelegateAdapter(itemClickListener))
            .addDelegate(newsCardDelegateAdapter(itemClickListener))
            .addDelegate(captionDelegateAdapter())
            .addDelegate(YoutubeDelegateAdapter(itemClickListener))
            .addDelegate(vkDelegate(itemClickListener, loadVkPostListener))
            .addDelegate(relativeNewsSeparatorDelegate())
            .addDelegate(facebookDelegateAdapter())
    }
}
