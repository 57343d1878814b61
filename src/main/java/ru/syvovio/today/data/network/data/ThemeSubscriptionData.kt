/*
 * SubscriptionData subclass that overrides title and adds a link, an id, an event count and
 * timestamp, and an isTag flag.
 */
package ru.syvovio.today.data.network.data

class ThemeSubscriptionData(
    val link: String,
    override val title: String,
    val eventCount: Int,
    val eventsTimestamp: Long,
    val id: Int,
    val isTag: Boolean
) : SubscriptionData(title), NtvData
