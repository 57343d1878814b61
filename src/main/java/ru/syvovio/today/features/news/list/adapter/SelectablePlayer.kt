/*
 * Lets a view switch between showing a live player and showing its preview.
 */
package ru.syvovio.today.features.news.list.adapter

import com.google.android.exoplayer2.Player

interface SelectablePlayer {
    fun changeToPlayer(player: Player)
    fun changeToPreview()
}
