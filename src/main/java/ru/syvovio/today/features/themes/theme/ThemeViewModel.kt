package ru.syvovio.today.features.themes.theme

/**
 * Number of items requested per page when loading theme content.
 */
private const val PAGE_SIZE = 50
