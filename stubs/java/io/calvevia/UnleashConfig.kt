// Stand-in for the io.calvevia Unleash proxy client (not served): only the members the app calls.
package io.calvevia

import io.calvevia.polling.AutoPollingMode
import io.calvevia.polling.PollingModes
import java.util.concurrent.TimeUnit

class UnleashConfig(
    val proxyUrl: String,
    val appName: String,
    val clientKey: String,
    val environment: String,
    val pollingMode: AutoPollingMode,
    val enableMetrics: Boolean,
    val metricsInterval: Long,
) {
    class Builder {
        var proxyUrl: String = ""
        var appName: String = ""
        var clientKey: String = ""
        var environment: String = "default"
        var pollingMode: AutoPollingMode = PollingModes.autoPollMs(TimeUnit.MINUTES.toMillis(1)) {}
        var enableMetrics: Boolean = false
        var metricsInterval: Long = TimeUnit.MINUTES.toMillis(1)

        fun build() = UnleashConfig(proxyUrl, appName, clientKey, environment, pollingMode, enableMetrics, metricsInterval)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
