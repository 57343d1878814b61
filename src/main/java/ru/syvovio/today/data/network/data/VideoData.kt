/*
 * Passes a Video and an optional stat link to BaseVideoData, with no members of its own.
 */
package ru.syvovio.today.data.network.data

class VideoData(video: Video, statlink: String?) : BaseVideoData(video, statlink)
