/*
 * Post-roll settings read by Moshi: a single required on/off switch.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostRoll(
    @Json(name = "enabled") val enabled: Boolean
)
