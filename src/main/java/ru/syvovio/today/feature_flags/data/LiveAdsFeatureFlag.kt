/*
 * Live ads flag, on by default; its default payload enables the pre-roll and mid-rolls every 360
 * seconds and disables the post-roll.
 */
package ru.syvovio.today.feature_flags.data

object LiveAdsFeatureFlag : FeatureFlag<AdsPayload>(
    name = FeatureFlagName.LIVE_ADS,
    enabledByDefault = true,
    defaultPayload = AdsPayload(
        preRoll = PreRoll(
            enabled = true
        ),
        midRolls = MidRolls(
            enabled = true,
            intervalInSec = 360
        ),
        postRoll = PostRoll(
            enabled = false
        )
    )
)
