/*
 * A data class that is both SubscriptionData and NtvData; title goes to the SubscriptionData
 * constructor and is also overridden here.
 */
package ru.syvovio.today.data.network.data

data class NewsSubscriptionData(
    val link: String,
    override val title: String,
    val eventCount: Int,
    val eventsTimestamp: Long,
    val id: Int
) : SubscriptionData(title), NtvData
