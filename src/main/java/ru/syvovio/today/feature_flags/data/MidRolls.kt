/*
 * Mid-roll settings read by Moshi: an on/off switch and an interval in seconds.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MidRolls(
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "intervalInSec") val intervalInSec: Int
)
