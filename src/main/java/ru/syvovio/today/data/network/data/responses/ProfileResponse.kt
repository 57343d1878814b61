/*
 * Gson model for a profile reply, binding the user from the info key and the auth token from the
 * token key.
 */
package ru.syvovio.today.data.network.data.responses

import com.google.gson.annotations.SerializedName

import ru.syvovio.today.data.network.data.AuthToken
import ru.syvovio.today.data.network.data.User

class ProfileResponse(
        @SerializedName("info")
        val user: User,
        @SerializedName("token")
        val authToken: AuthToken
)
