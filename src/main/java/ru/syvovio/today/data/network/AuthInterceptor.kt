/*
 * OkHttp interceptor that appends the session token as the EETOKEN query parameter to requests
 * from methods marked @Authorized. The token is a mutable field on this singleton, so setting it
 * affects every later request; while it is null, authorized calls go out without it.
 */
package ru.syvovio.today.data.network

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

private const val AUTH_TOKEN_PARAM_NAME = "EETOKEN"

@Singleton
class AuthInterceptor @Inject constructor() : Interceptor {

    var authToken: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // Retrofit tags each request with an Invocation naming the interface method. A request
        // with no such tag gets a null method and passes through unchanged.
        val method = chain.request().tag(Invocation::class.java)?.method()
        // The field is read once into a local, so the null check and the URL building see the same
        // value even if the field changes meanwhile.
        val authToken = authToken
        // Only methods marked @Authorized get the token appended
        return if (method?.isAnnotationPresent(Authorized::class.java) == true && authToken != null) {
            val request = chain.request()
            // addQueryParameter encodes the token and appends it after any existing query values.
            val url = request.url.newBuilder().addQueryParameter(AUTH_TOKEN_PARAM_NAME, authToken).build()
            val newRequest = request.newBuilder().url(url).build()
            chain.proceed(newRequest)
        } else {
            chain.proceed(chain.request())
        }
    }
}
