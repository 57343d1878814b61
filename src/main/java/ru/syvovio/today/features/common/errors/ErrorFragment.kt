/*
 * Base for error screens that forward back presses and destruction to the subclass's
 * ErrorViewModel: back navigates through it, and destruction calls removeRetryListener.
 */
package ru.syvovio.today.features.common.errors

import androidx.annotation.LayoutRes

import ru.syvovio.today.R
import ru.syvovio.today.features.root.common.BackButtonListener
import ru.syvovio.today.features.root.common.BaseFragment

abstract class ErrorFragment(@LayoutRes layoutRes: Int) : BaseFragment(layoutRes), BackButtonListener {

    abstract fun errorViewModel(): ErrorViewModel

    override fun onBackPressed(): Boolean {
        errorViewModel().back()
        // True tells the caller that the back press was handled.
        return true
    }

    override fun getStatusBarColor() = R.color.transparent

    override fun onDestroy() {
        super.onDestroy()
        errorViewModel().removeRetryListener()
    }
}
