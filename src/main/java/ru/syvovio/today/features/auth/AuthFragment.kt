package ru.syvovio.today.features.auth

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.observe
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.syvovio.today.R
import ru.syvovio.today.databinding.FragmentAuthBinding
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.utils.isGooglePlayServicesAvailable

class AuthFragment : BaseFragment(R.layout.fragment_auth) {

    private lateinit var viewModel: AuthViewModel

    private val viewBinding by viewBinding<FragmentAuthBinding>(CreateMethod.BIND)

    @ColorRes
    override fun getStatusBarColor(): Int = R.color.transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate because the listeners set up in onViewCreated read this lateinit
        // field.
        viewModel = provideViewModel(AuthViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkGoogleServicesIsAvailable()

        with(viewBinding) {
            toolbar.setNavigationIcon(R.drawable.nav_back_white)
            toolbar.setNavigationOnClickListener { viewModel.back() }
            // Push the toolbar below the status bar
            toolbar.setOnApplyWindowInsetsListener { v, insets ->
                (v.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The status bar colour is transparent, so this margin is all that keeps the
                    // toolbar out from under it.
                    topMargin = insets.systemWindowInsetTop
                }
                // Returning the insets unconsumed lets other views in the hierarchy still receive
                // them.
                insets
            }

            google.setOnClickListener { viewModel.authByGoogle() }
            ok.setOnClickListener { viewModel.authByOk() }
            commentRules.setOnClickListener { viewModel.navigateToCommentRules() }
        }

        viewModel.state.observe(viewLifecycleOwner) { newState ->

        }
    }

    private fun checkGoogleServicesIsAvailable() {
        viewBinding.google.apply {
            // The Google button is hidden when Play Services are unavailable, so authByGoogle()
            // can only be triggered on devices that have them.
            isVisible = requireContext().isGooglePlayServicesAvailable()
        }
    }
}
