/*
 * Lists the three names that FeatureFlag and FeatureFlagData carry.
 */
package ru.syvovio.today.feature_flags.data

enum class FeatureFlagName {
    LIVE_ADS,
    VOD_ADS,
    APP_VERSIONS_MANIFEST
}
