/*
 * Generic error screen that uses the base ErrorViewModel directly. It wires the layout's try_again
 * view to retry(), and errorViewModel() exposes the same instance to ErrorFragment.
 */
package ru.syvovio.today.features.error_service

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ru.syvovio.today.R
import ru.syvovio.today.features.common.errors.ErrorFragment
import ru.syvovio.today.features.common.errors.ErrorViewModel

class ServiceErrorFragment : ErrorFragment(R.layout.error_layout_custom) {

    private lateinit var viewModel: ErrorViewModel

    override fun errorViewModel(): ErrorViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests the base class, not a subclass, so no screen-specific behaviour is added here.
        viewModel = provideViewModel(ErrorViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener belongs to the current view, so it is set again each time the view is
        // recreated. If the layout lacks try_again, findViewById returns null and this line
        // throws.
        requireView().findViewById<TextView>(R.id.try_again)
            .setOnClickListener { viewModel.retry() }
    }
}
