/*
 * Gson model pairing a text label with its timecode string.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Timecode(
    @SerializedName("text")
    val text: String,
    @SerializedName("timecode")
    val timecode: String
)
