/*
 * Tracker that logs each event name and params bundle through Timber, then sends the same bundle
 * to Firebase Analytics.
 */
package ru.syvovio.today.statistics.trackers

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import ru.syvovio.today.statistics.MetricParams
import timber.log.Timber

class FirebaseTracker @Inject constructor() : Tracker {

    private lateinit var analytics: FirebaseAnalytics

    override fun init(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    override fun sendEvent(name: String, params: MetricParams) {
        Timber.d("NTV_Event (Firebase): $name; params: ${params.bundle}")
        // Calling this before init throws UninitializedPropertyAccessException, because analytics
        // is lateinit and is assigned only in init.
        analytics.logEvent(name, params.bundle)
    }

    override fun getType(): TrackerType = TrackerType.FIREBASE
}
