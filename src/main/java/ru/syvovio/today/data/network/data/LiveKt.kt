/*
 * Picks the stream URL, preferring dash and falling back to hls.
 */
@file:JvmName("LiveKt")

package ru.syvovio.today.data.network.data

fun Live.stream(): String? {
    return dash ?: hls
}
