/*
 * Shows video news items in a RecyclerView list as a poster with a play button, and swaps that
 * poster for a live player when the list sends a Play payload. A bind with no payloads resets
 * margins, poster and click handling. A partial bind carries a VideoRecyclerView.PlayerCommand. On
 * Play, a player configuration is built whose callbacks flip the holder between preview and player
 * state and show or hide the loader. On Release, the player is torn down and the preview restored.
 * Subclasses choose which items they handle and inflate the holder.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView
import ru.syvovio.today.R
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.data.network.data.BaseVideoData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.currentUrl
import ru.syvovio.today.databinding.NewsVideoItemBinding
import ru.syvovio.today.features.videoplayer.NtvTodayPlayerView
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.helper.setMargins
import ru.syvovio.today.statistics.VideoHeartbeatTickerImpl
import ru.syvovio.today.ui.base.OnItemClickListener
import ru.syvovio.today.ui.player.NtvTodayPlayerConfiguration
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.PlayerViewListener
import ru.syvovio.today.ui.player.VideoRecyclerView
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController

/**
 * One instance serves every holder it creates, so playerViewBinder, heartbeatTicker and
 * playbackPositionsController are shared by all rows it binds; hasMargins picks between
 * base_offset side margins and zero margins in bind.
 */
abstract class BaseVideoDelegateAdapter<U : BaseVideoData>(
        private val itemClickListener: OnItemClickListener,
        private val playerViewListener: PlayerViewListener,
        private val playerControllerListener: PlayerControllerListener,
        private val playerViewBinder: PlayerViewBinder,
        private val hasMargins: Boolean = false,
        private val autoplay: Boolean,
        private val playbackPositionsController: PlaybackPositionsController,
        private val heartbeatTicker: VideoHeartbeatTickerImpl,
        private val adsConfiguration: YandexAdsConfiguration
) : AbsListItemAdapterDelegate<U, NtvData, BaseVideoDelegateAdapter<U>.PreviewViewHolder>() {

    override fun onBindViewHolder(item: U, holder: PreviewViewHolder, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind; otherwise only the first payload is examined, and a
        // payload that is neither Play nor Release does nothing.
        if (payloads.isEmpty()) {
            holder.bind(item)
        } else {
            when (payloads[0]) {
                VideoRecyclerView.PlayerCommand.Play -> {
                    // The ticker gets this video's id before the configuration that carries the
                    // ticker is built.
                    heartbeatTicker.setCurrentVideoId(item.video.id.toString())
                    // The toPreview callback drives the holder state: true releases the player,
                    // restores the poster and unbinds the shared view, while false hides the
                    // poster and binds the shared view to this holder.
                    val playerConfiguration = NtvTodayPlayerConfiguration(
                            holder.ntvTodayPlayerView.context,
                            false,
                            item.video.id.toString(),
                            playbackPositionsController,
                            heartbeatTicker,
                            playerControllerListener,
                            playerViewListener,
                            { toPreview ->
                                if (toPreview) {
                                    changePlayerToPreview(holder)
                                } else {
                                    changePreviewToPlayer(holder)
                                }
                            },
                            { isVisible ->
                                holder.changeLoaderVisibility(isVisible)
                            },
                            item.video.isAdDisabled,
                            adsConfiguration
                    )

                    // The configuration is assigned before prepareVideo; if playback or its
                    // current URL is null, nothing is prepared and the row keeps its poster.
                    holder.ntvTodayPlayerView.playerConfig = playerConfiguration
                    item.video.playback?.currentUrl()?.let {
                        holder.ntvTodayPlayerView.prepareVideo(it, item.video.is360)
                    }
                }
                VideoRecyclerView.PlayerCommand.Release -> {
                    // Release restores the poster, unbinds the shared view and then hides the
                    // loader, which onStopPlay leaves untouched.
                    changePlayerToPreview(holder)
                    holder.ntvTodayPlayerView.releasePlayer()
                    holder.changeLoaderVisibility(false)
                }

            }
        }
    }

    /* Change player to preview.
    ** Changes view visibility. */
    private fun changePlayerToPreview(holder: PreviewViewHolder) {
        // The order is: release the player, then restore the preview views, then unbind the shared
        // binder.
        holder.ntvTodayPlayerView.releasePlayer()
        holder.onStopPlay()
        playerViewBinder.unbindView()
    }

    /* Change preview to player. Changes view visibility and binds the player view. */
    private fun changePreviewToPlayer(holder: PreviewViewHolder) {
        // The preview views are hidden first; the player, ad view and container of this holder are
        // then handed to the shared binder.
        holder.onStartPlay()
        playerViewBinder.bindView(
                holder.ntvTodayPlayerView,
                holder.instreamAdView,
                holder.container
        )
    }

    abstract override fun isForViewType(item: NtvData, items: MutableList<NtvData>, position: Int): Boolean

    abstract override fun onCreateViewHolder(parent: ViewGroup): PreviewViewHolder

    inner class PreviewViewHolder(
            private val itemBinding: NewsVideoItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Both views are looked up by id on the root view rather than through binding fields.
         */
        val instreamAdView = itemBinding.root.findViewById<InstreamAdView>(R.id.instream_ad_view)
        val ntvTodayPlayerView = itemBinding.root.findViewById<NtvTodayPlayerView>(R.id.video_view)
        val container = itemBinding.playerContainer

        /**
         * Margins are set in both branches because holders are recycled and keep values from a
         * previous item.
         */
        fun bind(item: BaseVideoData) {
            if (hasMargins) {
                val margin = itemBinding.root.context.resources
                        .getDimension(R.dimen.base_offset).toInt()
                itemView.setMargins(margin, 0, margin, 0)
            } else {
                itemView.setMargins(0, 0, 0, 0)
            }
            itemBinding.apply {
                play.setOnClickListener {
                    // layoutPosition is read when the click happens, so it reflects where the
                    // holder sits at that moment, not at bind time.
                    playerViewListener.onClickPlay(layoutPosition)
                }
                poster.apply {
                    // Clearing and then setting the placeholder keeps a recycled row from showing
                    // the previous poster while the new image loads.
                    setImageDrawable(null)
                    setImageResource(R.drawable.poster_placeholder)
                    setImage(item.video.image)
                }
            }
        }

        fun onStartPlay() {
            itemBinding.apply {
                // The ad view is shown alongside the player, and the loader is hidden until the
                // player's loader callback turns it on.
                instreamAdView.visibility = View.VISIBLE
                poster.visibility = View.GONE
                play.visibility = View.GONE
                progress.visibility = View.GONE
            }
        }

        fun onStopPlay() {
            itemBinding.apply {
                instreamAdView.visibility = View.GONE
                poster.visibility = View.VISIBLE
                play.apply {
                    visibility = View.VISIBLE
                    // The play button is re-enabled here, so a button left disabled is usable
                    // again after playback stops.
                    isEnabled = true
                }
            }
        }

        fun changeLoaderVisibility(visible: Boolean) {
            itemBinding.progress.apply {
                // post applies the change through the view's UI-thread queue, so a caller off the
                // main thread can use it, and repeated calls take effect in posting order.
                post {
                    visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    interface PlayerViewBinder {
        /**
         * view receives the holder's InstreamAdView, and container receives the item's player
         * container.
         */
        fun bindView(
                playerView: NtvTodayPlayerView,
                view: View?,
                container: ViewGroup
        )

        fun unbindView()
    }
}
