/*
 * Converts AdsPayload to and from a JSON object with the keys preRoll, midRolls and postRoll,
 * passing each value to the Moshi adapter for its type. Reading gathers the fields in any order
 * and builds the payload only after the closing brace, while writing always emits the three keys
 * in the same fixed order.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdsPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<AdsPayload>() {

    /**
     * Each key's position here is the index that selectName returns, so the numbered branches in
     * fromJson must follow this same order.
     */
    private val options = JsonReader.Options.of("preRoll", "midRolls", "postRoll")

    private val preRollAdapter = moshi.adapter<PreRoll>(PreRoll::class.java, emptySet(), "preRoll")

    private val midRollsAdapter = moshi.adapter<MidRolls>(MidRolls::class.java, emptySet(), "midRolls")

    private val postRollAdapter = moshi.adapter<PostRoll>(PostRoll::class.java, emptySet(), "postRoll")

    /**
     * The capacity of 32 equals the length of the result: 21 characters of prefix, 10 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("AdsPayload").append(')') }

    override fun fromJson(reader: JsonReader): AdsPayload {
        var preRoll: PreRoll? = null
        var midRolls: MidRolls? = null
        var postRoll: PostRoll? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under a known key fails at once instead of leaving the field
                    // unset.
                    preRoll = preRollAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preRoll", "preRoll", reader)
                }
                1 -> {
                    midRolls = midRollsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("midRolls", "midRolls", reader)
                }
                2 -> {
                    postRoll = postRollAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postRoll", "postRoll", reader)
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any absent key throws at this point. If a key appears twice, the later value wins
        // because each read overwrites the local.
        return AdsPayload(
            preRoll = preRoll ?: throw Util.missingProperty("preRoll", "preRoll", reader),
            midRolls = midRolls ?: throw Util.missingProperty("midRolls", "midRolls", reader),
            postRoll = postRoll ?: throw Util.missingProperty("postRoll", "postRoll", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdsPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preRoll")
        preRollAdapter.toJson(writer, value_.preRoll)
        writer.name("midRolls")
        midRollsAdapter.toJson(writer, value_.midRolls)
        writer.name("postRoll")
        postRollAdapter.toJson(writer, value_.postRoll)
        writer.endObject()
    }
}
