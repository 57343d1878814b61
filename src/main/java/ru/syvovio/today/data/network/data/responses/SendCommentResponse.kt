/*
 * Gson model for a sent-comment reply, holding the returned Comment and a Status from matching
 * keys.
 */
package ru.syvovio.today.data.network.data.responses

import com.google.gson.annotations.SerializedName

import ru.syvovio.today.data.network.data.Comment
import ru.syvovio.today.data.network.data.Status

class SendCommentResponse(
        @SerializedName("comment")
        val comment: Comment,
        @SerializedName("status")
        val status: Status
)
