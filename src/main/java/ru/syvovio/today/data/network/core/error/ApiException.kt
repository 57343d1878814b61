/*
 * Base error for failed API responses; code and description survive only in the message.
 */
package ru.syvovio.today.data.network.core.error

open class ApiException @JvmOverloads constructor(code: String? = null, description: String? = null) :
    Exception("ApiException(code='${code}', description=${description}')") {
}
