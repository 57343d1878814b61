package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// region Classes

@JsonClass(generateAdapter = true)
data class AdsPayload(
    @Json(name = "preRoll") val preRoll: PreRoll,
    @Json(name = "midRolls") val midRolls: MidRolls,
    @Json(name = "postRoll") val postRoll: PostRoll
) : FeatureFlagPayload()

// endregion
