/*
 * Declares the app versions manifest flag as off by default, with a fallback payload of empty
 * strings and a version code of zero.
 */
package ru.syvovio.today.feature_flags.data

object AppVersionManifestFeatureFlag : FeatureFlag<AppVersionManifestPayload>(
    name = FeatureFlagName.APP_VERSIONS_MANIFEST,
    enabledByDefault = false,
    defaultPayload = AppVersionManifestPayload(
        downloadWebPage = "",
        apkVersionName = "",
        apkVersionCode = 0,
        whatNewMessageHtml = "",
        apkFile = "",
    )
)
