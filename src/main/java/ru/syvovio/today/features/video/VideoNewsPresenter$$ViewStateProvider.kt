/*
 * Gives the MVP framework a new VideoNewsView$$State as VideoNewsPresenter's view state on every
 * request.
 */
package ru.syvovio.today.features.video

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `VideoNewsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `VideoNewsView$$State`() as MvpViewState<out MvpView>
}
