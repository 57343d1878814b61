// Stand-in for the io.calvevia Unleash proxy client (not served): only the members the app calls.
package io.calvevia

import com.squareup.moshi.Moshi
import io.calvevia.metrics.Bucket
import io.calvevia.metrics.EvaluationCount
import io.calvevia.metrics.Report
import io.calvevia.polling.TogglesErroredListener
import io.calvevia.polling.TogglesUpdatedListener
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class Payload(val type: String, val value: String?)

class Variant(val name: String, val enabled: Boolean, val payload: Payload?)

private class Toggle(val enabled: Boolean, val variant: Variant)

private val DISABLED = Variant("disabled", false, null)

/**
 * Polls the Unleash proxy for the toggles of config's app and environment and answers from the
 * last ones fetched; with metrics on, posts how often each toggle was evaluated.
 */
class UnleashClient(private val config: UnleashConfig, private val httpClient: OkHttpClient) {
    private val updatedListeners = CopyOnWriteArrayList(listOf(config.pollingMode.listener))
    private val erroredListeners = CopyOnWriteArrayList<TogglesErroredListener>()
    @Volatile
    private var toggles: Map<String, Toggle>? = null
    private var lastBody: String? = null
    private val counts = HashMap<String, EvaluationCount>()
    private var bucketStart = now()
    private val instanceId = UUID.randomUUID().toString()
    private val reportAdapter = Moshi.Builder().build().adapter(Report::class.java)
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "unleash").apply { isDaemon = true } }

    init {
        executor.scheduleWithFixedDelay(::fetchToggles, 0, config.pollingMode.pollRateMs, TimeUnit.MILLISECONDS)
        if (config.enableMetrics) {
            executor.scheduleWithFixedDelay(::sendMetrics, config.metricsInterval, config.metricsInterval, TimeUnit.MILLISECONDS)
        }
    }

    /** A listener added after the first fetch is told at once. */
    fun addTogglesUpdatedListener(listener: TogglesUpdatedListener) {
        updatedListeners += listener
        if (toggles != null) listener.onTogglesUpdated()
    }

    fun addTogglesErroredListener(listener: TogglesErroredListener) {
        erroredListeners += listener
    }

    fun isEnabled(toggleName: String): Boolean {
        val enabled = toggles?.get(toggleName)?.enabled ?: false
        count(toggleName) { if (enabled) it.yes++ else it.no++ }
        return enabled
    }

    fun getVariant(toggleName: String): Variant {
        val variant = toggles?.get(toggleName)?.takeIf { it.enabled }?.variant ?: DISABLED
        count(toggleName) { it.variants[variant.name] = (it.variants[variant.name] ?: 0) + 1 }
        return variant
    }

    private fun fetchToggles() {
        val url = config.proxyUrl.toHttpUrl().newBuilder()
            .addQueryParameter("appName", config.appName)
            .addQueryParameter("environment", config.environment)
            .build()
        val body = try {
            httpClient.newCall(Request.Builder().url(url).header("Authorization", config.clientKey).build()).execute().use {
                if (!it.isSuccessful) throw IOException("Unleash proxy answered ${it.code}")
                it.body!!.string()
            }.also { if (it != lastBody) toggles = parseToggles(it) }
        } catch (e: Exception) {
            erroredListeners.forEach { it.onError(e) }
            return
        }
        if (body != lastBody) {
            lastBody = body
            updatedListeners.forEach { it.onTogglesUpdated() }
        }
    }

    private fun parseToggles(body: String): Map<String, Toggle> {
        val array = JSONObject(body).getJSONArray("toggles")
        return (0 until array.length()).map { array.getJSONObject(it) }.associate { json ->
            val variant = json.optJSONObject("variant")?.let { v ->
                val payload = v.optJSONObject("payload")?.let { Payload(it.optString("type"), it.optString("value")) }
                Variant(v.getString("name"), v.optBoolean("enabled"), payload)
            }
            json.getString("name") to Toggle(json.getBoolean("enabled"), variant ?: DISABLED)
        }
    }

    private fun count(toggleName: String, add: (EvaluationCount) -> Unit) = synchronized(counts) {
        add(counts.getOrPut(toggleName) { EvaluationCount(0, 0) })
    }

    private fun sendMetrics() {
        val bucket = synchronized(counts) {
            val stop = now()
            Bucket(bucketStart, stop, HashMap(counts)).also { counts.clear(); bucketStart = stop }
        }
        val json = reportAdapter.toJson(Report(config.appName, config.environment, instanceId, bucket))
        val request = Request.Builder().url(config.proxyUrl.toHttpUrl().resolve("client/metrics")!!)
            .header("Authorization", config.clientKey)
            .post(json.toRequestBody("application/json".toMediaType()))
            .build()
        // A report that can't be posted is dropped; the next one counts from here.
        runCatching { httpClient.newCall(request).execute().close() }
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
