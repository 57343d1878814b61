/*
 * Token envelope; when updated is true, the response converter stores the token.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class AuthToken(
    @SerializedName("last_updated") val lastUpdate: Long,
    val token: String,
    val updated: Boolean,
    val valid: Boolean
)
