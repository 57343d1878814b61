/*
 * Shows the profile and settings screen and sends every user action to ProfileViewModel. The view
 * model is obtained in onCreate; onViewCreated then wires the click handlers and observes the
 * state LiveData. Each state emission redraws the switches, the theme row, the about text, the
 * avatar and either the signed-in or signed-out layout. A device-info flow closes the "preparing"
 * snackbar, and a one-shot event asks whether to restart for a new theme. The theme dialog
 * converts between list positions and UiTheme with two helpers that mirror each other for
 * positions 0 to 2.
 */
package ru.syvovio.today.features.profile

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest
import ru.syvovio.today.R
import ru.syvovio.today.business.UiTheme
import ru.syvovio.today.data.network.data.User
import ru.syvovio.today.databinding.FragmentProfileBinding
import ru.syvovio.today.features.auth.web.AuthService
import ru.syvovio.today.features.root.BOTTOM_NAVIGATION_ITEM_PROFILE
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.helper.dpToPx
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setImageAsync

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

    /**
     * Binds to the view that BaseFragment already inflated from fragment_profile, rather than
     * inflating a new one.
     */
    private val viewBinding: FragmentProfileBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ProfileViewModel

    /**
     * Null until the first report click; replaced on each click and dismissed by the device-info
     * flow or onDestroyView.
     */
    private var loadInfoSnackBar: Snackbar? = null

    /**
     * The listeners are kept as fields so setListeners can reattach the same instances after
     * clearListeners removes them.
     */
    private val autoPlayListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.setAutoPlay(isChecked)
        }

    private val savingSubscribedVideoListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.setSavingSubscribedVideo(isChecked)
        }

    private val notifyWhenCommentAnsweredListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.notifyWhenCommentAnswered(isChecked)
        }

    override fun getStatusBarColor(): Int = R.color.black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel(ProfileViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setMetricScreen()
        viewBinding.commentRules.setOnClickListener {
            viewModel.navigateToCommentRules()
        }
        viewBinding.settingsReportAboutProblem.setOnClickListener {
            // The device_info string is passed as a body template, and the view model fills it in.
            val deviceInfo = getString(R.string.device_info)
            viewModel.reportAboutProblem(
                bodyTemplate = deviceInfo
            )
            // LENGTH_INDEFINITE keeps the snackbar on screen until dismiss is called at 120 or in
            // onDestroyView.
            loadInfoSnackBar = Snackbar.make(
                view,
                R.string.preparing_info,
                Snackbar.LENGTH_INDEFINITE
            )
            loadInfoSnackBar?.show()
        }
        viewBinding.about.movementMethod = LinkMovementMethod.getInstance()
        // Listeners are detached before the switches are set from state, so these programmatic
        // changes don't call back into the view model and echo the same values; setListeners
        // restores them afterwards.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            clearListeners()
            // The answer-notification switch can be disabled by state, but it still shows the
            // stored value.
            with(viewBinding.switchNotifyOnAnswer) {
                isEnabled = state.notifyingWhenCommentAnsweredEnabled
                isChecked = state.notifyingWhenCommentAnswered
                // Jumping the drawables skips the toggle animation, so a redraw doesn't animate a
                // switch that the user didn't touch.
                jumpDrawablesToCurrentState()
            }

            with(viewBinding.settingsAutoPlay) {
                isChecked = state.autoPlay
                jumpDrawablesToCurrentState()
            }

            with(viewBinding.settingsSavingVideoInFavorites) {
                isChecked = state.saveSubscribedVideos
                jumpDrawablesToCurrentState()
            }
            setListeners()
            // Set again on every emission, so the dialog always opens on the theme from the latest
            // state.
            viewBinding.uiThemeLayout.setOnClickListener {
                showChooseUiThemeDialog(
                    initialValue = state.uiTheme,
                    onThemeSelected = { newTheme ->
                        viewModel.setUiThemeStyle(newTheme)
                    }
                )
            }
            viewBinding.textUiTheme.setText(state.uiTheme.titleRes)
            viewBinding.about.setHtmlText(state.aboutHtml)
            // The failure callback uses this local reference to the binding when it sets the
            // placeholder.
            val binding = viewBinding
            binding.avatar.setImageAsync(
                state.profile?.avatar,
                true,
                failAction = { binding.avatar.setImageResource(R.drawable.avatar_placeholder) }
            )
            // A null profile is treated as signed out.
            if (state.profile == null) {
                showNotAuthorizedState()
            } else {
                showAuthorizedState(state.profile)
            }
        })
        // Collects only while the fragment is at least started, for this view's life. collectLatest
        // drops an unfinished handler when a new value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.deviceInfoLoadedFlow.collectLatest {
                loadInfoSnackBar?.dismiss()
            }
        }
        // The handler is keyed by the profile tab constant and scrolls the screen smoothly back to
        // its top.
        viewModel.clickOnNavigationTabChannel.observe(viewLifecycleOwner, BOTTOM_NAVIGATION_ITEM_PROFILE) {
            viewBinding.root.smoothScrollTo(0, 0)
        }
        viewModel.restartAppDialogEvent.observe(
            viewLifecycleOwner,
            Observer {
                // Only a non-null result from getContentIfNotHandled opens the dialog, so an event
                // that was already handled doesn't open it again when the observer reattaches.
                it.getContentIfNotHandled()?.let {
                    showApplyUiThemeImmediatelyDialog(
                        onApplyImmediately = {
                            viewModel.applyUiThemeImmediately()
                        }
                    )
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The snackbar belongs to the view that is going away, and the flow collection stops with
        // that view's lifecycle, so nothing else would close it after this point.
        loadInfoSnackBar?.dismiss()
    }

    private fun setListeners() {
        viewBinding.settingsAutoPlay.setOnCheckedChangeListener(autoPlayListener)
        viewBinding.settingsSavingVideoInFavorites.setOnCheckedChangeListener(savingSubscribedVideoListener)
        viewBinding.switchNotifyOnAnswer.setOnCheckedChangeListener(notifyWhenCommentAnsweredListener)
    }

    private fun clearListeners() {
        viewBinding.settingsAutoPlay.setOnCheckedChangeListener(null)
        viewBinding.settingsSavingVideoInFavorites.setOnCheckedChangeListener(null)
        viewBinding.switchNotifyOnAnswer.setOnCheckedChangeListener(null)
    }

    /**
     * Signed-in layout: the user name at 20sp, the auth service icon, the exit label with 12dp
     * start padding, and a button that logs out.
     */
    private fun showAuthorizedState(user: User) {
        viewBinding.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        viewBinding.description.text = user.name
        viewBinding.serviceIcon.setImageResource(AuthService.getIconRes(user.service))
        viewBinding.serviceIcon.visibility = View.VISIBLE
        viewBinding.action.setText(R.string.exit)
        with(viewBinding.action) {
            // Only the first side changes: 12dp here and 24dp in the signed-out layout. The other
            // three paddings are passed through unchanged.
            setPadding(
                context.dpToPx(12), paddingTop, paddingEnd, paddingBottom
            )
        }
        viewBinding.authButton.setOnClickListener {
            viewModel.logout()
        }
    }

    /**
     * Signed-out layout: the auth description at 14sp, the service icon removed from layout, the
     * enter label with 24dp start padding, and a button that opens the auth screen.
     */
    private fun showNotAuthorizedState() {
        viewBinding.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        viewBinding.description.text = requireContext().getString(R.string.auth_description)
        viewBinding.serviceIcon.visibility = View.GONE
        viewBinding.action.setText(R.string.enter)
        with(viewBinding.action) {
            setPadding(
                context.dpToPx(24), paddingTop, paddingEnd, paddingBottom
            )
        }
        viewBinding.authButton.setOnClickListener {
            viewModel.navigateToAuth()
        }
    }

    private fun showChooseUiThemeDialog(
        initialValue: UiTheme,
        onThemeSelected: (value: UiTheme) -> Unit
    ) {
        val initialPosition = uiThemeStyleToDialogItemPosition(initialValue)
        // Stays null until the user taps an item, because the preselected position doesn't set it.
        // For example, if the theme is LIGHT, the list opens on position 1; pressing Choose
        // without tapping leaves this null, and onThemeSelected is not called.
        var chosenUiTheme: UiTheme? = null
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.ui_theme_title)
            .setSingleChoiceItems(R.array.ui_theme_items, initialPosition) { _, which ->
                chosenUiTheme = uiThemeStyleFromDialogItemPosition(which)
            }
            .setPositiveButton(R.string.choose) { _, _ ->
                chosenUiTheme?.also(onThemeSelected)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showApplyUiThemeImmediatelyDialog(
        onApplyImmediately: () -> Unit
    ) {
        // Confirming calls the callback, which asks the view model to apply the theme at once;
        // Cancel only closes the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.ui_theme_apply_dialog_description)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ui_theme_apply_dialod_action_reboot) { _, _ ->
                onApplyImmediately()
            }
            .show()
    }

    /**
     * Returns null for any position outside 0..2, for example -1, and the positive button then
     * does nothing.
     */
    private fun uiThemeStyleFromDialogItemPosition(
        position: Int
    ): UiTheme? {
        return when (position) {
            0 -> UiTheme.DARK
            1 -> UiTheme.LIGHT
            2 -> UiTheme.SYSTEM
            else -> null
        }
    }

    /**
     * The when covers every UiTheme value, so adding a new value breaks the build until it is
     * given a position here.
     */
    private fun uiThemeStyleToDialogItemPosition(
        uiTheme: UiTheme
    ): Int {
        return when (uiTheme) {
            UiTheme.DARK -> 0
            UiTheme.LIGHT -> 1
            UiTheme.SYSTEM -> 2
        }
    }

}
