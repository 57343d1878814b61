/*
 * Creates and drives one ExoPlayer for a snippet URL and reports its progress through callbacks.
 * initPlayer builds a player set to autoplay, attaches a listener, then loads and prepares the
 * media. The listener calls readyCallback when the player is ready with autoplay on. On end or on
 * error it releases the player, then calls completeCallback or errorCallback.
 */
package ru.syvovio.today.features.news.list.adapter

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

class SnippetPlayerController(
    val context: Context
) {
    var player: ExoPlayer? = null

    fun initPlayer(
        url: String?,
        readyCallback: (Player) -> Unit,
        completeCallback: () -> Unit,
        errorCallback: () -> Unit
    ): Player {
        // Each call overwrites the player field, so a later release only reaches the newest
        // player.
        player = SimpleExoPlayer.Builder(context).build()
        player?.playWhenReady = true

        // A null url throws here, after the player has already been built.
        val mediaItem = MediaItem.fromUri(url!!)

        object : Player.Listener {
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: @Player.State Int
            ) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            readyCallback(player!!)
                        }
                    }
                    Player.STATE_ENDED -> {
                        release()
                        completeCallback()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                release()
                errorCallback()
            }
        }.also {
            player?.addListener(it)
        }

        player?.setMediaItem(mediaItem)
        player?.prepare()

        return player!!
    }

    fun release() {
        player?.release()
    }
}
