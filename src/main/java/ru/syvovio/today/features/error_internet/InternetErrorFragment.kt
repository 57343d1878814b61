/*
 * Error screen for lost connectivity: it gets an InternetErrorViewModel in onCreate, hands it to
 * the ErrorFragment base through errorViewModel(), and in onDestroy tells it to unregister its
 * network callback.
 */
package ru.syvovio.today.features.error_internet

import android.os.Bundle
import ru.syvovio.today.R
import ru.syvovio.today.features.common.errors.ErrorFragment

class InternetErrorFragment : ErrorFragment(R.layout.error_internet_layout) {

    lateinit var viewModel: InternetErrorViewModel

    /**
     * Reading the lateinit field before onCreate throws UninitializedPropertyAccessException.
     */
    override fun errorViewModel(): InternetErrorViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel(InternetErrorViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the listenForInternet registration the view model made when it was built.
        viewModel.unregisterInternetListener()
    }
}
