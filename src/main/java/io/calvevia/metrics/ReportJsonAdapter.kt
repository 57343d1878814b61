/*
 * Converts Report values to and from JSON objects with the keys appName, environment, instanceId
 * and bucket. One String adapter handles the three strings, and Moshi's Bucket adapter handles
 * bucket. When decoding, every key is required: an explicit null throws as soon as it is read, and
 * a key still missing after the object ends throws before Report is built.
 */
package io.calvevia.metrics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportJsonAdapter(moshi: Moshi) : JsonAdapter<Report>() {
    /**
     * selectName returns a key's index in this list, or -1 for an unrecognised key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appName", "environment", "instanceId", "bucket")

    /**
     * A single adapter instance is shared by all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appName")

    private val bucketAdapter: JsonAdapter<Bucket> = moshi.adapter(Bucket::class.java, emptySet(), "bucket")

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Report").append(')') }

    override fun fromJson(reader: JsonReader): Report {
        var appName: String? = null
        var environment: String? = null
        var instanceId: String? = null
        var bucket: Bucket? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra input fields
                    // do not fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here instead of being treated as absent.
                0 -> appName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName", "appName", reader)
                1 -> environment = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment", "environment", reader)
                2 -> instanceId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instanceId", "instanceId", reader)
                3 -> bucket = this.bucketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bucket", "bucket", reader)
            }
        }
        reader.endObject()
        // Report has no defaults, so each field must have been seen; the first missing one throws.
        return Report(
            appName = appName ?: throw Util.missingProperty("appName", "appName", reader),
            environment = environment ?: throw Util.missingProperty("environment", "environment", reader),
            instanceId = instanceId ?: throw Util.missingProperty("instanceId", "instanceId", reader),
            bucket = bucket ?: throw Util.missingProperty("bucket", "bucket", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Report?) {
        if(value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys are always written in this order, whatever order they were read in.
            writer.beginObject()
            writer.name("appName")
            this.stringAdapter.toJson(writer, value.appName)
            writer.name("environment")
            this.stringAdapter.toJson(writer, value.environment)
            writer.name("instanceId")
            this.stringAdapter.toJson(writer, value.instanceId)
            writer.name("bucket")
            this.bucketAdapter.toJson(writer, value.bucket)
            writer.endObject()
        }
    }
}
