/*
 * Interface of two no-argument calls that StreamHeartbeatTicker extends.
 */
package ru.syvovio.today.statistics

interface HeartbeatTicker {

    fun startCount()

    fun release()
}
