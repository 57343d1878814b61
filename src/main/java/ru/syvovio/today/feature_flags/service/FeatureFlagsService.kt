/*
 * Contract for reading feature flags: init starts loading state, getFeatureFlagByName resolves a
 * definition, and getFeatureFlagData returns current state typed by that definition's payload
 * type.
 */
package ru.syvovio.today.feature_flags.service

import ru.syvovio.today.feature_flags.data.FeatureFlag
import ru.syvovio.today.feature_flags.data.FeatureFlagData
import ru.syvovio.today.feature_flags.data.FeatureFlagName
import ru.syvovio.today.feature_flags.data.FeatureFlagPayload

interface FeatureFlagsService {
    fun init()

    fun getFeatureFlagByName(featureFlagName: FeatureFlagName): FeatureFlag<out FeatureFlagPayload>

    fun <T : FeatureFlagPayload> getFeatureFlagData(featureFlag: FeatureFlag<out T>): FeatureFlagData<out T>
}
