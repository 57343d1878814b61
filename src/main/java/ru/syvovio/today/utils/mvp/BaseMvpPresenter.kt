/*
 * Gives Moxy presenters a shared CompositeDisposable for their Rx subscriptions, and disposes all
 * of them once the presenter is destroyed.
 */
package ru.syvovio.today.utils.mvp

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

import io.reactivex.disposables.CompositeDisposable

open class BaseMvpPresenter<View: MvpView> : MvpPresenter<View>() {

    protected val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
