/*
 * Passes a Video and an optional stat link straight to BaseVideoData.
 */
package ru.syvovio.today.data.network.data

class Video360Data(
    video: Video, statlink: String?
) : BaseVideoData(video, statlink)
