package ru.syvovio.today.features.search

/**
 * Private to this file, so SearchFragment cannot read these limits.
 */
private const val PAGE_SIZE = 50
private const val QUERY_DEBOUNCE = 1000L
private const val MIN_QUERY_LENGTH = 3
