/*
 * Sets User-Agent on every outgoing OkHttp request to BuildConfig.USER_AGENT, replacing any
 * existing value, then sends the rewritten request down the chain.
 */
package ru.syvovio.today.data.network

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

import ru.syvovio.today.BuildConfig

/**
 * This header name is private to this file.
 */
private const val USER_AGENT_HEADER = "User-Agent"

class UserAgentInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(USER_AGENT_HEADER, BuildConfig.USER_AGENT).build())
}
