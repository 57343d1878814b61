/*
 * Maps app-scheme and website links to a screen Entity plus an optional numeric id. Patterns are
 * built from shared prefix and suffix fragments into an ordered rule list. parse tries each rule
 * in turn and returns the first one that matches and yields an id. isOuterLink treats anything
 * that no rule accepts as an outside link.
 */
package ru.syvovio.today.utils.deeplink

import android.net.Uri

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.text.Regex

import ru.syvovio.today.data.network.data.Entity

import timber.log.Timber

internal const val REGULAR_START_NTV_TODAY = "ntvtoday://"

internal const val REGULAR_START_HTTP = "http(s)?://(www.)?broadcaster.example"

/**
 * Captures the id as the next group, followed by a slash, a query start or the end of the string.
 */
internal const val REGULAR_END_WITH_ID = "(\\d+)(/|\\?|\$)"

internal const val REGULAR_END = "(/|\\?|\$)"

@Singleton
class DeepLinkParser @Inject constructor() {

    data class ParseResult(val screen: Entity, val id: Int?)

    private enum class LinkType {
        INTERNAL, EXTERNAL, NO_ID
    }

    private class ParsingRule(
        val regex: Regex,
        val linkType: LinkType,
        val entity: Entity
    )

    /**
     * Order matters: parse returns on the first rule that both matches and yields an id.
     */
    private val rules: Array<ParsingRule> by lazy {
        arrayOf(
            // news
            ParsingRule(
                Regex("$REGULAR_START_HTTP/novosti/$REGULAR_END_WITH_ID"),
                LinkType.EXTERNAL,
                Entity.NEWS
            ),
            ParsingRule(
                Regex("${REGULAR_START_NTV_TODAY}news/$REGULAR_END_WITH_ID"),
                LinkType.INTERNAL,
                Entity.NEWS
            ),

            // video_news
            ParsingRule(
                Regex("$REGULAR_START_HTTP/video/$REGULAR_END_WITH_ID"),
                LinkType.EXTERNAL,
                Entity.VIDEO_NEWS
            ),
            ParsingRule(
                Regex("$REGULAR_START_HTTP/video/click/$REGULAR_END_WITH_ID"),
                LinkType.EXTERNAL,
                Entity.VIDEO_NEWS
            ),
            ParsingRule(
                Regex("${REGULAR_START_NTV_TODAY}video/$REGULAR_END_WITH_ID"),
                LinkType.INTERNAL,
                Entity.VIDEO_NEWS
            ),

            // card
            ParsingRule(
                Regex("$REGULAR_START_HTTP/card[s]?/$REGULAR_END_WITH_ID"),
                LinkType.EXTERNAL,
                Entity.CARD
            ),
            ParsingRule(
                Regex("${REGULAR_START_NTV_TODAY}card[s]?/$REGULAR_END_WITH_ID"),
                LinkType.INTERNAL,
                Entity.CARD
            ),

            // theme
            ParsingRule(
                Regex("$REGULAR_START_HTTP/theme/$REGULAR_END_WITH_ID"),
                LinkType.EXTERNAL,
                Entity.THEME
            ),
            ParsingRule(
                Regex("${REGULAR_START_NTV_TODAY}sobytie/$REGULAR_END_WITH_ID"),
                LinkType.INTERNAL,
                Entity.THEME
            ),

            // stream
            ParsingRule(
                Regex("${REGULAR_START_NTV_TODAY}air/$REGULAR_END_WITH_ID"),
                LinkType.INTERNAL,
                Entity.STREAM
            ),

            // main
            ParsingRule(
                Regex("${REGULAR_START_NTV_TODAY}main$REGULAR_END"),
                LinkType.NO_ID,
                Entity.MAIN
            )
        )
    }

    fun parse(uri: Uri): ParseResult? {
        for (rule in rules) {
            // find searches anywhere in the full URI string, so a match need not start at its
            // beginning.
            val matchResult = rule.regex.find(uri.toString())
            if (matchResult != null) {
                when (rule.linkType) {
                    LinkType.NO_ID -> return ParseResult(rule.entity, null)
                    LinkType.EXTERNAL -> {
                        if (matchResult.groupValues.size > 3) {
                            val idStr = matchResult.groupValues[3]
                            if (idStr.isNotEmpty()) {
                                try {
                                    return ParseResult(rule.entity, idStr.toInt())
                                } catch (e: NumberFormatException) {
                                    // An id too large for Int, such as 9999999999, lands here; it
                                    // is logged and the loop moves on to the remaining rules
                                    // instead of returning.
                                    Timber.e(e)
                                }
                            }
                        }
                    }
                    LinkType.INTERNAL -> {
                        if (matchResult.groupValues.size > 1) {
                            val idStr = matchResult.groupValues[1]
                            if (idStr.isNotEmpty()) {
                                try {
                                    return ParseResult(rule.entity, idStr.toInt())
                                } catch (e: NumberFormatException) {
                                    Timber.e(e)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when no rule matched or no matching rule produced an id.
        return null
    }

    /**
     * True for any link that parse rejects, including known paths whose id overflows Int.
     */
    fun isOuterLink(url: Uri) = parse(url) == null
}
