/*
 * Describes a video news item parsed by Gson from JSON, mapping short keys such as cc, tt, vc and
 * txt onto readable names. Unlike Video, every property here is val, and the video and cKey
 * strings are not nullable. It adds linked entities and an optional list of time codes.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class VideoNews(

    @SerializedName("heartbeat")
    val heartbeat: String?,

    val allowed: Boolean,

    @SerializedName("cc")
    val commentCount: Int,

    @SerializedName("ckey")
    val cKey: String,

    val detailed: Boolean?,

    @SerializedName("eid")
    val entityId: Int,

    @SerializedName("hi_s")
    val hdS: Long,

    @SerializedName("hi_video")
    val hdVideo: String?,

    val id: Int,

    @SerializedName("img")
    val image: String,

    val link: String,

    @SerializedName("linked_entities")
    val linkedEntities: LinkedEntities,

    @SerializedName("noads")
    val noAds: Boolean,

    val preview: String,

    val puids: String,

    @SerializedName("r")
    val ageQualification: AgeQualification,

    val s: Long,

    @SerializedName("sharelink")
    val shareLink: String,

    @SerializedName("statlink")
    val statLink: String?,

    val tags: List<Tag>?,

    val title: String,

    val tns: String?,

    @SerializedName("ts")
    val timeStamp: Long,

    @SerializedName("tt")
    val duration: Int,

    @SerializedName("txt")
    val description: String,

    @SerializedName("vc")
    val viewCount: Int,

    val video: String,

    @SerializedName("video_source")
    val videoSource: String?,

    @SerializedName("playback")
    val playback: Playback?,

    @SerializedName("timecodes")
    val timeCodes: ArrayList<Timecode>?

) {

    /**
     * Nests the related News list under the linked_news key. That list is nullable, so a missing
     * key leaves it null rather than empty.
     */
    data class LinkedEntities(

        @SerializedName("linked_news")
        val linkedNews: List<News>?
    )
}
