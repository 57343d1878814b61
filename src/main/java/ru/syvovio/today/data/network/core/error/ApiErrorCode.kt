/*
 * Holds error code strings compared against the envelope's error code.
 */
package ru.syvovio.today.data.network.core.error

object ApiErrorCode {

    const val AUTH_EXCEPTION = "error.auth"
}
