/*
 * Abstract fragment base that inflates the given layout and reapplies the subclass's status-bar
 * colour on every start. Back presses are answered with false unless a subclass overrides them.
 * View models come from the root component's factory, scoped to this fragment's own store.
 */
package ru.syvovio.today.features.root.common

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.syvovio.today.R
import ru.syvovio.today.di.Injector
import ru.syvovio.today.helper.setStatusBarColor
import ru.syvovio.today.helper.setTransparentStatusBar

/**
 * Базовый класс фрагмента, предоставляет возможность биндить ВьюМодель в Фрагмент,
 * задавать цвет статус-бара и перехватывать нажатие кнопки "Назад"
 * */
abstract class BaseFragment(
    @LayoutRes layout: Int
) : Fragment(layout), BackButtonListener {

    @ColorRes
    protected abstract fun getStatusBarColor(): Int

    override fun onStart() {
        super.onStart()
        // Called on every start, so the colour is reapplied each time the fragment becomes visible
        // again.
        setStatusBar(getStatusBarColor())
    }

    override fun onBackPressed(): Boolean = false

    protected inline fun <reified T : ViewModel> provideViewModel(): T = provideViewModel(T::class.java)

    protected fun <T: ViewModel> provideViewModel(modelClass: Class<T>): T {
        val factory = Injector.rootComponent().viewModelFactory
        // Keyed to this fragment's viewModelStore, so repeated calls return the same instance
        // until that store is cleared.
        return ViewModelProvider(this.viewModelStore, factory)[modelClass]
    }

    private fun setStatusBar(@ColorRes color: Int) {
        // The transparent colour resource acts as a sentinel that switches to the transparent-bar
        // helper instead of tinting; with no attached activity nothing happens.
        if (color == R.color.transparent)
            activity?.setTransparentStatusBar()
        else
            activity?.setStatusBarColor(color)
    }

}
