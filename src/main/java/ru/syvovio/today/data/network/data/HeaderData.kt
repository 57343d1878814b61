package ru.syvovio.today.data.network.data

/**
 * The title row at the top of the themes, theme and subscriptions lists.
 */
data class HeaderData(val title: String) : NtvData
