package ru.syvovio.today.ui.player.helpers

/**
 * Playback within this distance of the end, in position units, counts as nearly finished.
 */
internal const val CLOSE_LIMIT = 10.0
