/*
 * Converts MidRolls to and from a JSON object through Moshi. fromJson collects each known key into
 * a nullable local and builds MidRolls only after the object closes, so both keys are required and
 * must be non-null. toJson writes the two keys in a fixed order and rejects a null value.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MidRollsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MidRolls>() {
    /**
     * Index order here drives the when branches: 0 is enabled and 1 is intervalInSec, so
     * reordering these names breaks parsing.
     */
    private val options = JsonReader.Options.of("enabled", "intervalInSec")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enabled")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "intervalInSec")

    /**
     * Capacity 30 equals the result length: 21 characters for the prefix, 8 for MidRolls and 1 for
     * the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(30).append("GeneratedJsonAdapter(").append("MidRolls").append(')').toString()

    override fun fromJson(reader: JsonReader): MidRolls {
        var enabled: Boolean? = null
        var intervalInSec: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                            "enabled", reader)
                }
                1 -> {
                    intervalInSec = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intervalInSec",
                            "intervalInSec", reader)
                }
                -1 -> {
                    // Unknown keys yield -1; skipping both the name and the value means extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, and a missing key throws here.
        return MidRolls(enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
                intervalInSec?: throw Util.missingProperty("intervalInSec", "intervalInSec", reader))
    }

    override fun toJson(writer: JsonWriter, value: MidRolls?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("intervalInSec")
        intAdapter.toJson(writer, value.intervalInSec)
        writer.endObject()
    }
}
