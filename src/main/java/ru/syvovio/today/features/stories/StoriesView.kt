package ru.syvovio.today.features.stories

import com.arellomobile.mvp.MvpView

/**
 * Declares the two screen actions the stories presenter drives: showing the volume flag and
 * showing the stories.
 */
interface StoriesView : MvpView {

    fun showVolumeState(state: Boolean)

    fun showStories()
}
