/*
 * Open base class pairing a video with an optional stats callback link.
 */
package ru.syvovio.today.data.network.data

open class BaseVideoData(
    val video: Video,
    val statlink: String?,
) : NtvData
