package ru.syvovio.today.statistics

/**
 * All fields are mutable and start at 0 and false.
 */
class TimingParams (
    var currentTime: Int = 0,
    var finished: Boolean = false,
    var time1Counted: Boolean = false,
    var time30CountNumber: Int = 0
)
