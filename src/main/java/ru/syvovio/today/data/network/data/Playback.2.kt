package ru.syvovio.today.data.network.data

/**
 * Returns the first non-null of dash, hls, hdVideo, lowVideo, or null if all are missing.
 */
fun Playback.currentUrl() = dash ?: hls ?: hdVideo ?: lowVideo
