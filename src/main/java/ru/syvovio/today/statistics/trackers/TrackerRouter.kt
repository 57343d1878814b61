/*
 * Fans analytics events out to every injected Tracker and initialises them all once, when the
 * singleton is created. Generic events reach each tracker unchanged. Screen views and playback
 * intervals are renamed for FACEBOOK trackers, and the routeFb methods reach only the first
 * FACEBOOK tracker in the set.
 */
package ru.syvovio.today.statistics.trackers

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.statistics.MetricParams
import timber.log.Timber

@Singleton
class TrackerRouter @Inject constructor(
    @Application private val context: Context,
    private val trackers: Set<@JvmSuppressWildcards Tracker>
) {

    /**
     * This runs during construction, so every tracker is initialised before the first route call
     * can reach sendEvent.
     */
    init {
        trackers.forEach { it.init(context) }
    }

    fun routeEvent(name: String, params: MetricParams) {
        Timber.d("NTV_Event (Yandex, Firebase): $name; params: ${params.map}")
        trackers.forEach {
            it.sendEvent(name, params)
        }
    }

    fun routeScreenView(params: MetricParams) {
        Timber.d("NTV_Event (Yandex, Firebase): ${Tracker.Events.SCREENVIEW}; params: ${params.map}")
        trackers.forEach {
            // A FACEBOOK tracker receives "fb_mobile_content_view" instead of SCREENVIEW, with the
            // same params. Every other type gets SCREENVIEW.
            when (it.getType()) {
                TrackerType.FACEBOOK ->
                    it.sendEvent("fb_mobile_content_view", params)
                else ->
                    it.sendEvent(Tracker.Events.SCREENVIEW, params)
            }
        }
    }

    /**
     * The caller's event name, such as VIDEO or AIR, reaches every tracker except FACEBOOK ones,
     * which get STREAMING instead.
     */
    fun routePlayingInterval(event: String, params: MetricParams) {
        Timber.d("NTV_Event (Yandex, Firebase): $event; params: ${params.map}")
        trackers.forEach {
            when (it.getType()) {
                TrackerType.FACEBOOK ->
                    it.sendEvent(Tracker.Events.STREAMING, params)
                else ->
                    it.sendEvent(event, params)
            }
        }
    }

    fun routeFbStartWatchVideo(params: MetricParams) {
        // If no FACEBOOK tracker is injected, firstOrNull returns null and the event is silently
        // dropped. The same holds for the two methods below.
        trackers.firstOrNull {
            it.getType() == TrackerType.FACEBOOK
        }?.sendEvent("fb_mobile_content_view", params)
    }

    fun routeFbTime60Watched(params: MetricParams) {
        trackers.firstOrNull {
            it.getType() == TrackerType.FACEBOOK
        }?.sendEvent("fb_mobile_add_to_cart", params)
    }

    fun routeFbCompleteVideo(params: MetricParams) {
        trackers.firstOrNull {
            it.getType() == TrackerType.FACEBOOK
        }?.sendEvent("Purchase", params)
    }
}
