/*
 * Tracks the current screen name and, on request, the one before it, joining them into one name
 * string. A single instance is shared within RootScope. getScreenName returns null until setScreen
 * is first called.
 */
package ru.syvovio.today.statistics

import javax.inject.Inject

import ru.syvovio.today.di.scopes.RootScope

@RootScope
class ScreenNameHolder @Inject constructor() {

    enum class Screen(val scrName: String) {
        NEWS_LIST("News"),
        THEMES("Themes"),
        SEARCH("Search"),
        FAVORITES("Favorites"),
        SETTINGS("Settings"),
        CONCRETE_NEWS("Novosti"),
        VIDEOS("Video"),
        ARTICLES("Cards"),
        RULES("Rules"),
        COMMENTS("Comments"),
        STORIES("Stories");
    }

    private var currentScreen: String? = null
    private var previousScreen: String? = null

    /**
     * Example: setScreen(NEWS_LIST), then setScreen(CONCRETE_NEWS, 5, true), gives current
     * "Novosti/5" and previous "News". getScreenName then returns "News/Novosti/5".
     */
    fun setScreen(screen: Screen, id: Int? = null, keepPrevScreen: Boolean = false) {
        val scrName = id?.let { "${screen.scrName}/$id" } ?: screen.scrName
        if (keepPrevScreen) {
            // Repeating the same screen (with the same id) keeps the earlier previous screen.
            if (currentScreen != scrName)
                previousScreen = currentScreen
        } else
            previousScreen = null
        currentScreen = scrName
    }

    fun getScreenName() = previousScreen?.let {
        "$it/$currentScreen"
    } ?: currentScreen

}
