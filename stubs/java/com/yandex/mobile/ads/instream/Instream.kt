// Stand-in for the Yandex mobile ads instream library (not served): only the members the app calls.
// The ad breaks come from https://www.news.example/ads/instream?page_id=ID as
// {"breaks":[{"type":"preroll|midroll|postroll","position":S,"media":"URL of the ad video","duration":S}, ...]}:
// one inroll per break, used in order; the app's own ads configuration decides when each plays.
package com.yandex.mobile.ads.instream

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.video.playback.model.MediaFile
import com.yandex.mobile.ads.video.playback.model.VideoAd
import org.json.JSONObject
import java.net.URL

class InstreamAd internal constructor(internal val ads: List<VideoAd>)

class InstreamAdBreakQueue<T> internal constructor(items: List<T>) {
    private val items = ArrayDeque(items)
    val count: Int get() = items.size
    fun poll(): T? = items.removeFirstOrNull()
}

interface InstreamAdLoadListener {
    fun onInstreamAdLoaded(instreamAd: InstreamAd)
    fun onInstreamAdFailedToLoad(error: String)
}

interface InstreamAdBreakEventListener {
    fun onInstreamAdBreakPrepared()
    fun onInstreamAdBreakStarted()
    fun onInstreamAdBreakCompleted()
    fun onInstreamAdBreakError(errorDescription: String)
}

class InstreamAdRequestConfiguration private constructor(val pageId: String) {
    class Builder(private val pageId: String) {
        fun build() = InstreamAdRequestConfiguration(pageId)
    }
}

class InstreamAdLoader(context: Context) {
    private var listener: InstreamAdLoadListener? = null

    fun setInstreamAdLoadListener(listener: InstreamAdLoadListener?) {
        this.listener = listener
    }

    fun loadInstreamAd(context: Context, configuration: InstreamAdRequestConfiguration) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val result = runCatching {
                val breaks = JSONObject(URL(AD_URL + configuration.pageId).readText()).getJSONArray("breaks")
                InstreamAd((0 until breaks.length()).map { VideoAd(MediaFile(breaks.getJSONObject(it).getString("media"))) })
            }
            main.post {
                result.onSuccess { listener?.onInstreamAdLoaded(it) }
                    .onFailure { listener?.onInstreamAdFailedToLoad(it.toString()) }
            }
        }.start()
    }

    private companion object {
        const val AD_URL = "https://www.news.example/ads/instream?page_id="
    }
}
