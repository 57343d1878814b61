/*
 * Open NtvData base whose title can be overridden by subclasses, as ThemeSubscriptionData does.
 */
package ru.syvovio.today.data.network.data

open class SubscriptionData(
    open val title: String
) : NtvData
