/*
 * Reports a feature-flag failure as an Unleash payload error event through the router, carrying
 * the flag name and the exception message, or an empty string when the message is null.
 */
package ru.syvovio.today.statistics

import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.statistics.trackers.Tracker
import ru.syvovio.today.statistics.trackers.TrackerRouter

@Singleton
class UnleashMetric @Inject constructor(private val trackerRouter: TrackerRouter) {

    fun sendUnleashError(flagName: String, cause: Exception) {
        val params = mapOf(
            Tracker.Params.PARAM_FEATURE_FLAG_NAME to flagName,
            Tracker.Params.PARAM_CAUSE to (cause.message ?: "")
        )
        trackerRouter.routeEvent(Tracker.Events.UNLEASH_PAYLOAD_ERROR_EVENT, MetricParams(params))
    }
}
