/*
 * Declares a file-private delay of 3000 milliseconds for rotation.
 */
package ru.syvovio.today.ui.base

private const val ROTATION_DELAY_MS = 3000L
