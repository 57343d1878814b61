package ru.syvovio.today.data.network.core

import ru.syvovio.today.data.network.data.AuthToken

/**
 * The envelope of every ApiService response: the payload is in data.
 */
class BaseResponse<T>(
    val success: Boolean,
    val data: T?,
    val error: Error?,
    val token: AuthToken?
) {
    class Error(val code: String?, val description: String?)
}
