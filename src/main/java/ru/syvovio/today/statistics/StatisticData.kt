/*
 * Video id with an optional source and a heartbeat that must be passed explicitly.
 */
package ru.syvovio.today.statistics

data class StatisticData(
    val videoId: String,
    val videoSource: String? = null,
    val heartbeat: String?
)
