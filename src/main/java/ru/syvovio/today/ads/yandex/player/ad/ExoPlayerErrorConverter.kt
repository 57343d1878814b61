/*
 * Maps an ExoPlayer failure to an InstreamAdPlayerError by error-code range and passes the
 * original throwable along with the reason.
 */
package ru.syvovio.today.ads.yandex.player.ad

import com.google.android.exoplayer2.PlaybackException
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError.Reason

/**
 * Turns an ad player's failure into the error the ads library expects.
 */
class ExoPlayerErrorConverter {
    fun convertExoPlayerError(throwable: Throwable): InstreamAdPlayerError {
        val code = (throwable as? PlaybackException)?.errorCode ?: PlaybackException.ERROR_CODE_UNSPECIFIED
        // Codes 2000 to 2999 give NETWORK_UNAVAILABLE and 3000 to 4999 give INVALID_FILE, so 2001
        // is a network case and 4003 an invalid file. Any other code, including the one used for a
        // non-PlaybackException, gives UNKNOWN.
        val reason = when (code) {
            in 2000..2999 -> Reason.NETWORK_UNAVAILABLE
            in 3000..4999 -> Reason.INVALID_FILE
            else -> Reason.UNKNOWN
        }
        return InstreamAdPlayerError(reason, throwable)
    }
}
