/*
 * A Gson-mapped set of playback URLs, where the JSON key "video" becomes lowVideo and "hi_video"
 * becomes hdVideo.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Playback(
    @SerializedName("dash") val dash: String?,
    @SerializedName("hls") val hls: String?,
    @SerializedName("video") val lowVideo: String?,
    @SerializedName("hi_video") val hdVideo: String?
)

/**
 * Returns the first non-null of dash, hls, hdVideo and lowVideo, so with only hi_video and video
 * set it returns hdVideo; it returns null if all four are null.
 */
fun Playback.currentUrl() = dash ?: hls ?: hdVideo ?: lowVideo
