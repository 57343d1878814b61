/*
 * Extends HeartbeatTicker with setters for push flag, broadcast format and reference string.
 */
package ru.syvovio.today.statistics

interface StreamHeartbeatTicker: HeartbeatTicker {

    fun setIsPush(isPush: Boolean)

    fun setAir(airType: AirType)

    fun setRef(ref: String)
}
