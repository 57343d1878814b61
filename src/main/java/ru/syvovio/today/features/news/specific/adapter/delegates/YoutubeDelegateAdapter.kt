/*
 * Renders NewsYoutubeData list items, each with an embedded YouTube player view. A holder keeps
 * its player once that player is ready, along with the id of the last bound video. Binding writes
 * the id and, if the player already exists, cues it at once; otherwise the onReady callback
 * installed at holder creation cues whatever id is current by then. Cueing loads the video at zero
 * seconds without starting playback.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsYoutubeData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.ui.base.OnItemClickListener
import android.view.View

class YoutubeDelegateAdapter(itemClickListener: OnItemClickListener)
    : AbsListItemAdapterDelegate<NewsYoutubeData, NtvData, YoutubeDelegateAdapter.YoutubeItemHolder>() {

    /**
     * Accepts only NewsYoutubeData; other NtvData types fall through to other delegates.
     */
    override fun isForViewType(item: NtvData, items: MutableList<NtvData>, position: Int) = item is NewsYoutubeData

    override fun onCreateViewHolder(parent: ViewGroup): YoutubeItemHolder {
        val view =  (parent.context as Activity).layoutInflater.inflate(R.layout.news_youtube_item, parent, false)
        val holder = YoutubeItemHolder(view)
        // One listener per holder; it cues the video of the item bound last.
        holder.youtubeView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Stored so that later binds on this recycled holder can cue directly instead of
                // waiting for readiness.
                holder.youtubePlayer = youTubePlayer
                youTubePlayer.cueVideo(holder.videoId, 0f)
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                when (state) {
                    PlayerConstants.PlayerState.PLAYING -> {
                    }
                    else -> {
                    }
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(item: NewsYoutubeData, holder: YoutubeItemHolder, payloads: MutableList<Any>) {
        // Written before cueing, so a player that becomes ready later still picks up this item's
        // id.
        holder.videoId = item.id
        // Stays null until the holder's player is ready, so the first bind does nothing here and
        // onReady cues the video instead.
        holder.youtubePlayer?.cueVideo(item.id, 0f)
    }

    inner class YoutubeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The inflated news_youtube_item layout must contain youtube_player_view, or findViewById
         * fails here.
         */
        val youtubeView: YouTubePlayerView = itemView.findViewById(R.id.youtube_player_view)
        /** This holder's own player, once ready. */
        var youtubePlayer: YouTubePlayer? = null
        /**
         * Id of the most recently bound item; it starts empty and is read by onReady.
         */
        var videoId = ""
    }
}
