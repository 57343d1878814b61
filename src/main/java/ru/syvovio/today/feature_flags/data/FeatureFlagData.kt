/*
 * Holds a flag's actual state. Unlike FeatureFlag, its payload may be null.
 */
package ru.syvovio.today.feature_flags.data

class FeatureFlagData<out T : FeatureFlagPayload>(
    val name: FeatureFlagName,
    val enabled: Boolean,
    val payload: T?,
)
