/*
 * String constants for ad setup: IMA language, URL charset, VMAP MIME type and 0/1 flags.
 */
package ru.syvovio.today.ui.player.player_wrappers

internal const val RU = "ru"
internal const val UTF8 = "utf-8"
internal const val MIME_TEXT = "text/xml"
internal const val ONE = "1"
internal const val ZERO = "0"
internal const val STREAM_VIDEO_ID = "0"
internal const val TRANSLATION = "translation"
