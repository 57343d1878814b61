/*
 * Declares the list delegate for Video360Data items, handing all player, ads, statistics and
 * playback-position collaborators to BaseVideoDelegateAdapter. It overrides only item matching and
 * view-holder creation, and inherits everything else from the base class.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.syvovio.today.R
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Video360Data
import ru.syvovio.today.databinding.NewsVideoItemBinding
import ru.syvovio.today.statistics.VideoHeartbeatTickerImpl
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.PlayerViewListener
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController

/**
 * Адаптер видео-элементов со сферическим воспроизведением (360-видео).
 * */
class VideoDelegate360Adapter(
    clickListener: OnItemClickListener,
    hasMargins: Boolean = false,
    autoplay: Boolean,
    playerViewListener: PlayerViewListener,
    playerControllerListener: PlayerControllerListener,
    binder: BaseVideoDelegateAdapter.PlayerViewBinder,
    playbackPositionsController: PlaybackPositionsController,
    heartbeatTicker: VideoHeartbeatTickerImpl,
    adsConfiguration: YandexAdsConfiguration,
) : BaseVideoDelegateAdapter<Video360Data>(
    clickListener,
    playerViewListener,
    playerControllerListener,
    binder,
    hasMargins,
    autoplay,
    playbackPositionsController,
    heartbeatTicker,
    adsConfiguration
) {
    /**
     * Matches by runtime type alone, so position and the rest of the list play no part.
     */
    override fun isForViewType(item: NtvData, items: MutableList<NtvData>, position: Int): Boolean {
        return item is Video360Data
    }

    @SuppressLint("InflateParams", "RestrictedApi")
    override fun onCreateViewHolder(parent: ViewGroup): PreviewViewHolder {
        // attachToParent is false because the RecyclerView attaches item views itself, while
        // passing parent still lets the root's layout params resolve.
        val binding = NewsVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        (parent.context as Activity).also { activity ->
            activity.layoutInflater
                .inflate(R.layout.player_360,binding.playerContainer)
        }

        // The holder wraps the whole binding, including the container that now holds the 360
        // player.
        return PreviewViewHolder(binding)
    }
}
