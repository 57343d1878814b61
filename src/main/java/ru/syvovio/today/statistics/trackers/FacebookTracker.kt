/*
 * Forwards named events to the Facebook AppEventsLogger. Purchase is logged as a purchase of one
 * RUB, and every other name as a plain event with the facebookBundle parameters.
 */
package ru.syvovio.today.statistics.trackers

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import ru.syvovio.today.statistics.MetricParams
import timber.log.Timber

private const val RUB = "RUB"

class FacebookTracker
@Inject
constructor(
) : Tracker {

    override fun sendEvent(name: String, params: MetricParams) {
        Timber.d("NTV_Event (Facebook): $name; params: ${params.facebookBundle}")
        if (name == "Purchase") {
            logger.logPurchase(BigDecimal.ONE, Currency.getInstance(RUB), params.facebookBundle)
        } else {
            logger.logEvent(name, params.facebookBundle)
        }
    }

    // Set by init; calling sendEvent before init throws UninitializedPropertyAccessException.
    private lateinit var logger: AppEventsLogger

    override fun init(context: Context) {
        logger = AppEventsLogger.newLogger(context)
    }

    override fun getType(): TrackerType = TrackerType.FACEBOOK

}
