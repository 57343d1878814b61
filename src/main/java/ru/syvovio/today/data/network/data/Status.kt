/*
 * Gson model pairing the txt string with an integer code.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Status(
    @SerializedName("txt")
    val txt: String,
    @SerializedName("code")
    val code: Int
)
