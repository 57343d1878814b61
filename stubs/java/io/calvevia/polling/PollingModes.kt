// Stand-in for the io.calvevia Unleash proxy client (not served): only the members the app calls.
package io.calvevia.polling

/** Told after a fetch that changed the toggles. */
fun interface TogglesUpdatedListener {
    fun onTogglesUpdated()
}

/** Told when a fetch of the toggles fails. */
fun interface TogglesErroredListener {
    fun onError(e: Exception)
}

/** Fetch the toggles every pollRateMs, telling listener of each change. */
class AutoPollingMode(val pollRateMs: Long, val listener: TogglesUpdatedListener)

object PollingModes {
    @JvmStatic
    fun autoPollMs(intervalMs: Long, listener: TogglesUpdatedListener) = AutoPollingMode(intervalMs, listener)
}
