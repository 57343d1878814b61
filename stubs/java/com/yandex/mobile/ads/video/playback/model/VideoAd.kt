// Stand-in for the Yandex mobile ads instream library (not served): only the members the app calls.
package com.yandex.mobile.ads.video.playback.model

class VideoAd internal constructor(val mediaFile: MediaFile)

class MediaFile internal constructor(val url: String)
