// Stand-in for the ru.stories library (not served): only the members the app calls.
package ru.stories.screen

/** Moves the stories pager one page back or forward. */
interface PageViewOperator {
    fun backPageView()
    fun nextPageView()
}
