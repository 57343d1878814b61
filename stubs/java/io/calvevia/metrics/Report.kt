// Stand-in for the io.calvevia Unleash proxy client (not served): only the members the app calls.
package io.calvevia.metrics

import com.squareup.moshi.JsonClass

/** One metrics report: the evaluations counted in bucket. */
@JsonClass(generateAdapter = true)
class Report(val appName: String, val environment: String, val instanceId: String, val bucket: Bucket)

/** How often a toggle answered yes and no, and how often each of its variants was given. */
@JsonClass(generateAdapter = true)
class EvaluationCount(var yes: Int, var no: Int, val variants: MutableMap<String, Int> = mutableMapOf())
