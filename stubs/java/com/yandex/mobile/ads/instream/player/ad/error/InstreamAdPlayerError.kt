// Stand-in for the Yandex mobile ads instream library (not served): only the members the app calls.
package com.yandex.mobile.ads.instream.player.ad.error

class InstreamAdPlayerError(val reason: Reason, val underlyingError: Throwable) {
    enum class Reason { NETWORK_UNAVAILABLE, INVALID_FILE, UNKNOWN }
}
