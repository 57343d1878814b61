/*
 * Holds one JSON record parsed by Gson, with active and live flags, two optional command strings,
 * an id, a link and a post count.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Tr (

        @SerializedName("active")
        val active: Boolean,

        @SerializedName("command1")
        val command1: String?,

        @SerializedName("command2")
        val command2: String?,

        @SerializedName("id")
        val id: Int,

        @SerializedName("link")
        val link: String,

        @SerializedName("live")
        val live: Boolean,

        @SerializedName("post_count")
        val postCount: Int
)
