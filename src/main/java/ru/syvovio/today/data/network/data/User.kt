/*
 * Gson maps a JSON user record here, and only the ban end field is renamed, from the key ban_to.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class User (

    val avatar: String?,

    @SerializedName("ban_to")
    val banEnd: Long,

    val banned: Boolean,

    val name: String,

    val profile: String,

    val service: String
)
