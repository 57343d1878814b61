/*
 * Reads and writes AppVersionManifestPayload as a flat JSON object with five keys, four of them
 * strings and one an integer. Two Moshi adapters are shared: one string adapter serves all four
 * text fields and an int adapter serves the version code. fromJson accepts the keys in any order,
 * skips unknown ones, and requires every key to be present and non-null. toJson writes the keys in
 * declaration order.
 */
package ru.syvovio.today.feature_flags.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppVersionManifestPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionManifestPayload>() {

    /**
     * Each name's position is the index that selectName returns, and it matches the when branches
     * 0 to 4 below.
     */
    private val options = JsonReader.Options.of(
        "downloadWebPage",
        "apkVersionName",
        "apkVersionCode",
        "whatNewMessageHtml",
        "apkFile"
    )

    /**
     * The adapter is created with the name downloadWebPage, but it also reads and writes
     * apkVersionName, whatNewMessageHtml and apkFile.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "downloadWebPage")

    /**
     * Int::class.java refers to the primitive int, so this looks up Moshi's built-in int adapter.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "apkVersionCode")

    /**
     * The capacity of 47 equals the length of the result: 21 characters of prefix, 25 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("AppVersionManifestPayload").append(')') }

    override fun fromJson(reader: JsonReader): AppVersionManifestPayload {
        var downloadWebPage: String? = null
        var apkVersionName: String? = null
        // This is a nullable Int so that a missing key can be told apart from a real zero.
        var apkVersionCode: Int? = null
        var whatNewMessageHtml: String? = null
        var apkFile: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    downloadWebPage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadWebPage", "downloadWebPage", reader)
                }
                1 -> {
                    apkVersionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apkVersionName", "apkVersionName", reader)
                }
                2 -> {
                    apkVersionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apkVersionCode", "apkVersionCode", reader)
                }
                3 -> {
                    whatNewMessageHtml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whatNewMessageHtml", "whatNewMessageHtml", reader)
                }
                4 -> {
                    apkFile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apkFile", "apkFile", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object, or one that lacks any of the five keys, throws a JsonDataException. The
        // exception names the first absent field in the order of these arguments.
        return AppVersionManifestPayload(downloadWebPage = downloadWebPage ?: throw Util.missingProperty("downloadWebPage", "downloadWebPage", reader), apkVersionName
                = apkVersionName ?: throw Util.missingProperty("apkVersionName", "apkVersionName", reader), apkVersionCode = apkVersionCode ?: throw
                Util.missingProperty("apkVersionCode", "apkVersionCode", reader), whatNewMessageHtml = whatNewMessageHtml ?: throw
                Util.missingProperty("whatNewMessageHtml", "whatNewMessageHtml", reader), apkFile = apkFile ?: throw Util.missingProperty("apkFile",
                "apkFile", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppVersionManifestPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloadWebPage")
        stringAdapter.toJson(writer, value_.downloadWebPage)
        writer.name("apkVersionName")
        stringAdapter.toJson(writer, value_.apkVersionName)
        writer.name("apkVersionCode")
        intAdapter.toJson(writer, value_.apkVersionCode)
        writer.name("whatNewMessageHtml")
        stringAdapter.toJson(writer, value_.whatNewMessageHtml)
        writer.name("apkFile")
        stringAdapter.toJson(writer, value_.apkFile)
        writer.endObject()
    }
}
