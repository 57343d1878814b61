/*
 * Shows a video item as a RecyclerView list of NtvData rows, built from AdapterDelegates: each row
 * kind is drawn by its own delegate, and the delegates manager picks a delegate for each item. The
 * constructor arguments reach only the delegates that need them. Both video delegates get the same
 * listeners, binder, playback-position controller, heartbeat ticker and ads configuration, so the
 * regular and 360 players share that state. Every delegate is registered once, in init, before any
 * row is bound.
 */
package ru.syvovio.today.features.video.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.features.article.articleEndDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.annotationDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.BaseVideoDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.captionDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.newsStatDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.relatedNewsDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.relativeNewsSeparatorDelegate
import ru.syvovio.today.features.news.specific.adapter.delegates.themeDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.titleDelegateAdapter
import ru.syvovio.today.features.news.specific.adapter.delegates.VideoDelegate360Adapter
import ru.syvovio.today.features.news.specific.adapter.delegates.VideoDelegateAdapter
import ru.syvovio.today.statistics.VideoHeartbeatTickerImpl
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.PlayerViewListener
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController

class VideoAdapter(
    itemClickListener: OnItemClickListener,
    autoplay: Boolean,
    playerViewListener: PlayerViewListener,
    playerControllerListener: PlayerControllerListener,
    binder: BaseVideoDelegateAdapter.PlayerViewBinder,
    playbackPositionsController: PlaybackPositionsController,
    heartbeatTicker: VideoHeartbeatTickerImpl,
    adsConfiguration: YandexAdsConfiguration
) : ListDelegationAdapter<List<NtvData>>() {

    /**
     * Fixed view-type numbers for delegates registered with an explicit type. The video types are
     * in the 100s and the text types in the 200s.
     */
    companion object {

        const val PREVIEW_TYPE = 100

        const val PREVIEW_TYPE_360 = 101

        const val TEXT_TITLE_TYPE = 202

        const val TEXT_THEME_TITLE_TYPE = 203

        const val TEXT_ANNOTATION_TYPE = 204

        const val TEXT_RELATED_NEWS_TYPE = 205

        /**
         * Holds only the four text types given explicit numbers here. The news-stat, article-end,
         * caption and separator rows are not in it.
         */
        val textTypes = arrayOf(
            TEXT_TITLE_TYPE,
            TEXT_THEME_TITLE_TYPE,
            TEXT_ANNOTATION_TYPE,
            TEXT_RELATED_NEWS_TYPE
        )
    }

    init {
        // The regular video row is registered under PREVIEW_TYPE. Its arguments match the 360
        // delegate's below, so a change to one list of arguments likely belongs in the other as
        // well.
        delegatesManager.addDelegate(
            PREVIEW_TYPE,
            VideoDelegateAdapter(
                itemClickListener,
                autoplay = autoplay,
                playerViewListener = playerViewListener,
                playerControllerListener = playerControllerListener,
                binder = binder,
                playbackPositionsController = playbackPositionsController,
                heartbeatTicker = heartbeatTicker,
                adsConfiguration = adsConfiguration
            )
        )
        delegatesManager.addDelegate(
            PREVIEW_TYPE_360,
            VideoDelegate360Adapter(
                itemClickListener,
                autoplay = autoplay,
                playerViewListener = playerViewListener,
                playerControllerListener = playerControllerListener,
                binder = binder,
                playbackPositionsController = playbackPositionsController,
                heartbeatTicker = heartbeatTicker,
                adsConfiguration = adsConfiguration
            )
        )
        // These text rows use fixed types, so they can be named in textTypes. The title and
        // annotation rows get no click listener, while the theme row does.
        delegatesManager.addDelegate(TEXT_TITLE_TYPE, titleDelegateAdapter())
        delegatesManager.addDelegate(TEXT_THEME_TITLE_TYPE, themeDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(TEXT_ANNOTATION_TYPE, annotationDelegateAdapter())
        // Delegates added without a type number get a view type chosen by the manager. insideBlock
        // = false picks the stat row's form shown outside a block.
        delegatesManager.addDelegate(newsStatDelegateAdapter(insideBlock = false))
        delegatesManager.addDelegate(articleEndDelegateAdapter())
        delegatesManager.addDelegate(TEXT_RELATED_NEWS_TYPE, relatedNewsDelegateAdapter(itemClickListener))
        delegatesManager.addDelegate(captionDelegateAdapter())
        delegatesManager.addDelegate(relativeNewsSeparatorDelegate())
    }
}
