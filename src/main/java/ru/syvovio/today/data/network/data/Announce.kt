/*
 * Announcement parsed from JSON; the eid key maps to entityId, and link may be missing.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

class Announce(
    @SerializedName("eid") val entityId: Int,
    val link: String?,
    @SerializedName("priority") val priority: Int,
    val title: String,
)
