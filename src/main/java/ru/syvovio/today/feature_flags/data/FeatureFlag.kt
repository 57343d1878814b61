/*
 * Sealed base type that pairs a flag name with its default state and payload.
 */
package ru.syvovio.today.feature_flags.data

sealed class FeatureFlag<out T : FeatureFlagPayload>(
    val name: FeatureFlagName,
    val enabledByDefault: Boolean,
    val defaultPayload: T,
)
