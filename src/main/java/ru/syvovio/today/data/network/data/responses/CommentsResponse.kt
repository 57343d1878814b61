/*
 * Gson model for a comments reply, mapping JSON keys such as ckey and descr to renamed properties
 * for the key, hidden flag, invitation text, comments and level.
 */
package ru.syvovio.today.data.network.data.responses

import com.google.gson.annotations.SerializedName

import ru.syvovio.today.data.network.data.Comment

class CommentsResponse(
        @SerializedName("ckey")
        val cKey: String,
        @SerializedName("hidden")
        val hidden: Boolean,
        @SerializedName("descr")
        val invitation: String,
        @SerializedName("comments")
        val comments: List<Comment>,
        @SerializedName("level")
        val level: Int
)
