/*
 * Plugs VideoData items into a delegate-based list. Every constructor argument goes straight to
 * BaseVideoDelegateAdapter, which holds the playback, ads and heartbeat behaviour. This class only
 * claims the item type and builds the holder: the news video item layout, with the shared player
 * layout inflated into its player container.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.syvovio.today.R
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideoData
import ru.syvovio.today.databinding.NewsVideoItemBinding
import ru.syvovio.today.statistics.VideoHeartbeatTickerImpl
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.PlayerViewListener
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController

class VideoDelegateAdapter(clickListener: OnItemClickListener,
                           hasMargins: Boolean = false,
                           autoplay: Boolean,
                           playerViewListener: PlayerViewListener,
                           playerControllerListener: PlayerControllerListener,
                           binder: PlayerViewBinder,
                           playbackPositionsController: PlaybackPositionsController,
                           heartbeatTicker: VideoHeartbeatTickerImpl,
                           adsConfiguration: YandexAdsConfiguration)
    : BaseVideoDelegateAdapter<VideoData>(clickListener, playerViewListener, playerControllerListener, binder, hasMargins, autoplay, playbackPositionsController, heartbeatTicker, adsConfiguration) {

    /**
     * Matches VideoData and any subclass of it; the list and position are not consulted, so other
     * NtvData types fall through to other delegates.
     */
    override fun isForViewType(item: NtvData, items: MutableList<NtvData>, position: Int) = item is VideoData

    override fun onCreateViewHolder(parent: ViewGroup): PreviewViewHolder {
        val binding = NewsVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The player layout is attached inside playerContainer through the hosting Activity's
        // inflater; the cast throws if the parent's context is not itself an Activity.
        val inflater = (parent.context as Activity).layoutInflater
        inflater.inflate(R.layout.player, binding.playerContainer)

        return PreviewViewHolder(binding)
    }
}
