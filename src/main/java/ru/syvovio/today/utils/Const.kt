/*
 * A default limit of 50 shared across the package.
 */
package ru.syvovio.today.utils

const val DEFAULT_LIMIT = 50
