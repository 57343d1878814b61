/*
 * Carries a heartbeat reply's track string and integer status.
 */
package ru.syvovio.today.data.network.data.responses

class HeartbeatResponse(
        val track: String,
        val status: Int
)
