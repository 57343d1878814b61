/*
 * Converts PostRoll to and from a one-key JSON object through Moshi. fromJson accepts keys in any
 * order, ignores unknown ones and throws if enabled is null or absent, while toJson rejects a null
 * value.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostRollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostRoll>() {
    private val options = JsonReader.Options.of("enabled")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enabled")

    /**
     * Capacity 30 matches the result: 21 prefix characters, 8 for PostRoll and 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(30).append("GeneratedJsonAdapter(").append("PostRoll").append(')').toString()

    override fun fromJson(reader: JsonReader): PostRoll {
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                            "enabled", reader)
                }
                -1 -> {
                    // Unmatched keys give -1; skipping both the name and the value keeps the
                    // reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If enabled appears twice, the last value wins.
        return PostRoll(enabled ?: throw Util.missingProperty("enabled", "enabled", reader))
    }

    override fun toJson(writer: JsonWriter, value: PostRoll?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }
}
