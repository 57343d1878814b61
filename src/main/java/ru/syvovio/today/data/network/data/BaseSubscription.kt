/*
 * Subscription record parsed from JSON, with comment and main event counts and the timestamps they
 * count from.
 */
package ru.syvovio.today.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Timestamps are Long values taken as they are from the JSON; no unit conversion happens here.
 */
class BaseSubscription(
    @SerializedName("cc") val commentCount: Int,
    @SerializedName("comment_event") val commentEventCount: Int,
    @SerializedName("comment_event_since") val commentEventsTimestamp: Long,
    @SerializedName("eid") val entityId: Int,
    val id: Int,
    val title: String,
    @SerializedName("main_event") val mainEvent: Int,
    @SerializedName("main_event_since") val mainEventSince: Long,
    @SerializedName("subtype") val subType: Int,
    val link: String
)
