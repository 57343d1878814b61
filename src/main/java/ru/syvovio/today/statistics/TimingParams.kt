package ru.syvovio.today.statistics

/**
 * Both fields are mutable and start at 0 and false.
 */
class TimingParams (var currentTime: Int = 0, var finished: Boolean = false)
