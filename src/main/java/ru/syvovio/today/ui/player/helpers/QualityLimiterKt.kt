package ru.syvovio.today.ui.player.helpers

/**
 * This lets video exceed the container by 20% in each dimension.
 */
const val QUALITY_FACTOR_FLAT = 1.2f
const val QUALITY_FACTOR_360 = 3f
