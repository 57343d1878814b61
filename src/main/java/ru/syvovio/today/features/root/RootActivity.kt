package ru.syvovio.today.features.root

/**
 * Bottom navigation item indices run from 0 to 4.
 */
const val BOTTOM_NAVIGATION_ITEM_NEWS = 0

const val BOTTOM_NAVIGATION_ITEM_THEMES = 1

const val BOTTOM_NAVIGATION_ITEM_SEARCH = 2

const val BOTTOM_NAVIGATION_ITEM_SUBSCRIPTIONS = 3

const val BOTTOM_NAVIGATION_ITEM_PROFILE = 4

/**
 * Key under which the selected bottom navigation item is stored.
 */
private const val SELECTED_BOTTOM_NAVIGATION_ITEM_KEY = "selectedBottomNavigationItemKey"
