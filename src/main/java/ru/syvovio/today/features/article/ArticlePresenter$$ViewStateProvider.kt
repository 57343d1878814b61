/*
 * Supplies a new ArticleView$$State whenever Moxy asks this presenter for the view state it
 * replays to attached views.
 */
package ru.syvovio.today.features.article

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ArticlePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {

        return `ArticleView$$State`()
    }
}
