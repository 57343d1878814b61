/*
 * Gives Moxy a new StoriesView$$State as the view state that StoriesPresenter sends its view
 * commands through.
 */
package ru.syvovio.today.features.stories

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `StoriesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `StoriesView$$State`()

}
