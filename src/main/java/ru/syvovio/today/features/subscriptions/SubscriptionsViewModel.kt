package ru.syvovio.today.features.subscriptions

/**
 * Same value as the themes list page size.
 */
private const val PAGE_SIZE = 30
