/*
 * Declares registering an action through observe, plus post and clear operations.
 */
package ru.syvovio.today.features.common.errors

interface ErrorRetryChannel {
    fun observe(action: () -> Unit)

    fun post()

    fun clear()
}
