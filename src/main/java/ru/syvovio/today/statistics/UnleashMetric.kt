package ru.syvovio.today.statistics

import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.statistics.trackers.TrackerRouter

@Singleton
class UnleashMetric @Inject constructor(private val trackerRouter: TrackerRouter) {

    fun sendUnleashError(flagName: String, cause: Exception) {
        // A cause without a message is sent as an empty string, so both keys are always present.
        val params = mapOf(
            "feature_flag_name" to flagName,
            "cause" to (cause.message ?: "")
        )
        val eventName = "unleash_payload_error"
        trackerRouter.routeEvent(eventName, MetricParams(params))
    }
}
