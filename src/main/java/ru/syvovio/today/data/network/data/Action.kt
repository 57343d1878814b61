/*
 * Pairs a named action, such as the fullscreen constant, with the player it targets.
 */
package ru.syvovio.today.data.network.data

const val ACTION_FULLSCREEN: String = "fullscreen"

class Action(val name: String, val player: com.google.android.exoplayer2.Player)
