/*
 * Gson model of a tag; the keys cc, eid and ckey are renamed, and cKey may be null.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Tag(
    @SerializedName("cc")
    val commentCount: Int,
    @SerializedName("eid")
    val entityId: Int,
    val id: Int,
    val link: String,
    val title: String,
    @SerializedName("ckey")
    val cKey: String? = null
)
