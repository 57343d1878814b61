/*
 * Sends analytics events to AppMetrica. init activates the library and turns on activity
 * auto-tracking, after which sendEvent reports each event name with the map from MetricParams.
 */
package ru.syvovio.today.statistics.trackers

import android.content.Context
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import javax.inject.Inject
import ru.syvovio.today.di.qualifiers.Application
import ru.syvovio.today.statistics.MetricParams

class YandexTracker @Inject constructor(
    @Application private val appContext: Context
) : Tracker {

    private val type = TrackerType.YANDEX

    override fun getType(): TrackerType = type

    override fun init(context: Context) {
        val config = AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build()
        AppMetrica.activate(context, config)
        // The injected context must be the Application instance itself, because any other Context
        // type makes this cast throw.
        AppMetrica.enableActivityAutoTracking(appContext as android.app.Application)
    }

    override fun sendEvent(name: String, params: MetricParams) {
        AppMetrica.reportEvent(name, params.map)
    }
}
