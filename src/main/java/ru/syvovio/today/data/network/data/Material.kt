/*
 * Gson model of a linked material; getParams parses the link's query string.
 */
package ru.syvovio.today.data.network.data

import android.net.Uri

import com.google.gson.annotations.SerializedName

import java.util.HashMap

class Material(
    @SerializedName("link")
    val link: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String
) {
    @Suppress("UNCHECKED_CAST")
    fun getParams(): HashMap<String, String> {
        val map = HashMap<String, String>()
        // For a link ending in ?a=1&b=2 the map becomes {a=1, b=2}; a repeated key keeps only the
        // first value, which is what getQueryParameter returns.
        val uri = Uri.parse(link)
        // parameters without a value are stored as null
        uri.queryParameterNames.forEach { key -> (map as MutableMap<String, String?>)[key] = uri.getQueryParameter(key) }
        return map
    }
}
