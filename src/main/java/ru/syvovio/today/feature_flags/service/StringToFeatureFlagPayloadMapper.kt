/*
 * Parses a JSON string into a flag's payload with a Moshi adapter for the runtime class of the
 * flag's defaultPayload; Moshi throws on malformed JSON and returns null for a JSON null.
 */
package ru.syvovio.today.feature_flags.service

import com.squareup.moshi.Moshi

import javax.inject.Inject

import ru.syvovio.today.feature_flags.data.FeatureFlag
import ru.syvovio.today.feature_flags.data.FeatureFlagPayload

class StringToFeatureFlagPayloadMapper @Inject constructor(
    private val moshi: Moshi
) : (FeatureFlag<out FeatureFlagPayload>, String) -> FeatureFlagPayload? {
    override fun invoke(featureFlag: FeatureFlag<out FeatureFlagPayload>, value: String): FeatureFlagPayload? =
        moshi.adapter(featureFlag.defaultPayload::class.java).fromJson(value)
}
