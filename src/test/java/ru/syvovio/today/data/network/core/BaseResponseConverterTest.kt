/*
 * Robolectric tests of BaseResponseConverter as NetworkModule wires it into the API. The
 * interceptor answers every call with status 200 and the JSON in body, so the real Gson converter
 * and the envelope handling read canned answers and nothing leaves the process. answer sets body,
 * runs the suspend call in runBlocking and wraps its outcome in a Result. Tests check data
 * unwrapping, an empty list for missing data, which errors fail a call, and that a new token is
 * stored.
 */
package ru.syvovio.today.data.network.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.syvovio.today.business.TokenRepository
import ru.syvovio.today.data.network.AuthInterceptor
import ru.syvovio.today.data.network.core.error.ApiException
import ru.syvovio.today.data.network.core.error.AuthException
import ru.syvovio.today.data.preferences.PreferencesManager
import ru.syvovio.today.di.modules.NetworkModule
import ru.syvovio.today.di.modules.ParserModule

/** The envelope of every ApiService answer, read through the API as NetworkModule builds it. */
@RunWith(RobolectricTestRunner::class)
class BaseResponseConverterTest {

    /**
     * Read by the interceptor at each request, so answer must set it before the call it makes.
     */
    private var body = ""
    private val authInterceptor = AuthInterceptor()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val tokenRepository = TokenRepository(
        PreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE)),
        authInterceptor
    )
    private val api = NetworkModule().run {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Dispatchers.Unconfined starts coroutines the converter launches at once on the calling
        // thread instead of queuing them.
        provideApi(
            client,
            provideConverterFactory(ParserModule().provideGson()),
            BaseResponseConverter(tokenRepository, CoroutineScope(Dispatchers.Unconfined))
        )
    }

    private fun <T> answer(json: String, call: suspend () -> T): Result<T> {
        body = json
        // runCatching turns a thrown exception into a failed Result, so tests inspect errors
        // rather than catch them.
        return runBlocking { runCatching { call() } }
    }

    @Test
    fun envelopeGivesItsDataAndAMissingListIsEmpty() {
        assertEquals("<b>About</b>", answer("""{"success":true,"data":{"aboutHtml":"<b>About</b>"}}""") { api.aboutCompany() }.getOrThrow().aboutHtml)
        assertEquals(emptyList<Any>(), answer("""{"success":true}""") { api.getMaterials() }.getOrThrow())
    }

    @Test
    fun errorsBecomeExceptions() {
        val failed = answer("""{"success":false,"error":{"code":"error.some","description":"bad"}}""") { api.aboutCompany() }
        assertTrue(failed.exceptionOrNull() is ApiException && failed.exceptionOrNull() !is AuthException)
        // Even with success true and data present, the code error.auth fails the call as
        // AuthException, while another code does not fail it.
        val auth = answer("""{"success":true,"data":{"aboutHtml":""},"error":{"code":"error.auth"}}""") { api.aboutCompany() }
        assertTrue(auth.exceptionOrNull() is AuthException)
        assertTrue(answer("""{"success":true,"data":{"aboutHtml":""},"error":{"code":"error.some"}}""") { api.aboutCompany() }.isSuccess)
    }

    @Test
    fun updatedTokenIsStored() {
        answer("""{"success":true,"data":{"aboutHtml":""},"token":{"token":"NEW","updated":true,"valid":true,"last_updated":1}}""") { api.aboutCompany() }.getOrThrow()
        assertEquals("NEW", authInterceptor.authToken)
        assertTrue(tokenRepository.isUserAuthorized())
    }
}
