package ru.syvovio.today.statistics

/**
 * Tick interval, in seconds.
 */
internal const val TIME_1SEC = 1
/**
 * Ticks per heartbeat, also sent as the "time" value.
 */
internal const val TIME_30SEC = 30
