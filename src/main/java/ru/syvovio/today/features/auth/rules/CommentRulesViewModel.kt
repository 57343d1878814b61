/*
 * Backs the rules screen: it reports the screen for statistics and leaves through the Cicerone
 * router.
 */
package ru.syvovio.today.features.auth.rules

import ru.syvovio.today.features.root.common.BaseViewModel
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.terrakok.cicerone.Router
import javax.inject.Inject

class CommentRulesViewModel @Inject constructor(
    private val trackerWrapper: TrackerWrapper,
    private val router: Router,
    private val screenNameHolder: ScreenNameHolder
) : BaseViewModel() {

    /**
     * Marks RULES as the current screen, then reports a screen view; the fragment calls this from
     * onViewCreated.
     */
    fun setMetricScreen() {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.RULES)
        trackerWrapper.onViewScreen()
    }

    /**
     * Closes the current screen in the router's back stack.
     */
    fun back() = router.exit()
}
