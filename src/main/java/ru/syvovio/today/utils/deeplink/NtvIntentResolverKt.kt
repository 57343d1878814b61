package ru.syvovio.today.utils.deeplink

private const val OPEN_WEB = "(?!.*open=web)"

private const val VIDEO_CLICK = "(?!.*video/click\\d+)"

/**
 * Rejects any URL containing "open=web" anywhere, or "video/click" directly followed by digits.
 */
internal const val MAIN_PATTERN = "^$OPEN_WEB$VIDEO_CLICK.*$"
