/*
 * Resolves each FeatureFlagName to its FeatureFlag definition, which carries the default payload
 * and default enabled state used elsewhere. The when has no else branch, so adding a
 * FeatureFlagName constant fails to compile until a matching branch is added here.
 */
package ru.syvovio.today.feature_flags.service

import javax.inject.Inject

import ru.syvovio.today.feature_flags.data.AppVersionManifestFeatureFlag
import ru.syvovio.today.feature_flags.data.FeatureFlag
import ru.syvovio.today.feature_flags.data.FeatureFlagName
import ru.syvovio.today.feature_flags.data.FeatureFlagPayload
import ru.syvovio.today.feature_flags.data.LiveAdsFeatureFlag
import ru.syvovio.today.feature_flags.data.VodAdsFeatureFlag

class FeatureFlagNameToFeatureFlagMapper @Inject constructor() :
    (FeatureFlagName) -> FeatureFlag<out FeatureFlagPayload> {
    override fun invoke(featureFlagName: FeatureFlagName): FeatureFlag<out FeatureFlagPayload> =
        when (featureFlagName) {
            FeatureFlagName.LIVE_ADS -> LiveAdsFeatureFlag
            FeatureFlagName.VOD_ADS -> VodAdsFeatureFlag
            FeatureFlagName.APP_VERSIONS_MANIFEST -> AppVersionManifestFeatureFlag
        }
}
