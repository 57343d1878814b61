/*
 * Gson-mapped comment from the network, with replies nested in childs; short JSON keys such as
 * ckey, mkey, ts and txt map to readable property names.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Comment (
    val childs: List<Comment>?,
    @SerializedName("ckey")
    val cKey: String,
    val deleted: Boolean,
    val id: Int,
    val level: Int,
    @SerializedName("mkey")
    val mKey: String,
    val person: String,
    val rate: Int,
    @SerializedName("urate")
    val urate: Int? = 0,
    val service: String,
    @SerializedName("ts")
    val timeStamp: Long,
    @SerializedName("txt")
    val text: String,
    val url: String)
