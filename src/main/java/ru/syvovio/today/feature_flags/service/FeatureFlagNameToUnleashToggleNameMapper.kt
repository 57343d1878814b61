/*
 * Gives the Unleash toggle name queried for each FeatureFlagName; these strings must match the
 * toggles defined on the Unleash server, and each new constant needs a branch.
 */
package ru.syvovio.today.feature_flags.service

import javax.inject.Inject

import ru.syvovio.today.feature_flags.data.FeatureFlagName

class FeatureFlagNameToUnleashToggleNameMapper @Inject constructor() : (FeatureFlagName) -> String {
    override fun invoke(featureFlagName: FeatureFlagName): String =
        when (featureFlagName) {
            FeatureFlagName.LIVE_ADS -> "today_live_ads"
            FeatureFlagName.VOD_ADS -> "today_vod_ads"
            FeatureFlagName.APP_VERSIONS_MANIFEST -> "today_app_versions_manifest"
        }
}
