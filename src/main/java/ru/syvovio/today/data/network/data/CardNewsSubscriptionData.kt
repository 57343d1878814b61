/*
 * Subscription card model, both a SubscriptionData (passing its title) and NtvData.
 */
package ru.syvovio.today.data.network.data

data class CardNewsSubscriptionData(
    val link: String,
    override val title: String,
    val eventCount: Int,
    val eventsTimestamp: Long,
    val id: Int
) : SubscriptionData(title), NtvData
