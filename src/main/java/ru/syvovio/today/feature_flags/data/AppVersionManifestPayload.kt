/*
 * Holds the app version manifest: a download page, a file, a version name, an integer version code
 * and an HTML message. The JSON keys are the same as the property names.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersionManifestPayload(
    @Json(name = "downloadWebPage") val downloadWebPage: String,
    @Json(name = "apkVersionName") val apkVersionName: String,
    @Json(name = "apkVersionCode") val apkVersionCode: Int,
    @Json(name = "whatNewMessageHtml") val whatNewMessageHtml: String,
    @Json(name = "apkFile") val apkFile: String,
) : FeatureFlagPayload()
