package ru.syvovio.today.features.themes.theme

/**
 * Bundle key under which the theme id is passed as a fragment argument.
 */
const val THEME_ID = "theme_id"
