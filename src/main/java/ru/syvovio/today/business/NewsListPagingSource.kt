package ru.syvovio.today.business

/**
 * Page numbering starts at zero.
 */
private const val STARTING_PAGE_INDEX = 0
private const val MATERIALS_STEP = 5

private const val MINIMUM_NEWS_COUNT = 20
