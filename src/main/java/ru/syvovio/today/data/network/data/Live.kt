/*
 * Gson model for live stream info: whether playback is allowed, alternative stream URLs (hls,
 * xhls, dash), a preview image, start and stop timestamps, a title and a stats callback link. It
 * also carries 360, vertical and no-ads flags that default to false.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Live(
    @SerializedName("allowed")
    val allowed: Boolean,
    @SerializedName("hls")
    val hls: String?,
    @SerializedName("xhls")
    val xhls: String?,
    @SerializedName("dash")
    val dash: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("started")
    val started: Long,
    @SerializedName("stopped")
    val stopped: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("stat_callback")
    val statlink: String?,
    @SerializedName("is360Live")
    val is360: Boolean = false,
    @SerializedName("isVertLive")
    val isVertical: Boolean = false,
    @SerializedName("noads")
    val isAdDisabled: Boolean = false
)
