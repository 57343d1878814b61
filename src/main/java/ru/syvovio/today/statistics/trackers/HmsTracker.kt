/*
 * Sends events to the HMS analytics instance with the MetricParams bundle, and turns on SDK
 * logging during init.
 */
package ru.syvovio.today.statistics.trackers

import android.content.Context
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.huawei.hms.analytics.HiAnalyticsTools
import javax.inject.Inject
import ru.syvovio.today.statistics.MetricParams

class HmsTracker
@Inject
constructor(
) : Tracker {

    override fun sendEvent(name: String, params: MetricParams) {
        tracker.onEvent(name, params.bundle)
    }

    // Assigned in init, which must run before sendEvent or this lateinit access throws.
    private lateinit var tracker: HiAnalyticsInstance

    override fun init(context: Context) {
        HiAnalyticsTools.enableLog()
        tracker = HiAnalytics.getInstance(context)
    }

    override fun getType(): TrackerType = TrackerType.HMS

}
