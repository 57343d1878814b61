/*
 * Describes one video parsed by Gson from JSON, where short keys such as cc, tt, vc and txt map
 * onto readable property names. Nested AgeQualification, Tag and Playback values are parsed into
 * their own types. Only commentCount and isSubscribed are var, so code holding the object can
 * change them after parsing, for example to update the count or the subscription state.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * The last three parameters default to false, so Kotlin callers may leave them out. isSubscribed
 * has no annotation, so Gson reads it under its own property name.
 */
class Video(
    val allowed: Boolean,

    @SerializedName("cc")
    var commentCount: Int,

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

    @SerializedName("main")
    val isMain: Boolean?,

    @SerializedName("noads")
    val isAdDisabled: Boolean,

    val preview: String,

    val puids: String,

    @SerializedName("r")
    val ageQualification: AgeQualification,

    val s: Long,

    @SerializedName("sharelink")
    val shareLink: String,

    @SerializedName("stat_callback")
    val statCallback: String?,

    @SerializedName("statlink")
    val statLink: String?,

    val tags: List<Tag>?,

    val subtitles: String?,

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

    val video: String?,

    @SerializedName("video_source")
    val videoSource: String?,

    @SerializedName("is_promo")
    val isPromo: Boolean?,

    @SerializedName("promo_order")
    val promoOrder: Int?,

    @SerializedName("heartbeat")
    val heartbeat: String?,

    @SerializedName("playback")
    val playback: Playback?,

    @SerializedName("snippet")
    val snippet: String?,

    @SerializedName("ckey")
    val cKey: String?,

    @SerializedName("is360Video")
    val is360: Boolean = false,

    @SerializedName("is_commented")
    val isCommentable: Boolean = false,

    var isSubscribed: Boolean = false
)
