/*
 * Gson model of a story; the short JSON keys such as eid, img, ts and video_length are renamed,
 * and only video and link may be null.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Story(
    @SerializedName("eid")
    val entityId: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("img")
    val image: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("video")
    val video: String?,
    @SerializedName("ts")
    val timestamp: Long,
    @SerializedName("vc")
    val vc: Int,
    @SerializedName("link")
    val link: String?,
    @SerializedName("video_length")
    val videoLength: Int
)
