/*
 * Video news subscription entry whose title is passed up to SubscriptionData and overridden here.
 */
package ru.syvovio.today.data.network.data

data class VideoNewsSubscriptionData(
        val link: String,
        override val title: String,
        val eventCount: Int,
        val eventsTimestamp: Long,
        val id: Int
) : SubscriptionData(title), NtvData
