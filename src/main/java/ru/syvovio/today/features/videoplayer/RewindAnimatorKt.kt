package ru.syvovio.today.features.videoplayer

/**
 * In milliseconds. Used both as the appear animation length and as the delay before hiding.
 */
internal const val VIEW_ANIM_DURATION = 500L
