/*
 * Full article parsed from JSON by Gson, with short serialized keys mapped to readable property
 * names, plus its embedded news blocks, photos, videos and theme.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Only commentCount and isSubscribed are var, so only they can change after parsing. When there is
 * no no-arg constructor, Gson builds the object without calling this constructor. The defaults of
 * isCommentable and isSubscribed are then not applied, and non-null types are not checked for keys
 * missing from the JSON.
 */
class Article(
    @SerializedName("ckey") val cKey: String?,
    /**
     * Current comment count
     */
    @SerializedName("cc") var commentCount: Int,
    /**
     * Entity Id
     */
    @SerializedName("eid") val entityId: Int?,
    val id: Int,
    /**
     * Preview image url
     */
    @SerializedName("preview") val image: String?,
    /**
     * Intro
     */
    @SerializedName("lead") val annotation: String?,
    val link: String,
    /**
     * Age limit
     */
    @SerializedName("r") val ageQualification: AgeQualification,
    @SerializedName("sharelink") val shareLink: String,
    val symbol: String?,
    val title: String,
    /**
     * Publication time stamp
     */
    @SerializedName("ts") val timeStamp: Long,
    /**
     * Current view count
     */
    @SerializedName("vc") val viewCount: Int,
    @SerializedName("blocks") val blocks: List<News>?,
    @SerializedName("photo_list") val photos: List<Photo>,
    @SerializedName("video_list") val videos: List<Video>,
    @SerializedName("theme") val theme: Theme?,
    @SerializedName("stat_callback") val statlink: String?,
    @SerializedName("is_commented") val isCommentable: Boolean = false,
    var isSubscribed: Boolean = false,
)
