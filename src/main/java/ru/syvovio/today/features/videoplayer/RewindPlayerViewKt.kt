package ru.syvovio.today.features.videoplayer

/**
 * Размер шага перемотки 10 секунд (миллисекунды)
 */
internal const val STEP = 10_000L

/**
 * При тапе больше 30-го раза перемотка не выполняется
 */
internal const val MAX_TAP_NUMBER = 30
