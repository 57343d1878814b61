/*
 * Declares file-private string constants, including a volume preference key and an XML MIME type.
 */
package ru.syvovio.today.ui.player

private const val ZERO: String = "0"
private const val ONE: String = "1"
private const val RU: String = "ru"
private const val VOLUME_PREFERENCE: String = "volume"
private const val MIME_TEXT = "text/xml"
