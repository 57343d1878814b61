/*
 * Runs the stories screen by keeping a volume on/off flag in shared preferences under
 * STORIES_VOLUME, which reads as false until it is first written. Changes to that flag reach the
 * view through viewState. The presenter also sends screen and story-watch events to the statistics
 * helpers, leaves the screen through the router and passes errors to ErrorHelper. Its dependencies
 * are field-injected from the root component in init and again on every attach, so they are set
 * before any method uses them.
 */
package ru.syvovio.today.features.stories

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.f2prateek.rx.preferences2.RxSharedPreferences
import javax.inject.Inject
import ru.syvovio.today.di.Injector
import ru.syvovio.today.statistics.ScreenNameHolder
import ru.syvovio.today.statistics.trackers.TrackerWrapper
import ru.syvovio.today.utils.ErrorHelper
import ru.terrakok.cicerone.Router

@InjectViewState
class StoriesPresenter : MvpPresenter<StoriesView>() {

    companion object {
        const val STORIES_VOLUME = "volume"
    }

    @Inject lateinit var router: Router
    @Inject lateinit var errorHelper: ErrorHelper
    @Inject lateinit var screenNameHolder: ScreenNameHolder
    @Inject lateinit var rxSharedPreferences: RxSharedPreferences
    @Inject lateinit var trackerWrapper: TrackerWrapper

    /**
     * Lets setScreenMetric send onViewScreen only once for this presenter instance, while the
     * screen id is updated on every call.
     */
    private var isScreenTracked = false

    init {
        Injector.rootComponent().inject(this)
    }

    override fun attachView(view: StoriesView?) {
        super.attachView(view)

        // dependencies are injected again on every attach
        Injector.rootComponent().inject(this)
    }

    fun onVolumeClicked() {
        // Reads the stored flag and writes back its opposite, then shows the new value; for
        // example, a flag that was never stored reads false, so it becomes true.
        val currentState = rxSharedPreferences.getBoolean(STORIES_VOLUME, false).get()
        rxSharedPreferences.getBoolean(STORIES_VOLUME).asConsumer().accept(!currentState)
        viewState.showVolumeState(!currentState)
    }

    fun back() = router.exit()

    fun trackOpenStory(storyId: Int, title: String, length: Int) {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.STORIES, storyId)
        trackerWrapper.onWatchStory(storyId, title, length)
    }

    val volumeState: Boolean
        get() = rxSharedPreferences.getBoolean(STORIES_VOLUME, false).get()

    fun updateVolumeState() {
        val state = rxSharedPreferences.getBoolean(STORIES_VOLUME, false).get()
        viewState.showVolumeState(state)
    }

    fun setScreenMetric(id: Int) {
        screenNameHolder.setScreen(ScreenNameHolder.Screen.STORIES, id)
        if (!isScreenTracked) {
            isScreenTracked = true
            trackerWrapper.onViewScreen()
        }
    }

    fun processError(error: Exception) {
        // The callback sends showStories again through viewState; what the true argument changes
        // is up to ErrorHelper.
        errorHelper.processError(error, true) { viewState.showStories() }
    }

}
