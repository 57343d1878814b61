/*
 * Holds which ad rolls a player shows and the midroll interval; the VOD variant fixes prepareDelay
 * at 2000, the stream variant at 0.
 */
package ru.syvovio.today.ads.yandex.player

sealed class YandexAdsConfiguration(
    val hasPreRoll: Boolean,
    val hasPostRoll: Boolean,
    val midRollsIntervalSec: Int = 0,
    val prepareDelay: Long = 0L,
){
    class VodAdsConfiguration(
        hasPreRoll: Boolean,
        hasPostRoll: Boolean,
        midRollsIntervalSec: Int
    ) : YandexAdsConfiguration(hasPreRoll, hasPostRoll, midRollsIntervalSec, 2000)

    class StreamAdsConfiguration(
        hasPreRoll: Boolean,
        hasPostRoll: Boolean,
        midRollsIntervalSec: Int
    ) : YandexAdsConfiguration(hasPreRoll, hasPostRoll, midRollsIntervalSec, 0L)
}
