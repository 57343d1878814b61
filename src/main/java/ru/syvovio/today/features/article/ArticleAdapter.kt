/*
 * Shows an article as a RecyclerView list of NtvData blocks, with one adapter delegate for each
 * kind of block. The constructor's listeners and player helpers are handed out once, in init, to
 * the delegates that use them. After that, the list comes in through the inherited items property,
 * and the delegates manager sends each item to the delegate that claims it. Video, title, theme,
 * annotation, text and related-news blocks get fixed view type numbers from the companion, while
 * the manager picks the numbers for the rest.
 */
package ru.syvovio.today.features.article

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.features.news.specific.adapter.delegates.BaseVideoDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.LoadVkPostListener
import ru.syvovio.today.features.news.specific.adapter.delegates.VideoDelegate360Adapter
import ru.syvovio.today.features.news.specific.adapter.delegates.VideoDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.YoutubeDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.annotationDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.facebookDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.imageDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsCardDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsLikeDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsStatDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.relatedNewsDelegateAdapter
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
 * loadVkPostListener is optional and reaches only the VK delegate, while autoplay and all the
 * player, position, heartbeat and ads arguments go only to the two video delegates.
 */
class ArticleAdapter(
    linkClickListener: ((String) -> Unit),
    itemClickListener: OnItemClickListener,
    loadVkPostListener: LoadVkPostListener? = null,
    autoplay: Boolean,
    playerViewListener: PlayerViewListener,
    playerControllerListener: PlayerControllerListener,
    binder: BaseVideoDelegateAdapter.PlayerViewBinder,
    playbackPositionsController: PlaybackPositionsController,
    heartbeatTicker: VideoHeartbeatTickerImpl,
    adsConfiguration: YandexAdsConfiguration,
) : ListDelegationAdapter<List<NtvData>>() {

    /**
     * These are fixed view type numbers: the 1xx values are video previews and the 2xx values are
     * text-like blocks. Each number must be unique, because the manager rejects a second delegate
     * on a view type that is already taken.
     */
    companion object {
        const val PREVIEW_TYPE = 100
        const val PREVIEW_TYPE_360 = 101
        const val TEXT_TYPE = 200
        const val TEXT_ARTICLE_TITLE_TYPE = 201
        const val TEXT_TITLE_TYPE = 202
        const val TEXT_THEME_TITLE_TYPE = 203
        const val TEXT_ANNOTATION_TYPE = 204
        const val TEXT_RELATED_NEWS_TYPE = 205


        /**
         * Holds all six 2xx types but neither 100 nor 101, so a view type found in this array is a
         * text-like block and never a video preview.
         */
        val textTypes = arrayOf(
            TEXT_TYPE,
            TEXT_ARTICLE_TITLE_TYPE,
            TEXT_TITLE_TYPE,
            TEXT_THEME_TITLE_TYPE,
            TEXT_ANNOTATION_TYPE,
            TEXT_RELATED_NEWS_TYPE,
        )
    }

    /**
     * Runs once per adapter, so every delegate keeps the same listener and helper instances for
     * the adapter's whole lifetime.
     */
    init {
        delegatesManager.addDelegate(
            PREVIEW_TYPE,
            VideoDelegateAdapter(
                itemClickListener,
                true,
                autoplay,
                playerViewListener,
                playerControllerListener,
                binder,
                playbackPositionsController,
                heartbeatTicker,
                adsConfiguration,
            )
        )
        // Gets exactly the same arguments as the plain video delegate, so autoplay, player
        // callbacks, saved positions, heartbeat statistics and ads work the same way for 360
        // previews.
        delegatesManager.addDelegate(
            PREVIEW_TYPE_360,
            VideoDelegate360Adapter(
                itemClickListener,
                true,
                autoplay,
                playerViewListener,
                playerControllerListener,
                binder,
                playbackPositionsController,
                heartbeatTicker,
                adsConfiguration,
            )
        )
        delegatesManager.addDelegate(TEXT_TITLE_TYPE, titleDelegateAdapter())
        delegatesManager.addDelegate(TEXT_THEME_TITLE_TYPE, themeDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(TEXT_ANNOTATION_TYPE, annotationDelegateAdapter())
        // Delegates added without a number get a free view type chosen by the manager, so unlike
        // the companion constants these values are not fixed and code should not depend on them.
        delegatesManager.addDelegate(newsStatDelegateAdapter(true))
        delegatesManager.addDelegate(articleStartDelegateAdapter())
        delegatesManager.addDelegate(articleEndDelegateAdapter())
        delegatesManager.addDelegate(TEXT_ARTICLE_TITLE_TYPE, articleTitleDelegateAdapter())
        delegatesManager.addDelegate(imageDelegateAdapter(true))
        delegatesManager.addDelegate(TEXT_TYPE, textDelegateAdapter(true, linkClickListener))
        delegatesManager.addDelegate(TEXT_RELATED_NEWS_TYPE, relatedNewsDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(newsLikeDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(twitterDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(newsCardDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(YoutubeDelegateAdapter(itemClickListener))
        // loadVkPostListener may still be null here when the caller left out its default.
        delegatesManager.addDelegate(vkDelegate(itemClickListener, loadVkPostListener))
        delegatesManager.addDelegate(facebookDelegateAdapter())
    }

}
