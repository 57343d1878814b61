/*
 * Thrown by the response converter when the error code is the auth code.
 */
package ru.syvovio.today.data.network.core.error

class AuthException(code: String?, description: String?) : ApiException(code, description)
