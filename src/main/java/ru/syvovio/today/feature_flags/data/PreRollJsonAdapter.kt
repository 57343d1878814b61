/*
 * Converts PreRoll to and from a one-key JSON object through Moshi. fromJson matches keys against
 * the options table, ignores unknown ones and throws if enabled is null or absent, while toJson
 * rejects a null value.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreRollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreRoll>() {
    private val options = JsonReader.Options.of("enabled")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enabled")

    /**
     * Capacity 29 is one less than for PostRoll because PreRoll has 7 characters: 21 + 7 + 1.
     */
    override fun toString(): String =
        StringBuilder(29).append("GeneratedJsonAdapter(").append("PreRoll").append(')').toString()

    override fun fromJson(reader: JsonReader): PreRoll {
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is enabled, the only name in options.
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                            "enabled", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreRoll(enabled ?: throw Util.missingProperty("enabled", "enabled", reader))
    }

    override fun toJson(writer: JsonWriter, value: PreRoll?) {
        if (value == null) {
            // Throws rather than writing a JSON null; callers that want null output wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }
}
