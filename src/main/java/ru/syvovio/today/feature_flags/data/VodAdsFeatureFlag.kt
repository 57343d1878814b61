/*
 * VOD ads flag, on by default; its default payload disables the pre-roll and the mid-rolls, with
 * interval 0, and enables only the post-roll.
 */
package ru.syvovio.today.feature_flags.data

object VodAdsFeatureFlag : FeatureFlag<AdsPayload>(
    name = FeatureFlagName.VOD_ADS,
    enabledByDefault = true,
    defaultPayload = AdsPayload(
        preRoll = PreRoll(
            enabled = false
        ),
        midRolls = MidRolls(
            enabled = false,
            intervalInSec = 0
        ),
        postRoll = PostRoll(
            enabled = true
        )
    )
)
