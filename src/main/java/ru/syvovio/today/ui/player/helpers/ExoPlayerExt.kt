/*
 * Extension that sets media-usage, movie-content audio attributes, letting the player manage audio
 * focus only while its volume is above zero.
 */
package ru.syvovio.today.ui.player.helpers

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes

internal fun ExoPlayer.updateAudioAttributes() {
    setAudioAttributes(
        AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build(),
        this.volume > 0
    )
}
