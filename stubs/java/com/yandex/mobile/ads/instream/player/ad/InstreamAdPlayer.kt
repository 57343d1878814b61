// Stand-in for the Yandex mobile ads instream library (not served): only the members the app calls.
package com.yandex.mobile.ads.instream.player.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError
import com.yandex.mobile.ads.video.playback.model.VideoAd

/** The container the ads are shown in: the player view is its child. */
class InstreamAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

interface InstreamAdPlayer {
    fun prepareAd(videoAd: VideoAd)
    fun playAd(videoAd: VideoAd)
    fun pauseAd(videoAd: VideoAd)
    fun resumeAd(videoAd: VideoAd)
    fun stopAd(videoAd: VideoAd)
    fun skipAd(videoAd: VideoAd)
    fun setVolume(videoAd: VideoAd, volume: Float)
    fun getVolume(videoAd: VideoAd): Float
    fun releaseAd(videoAd: VideoAd)
    fun setInstreamAdPlayerListener(instreamAdPlayerListener: InstreamAdPlayerListener?)
    fun getAdDuration(videoAd: VideoAd): Long
    fun getAdPosition(videoAd: VideoAd): Long
    fun isPlayingAd(videoAd: VideoAd): Boolean
}

interface InstreamAdPlayerListener {
    fun onAdPrepared(videoAd: VideoAd) {}
    fun onAdStarted(videoAd: VideoAd) {}
    fun onAdResumed(videoAd: VideoAd) {}
    fun onAdPaused(videoAd: VideoAd) {}
    fun onAdCompleted(videoAd: VideoAd) {}
    fun onAdStopped(videoAd: VideoAd) {}
    fun onAdSkipped(videoAd: VideoAd) {}
    fun onAdBufferingStarted(videoAd: VideoAd) {}
    fun onAdBufferingFinished(videoAd: VideoAd) {}
    fun onError(videoAd: VideoAd, error: InstreamAdPlayerError) {}
}
