/*
 * Renders HTML into TextView text and strips tags or leading and trailing line breaks from HTML
 * strings.
 */
package ru.syvovio.today.helper

import android.widget.TextView
import androidx.core.text.HtmlCompat
import java.util.regex.Pattern

var TextView.htmlText: String?
    inline get() = this.text.toString()
    inline set(value) {
        text = HtmlCompat.fromHtml(value ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

@JvmName("setHtmlTextOf")
fun TextView.setHtmlText(html: String?) {
    htmlText = html
}

fun String.cutEdges(): String {
    var trimmedString = this
    var lastBreakIndex: Int

    while (trimmedString.indexOf("<br/>") == 0) {
        trimmedString = trimmedString.replaceFirst("<br/>", "")
    }

    // Matches a "<br/>" that ends the string, five characters from the end; the index guard stops
    // four-character strings, where -1 equals 4 - 5.
    while (trimmedString.lastIndexOf("<br/>").also { lastBreakIndex = it } == trimmedString.length - 5 &&
        lastBreakIndex >= 0
    ) {
        trimmedString = trimmedString.replaceRange(lastBreakIndex, trimmedString.length, "")
    }

    return trimmedString
}

fun String.deleteHref(): String {
    var result = this
    try {
        // Removes every tag, not only links, one match per pass: "a<b>c</b>" gives "ac".
        val pattern = Pattern.compile("<.+?>")
        var matcher = pattern.matcher(result)
        while (matcher.find()) {
            result = result.removeRange(matcher.start(), matcher.end())
            matcher = pattern.matcher(result)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception during matching yields an empty string.
        result = ""
    } catch (e: Throwable) {
    }
    return result
}
