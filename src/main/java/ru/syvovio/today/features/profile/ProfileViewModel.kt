package ru.syvovio.today.features.profile

private const val MASK_NEWS = 1 shl 0
private const val MASK_COMMENTS = 1 shl 2
private const val MASK_THEME_NEWS = 1 shl 3
/**
 * 31 is 0b11111, bits 0 through 4, so it covers every mask above.
 */
private const val MASK_ALL = 31
