package ru.syvovio.today.utils.deeplink

internal const val REGULAR_START_NTV_TODAY = "ntvtoday://"

internal const val REGULAR_START_HTTP = "http(s)?://(www.)?broadcaster.example"

/**
 * The id must be followed by '/', '?' or the end, so "123abc" does not match.
 */
internal const val REGULAR_END_WITH_ID = "(\\d+)(/|\\?|\$)"

internal const val REGULAR_END = "(/|\\?|\$)"
