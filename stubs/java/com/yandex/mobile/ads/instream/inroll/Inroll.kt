// Stand-in for the Yandex mobile ads instream library (not served): only the members the app calls.
package com.yandex.mobile.ads.instream.inroll

import android.content.Context
import com.yandex.mobile.ads.instream.InstreamAd
import com.yandex.mobile.ads.instream.InstreamAdBreakEventListener
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError
import com.yandex.mobile.ads.video.playback.model.VideoAd

/** One ad break holding one ad, played by the app's own InstreamAdPlayer. */
class Inroll internal constructor(private val videoAd: VideoAd) {
    private var listener: InstreamAdBreakEventListener? = null
    private var player: InstreamAdPlayer? = null
    private var started = false

    fun setListener(listener: InstreamAdBreakEventListener?) {
        this.listener = listener
    }

    fun prepare(player: InstreamAdPlayer) {
        this.player = player
        player.setInstreamAdPlayerListener(events)
        player.prepareAd(videoAd)
    }

    fun play(view: InstreamAdView) {
        // The view is ignored in this stub, which only asks the app's player to play the ad; the
        // library shows the ad break in that view.
        player?.playAd(videoAd)
    }

    private val events = object : InstreamAdPlayerListener {
        override fun onAdPrepared(videoAd: VideoAd) { listener?.onInstreamAdBreakPrepared() }
        override fun onAdStarted(videoAd: VideoAd) {
            if (!started) listener?.onInstreamAdBreakStarted()
            started = true
        }
        override fun onAdCompleted(videoAd: VideoAd) { listener?.onInstreamAdBreakCompleted() }
        override fun onError(videoAd: VideoAd, error: InstreamAdPlayerError) {
            listener?.onInstreamAdBreakError(error.reason.name)
        }
    }
}

class InrollQueueProvider(context: Context, instreamAd: InstreamAd) {
    val queue = InstreamAdBreakQueue(instreamAd.ads.map { Inroll(it) })
}
