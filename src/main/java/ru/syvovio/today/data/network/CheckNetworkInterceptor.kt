/*
 * Fails a request before it is sent when NetworkHelper reports no connection, throwing
 * InternetException built from the chain's text. Otherwise the request proceeds unchanged.
 */
package ru.syvovio.today.data.network

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Response

import ru.syvovio.today.data.network.core.error.InternetException
import ru.syvovio.today.utils.network.NetworkHelper

@Singleton
class CheckNetworkInterceptor @Inject constructor(private val networkHelper: NetworkHelper) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The check runs on each request as it is sent, so a connection lost after an earlier call
        // still stops the next one.
        if (!networkHelper.isOnline()) {
            throw InternetException(chain.toString())
        }
        return chain.proceed(chain.request())
    }
}
