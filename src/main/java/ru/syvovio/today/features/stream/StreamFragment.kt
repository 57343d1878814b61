/*
 * Shows a live stream screen whose live id, push flag and referrer come from the fragment
 * arguments that newInstance builds. The id is passed to the view model, and each Success state it
 * emits goes through applyState. Until the player is set up, applyState inflates a flat or 360
 * player layout and checks the schedule and access rights. It then either shows an alert that goes
 * back when dismissed, or configures the player with heartbeat stats and ads. Orientation changes
 * drive fullscreen through the inner PlayerViewController. onDestroyView undoes the player setup
 * so that a new view builds it again.
 */
package ru.syvovio.today.features.stream

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.ui.StyledPlayerView
import ru.syvovio.today.R
import ru.syvovio.today.ads.yandex.player.YandexAdsConfiguration
import ru.syvovio.today.data.network.data.Live
import ru.syvovio.today.data.network.data.stream
import ru.syvovio.today.databinding.FragmentStreamBinding
import ru.syvovio.today.databinding.StreamControllerBinding
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.features.videoplayer.NtvTodayPlayerView
import ru.syvovio.today.helper.toFullDate
import ru.syvovio.today.statistics.AirType
import ru.syvovio.today.ui.player.NtvTodayPlayerConfiguration
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.PlayerViewListener
import ru.syvovio.today.utils.fixLandscapeOrientation
import ru.syvovio.today.utils.fixPortraitOrientation
import ru.syvovio.today.utils.mvvm.launchWhenStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import java.util.Date

class StreamFragment : BaseFragment(R.layout.fragment_stream) {

    /**
     * Assigned in onCreate, which runs before onViewCreated and its state collection use it.
     */
    private lateinit var viewModel: StreamViewModel

    private val viewBinding: FragmentStreamBinding by viewBinding(createMethod = CreateMethod.BIND)
    /**
     * Stays null until a Success state inflates a player layout into playerContainer.
     */
    private var videoView: NtvTodayPlayerView? = null
    private var controllerViewBinding: StreamControllerBinding? = null
    /**
     * Set by fullscreen and exitFullscreen; onPlayChanged reads it to decide whether to hide the
     * bars again.
     */
    private var isFullscreen = false
    /**
     * Set only by initPlayer. Alert outcomes leave it false, so a later Success state runs the
     * full setup again. onDestroyView resets it so a recreated view builds a fresh player.
     */
    private var isInitialized = false

    /**
     * Runs the delayed orientation reset posted by autoRotate; onDestroyView clears its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each getter reads the arguments on every access, and requireArguments throws if none were
     * set. The "referrer" key must match the literal used in newInstance.
     */
    private val liveId: String? get() = requireArguments().getString(LIVE_ID)
    private val isPush: Boolean get() = requireArguments().getBoolean(IS_PUSH)
    private val referrer: String? get() = requireArguments().getString("referrer")

    override fun getStatusBarColor(): Int = R.color.black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel(StreamViewModel::class.java)
        // Without an id, no load is requested.
        liveId?.let { viewModel.loadLive(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the user rotate freely at first; vertical and 360 lives later pin portrait in
        // applyState.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

        viewBinding.toolbar.setNavigationIcon(R.drawable.nav_back_white)
        viewBinding.toolbar.setNavigationOnClickListener { viewModel.back() }

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.state
            .onEach { state ->
                applyState(state)
            }
            .launchWhenStarted(viewLifecycleOwner.lifecycleScope)
    }

    private fun applyState(state: StreamViewModel.State) {
        if (state is StreamViewModel.State.Success) {
            viewBinding.toolbar.title = state.live.title

            // Once initialised, later emissions such as a mute toggle only update the title and
            // mute. The early return keeps the layout from being inflated again.
            if (isInitialized) {
                videoView?.changeMute(state.isMuted)
                return
            }

            if (state.live.isVertical || state.live.is360) fixPortraitOrientation()

            val playerResId = if (state.live.is360) {
                R.layout.stream_player_360
            } else {
                R.layout.stream_player
            }

            // Passing the container as root attaches the inflated layout to it.
            requireActivity().layoutInflater.inflate(
                playerResId,
                viewBinding.playerContainer
            )

            this.videoView = viewBinding.playerContainer.findViewById<NtvTodayPlayerView>(R.id.video_view)
                .apply {
                    isRewindEnabled = false
                    // The controller's visibility value is applied directly to the toolbar, so the
                    // toolbar shows and hides with the controls.
                    setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener {
                        viewBinding.toolbar.visibility = it
                    })
                    // The controller root is optional; without it controllerViewBinding stays null
                    // and the fullscreen button is left as is.
                    findViewById<View>(R.id.root)?.let { controllerRoot ->
                        controllerViewBinding = StreamControllerBinding.bind(controllerRoot)
                            .apply {
                                if (state.live.is360 || state.live.isVertical) {
                                    fullScreen.isVisible = false
                                }
                            }
                    }
                }

            // The checks run in order: not yet started, already stopped, not allowed. For a live
            // whose start is in the future, the will_start alert wins even if allowed is false.
            // Every alert navigates back on dismiss, and none of these branches sets
            // isInitialized.
            val currentDate = Date(System.currentTimeMillis())
            val startDate = Date(state.live.started)
            val endDate = Date(state.live.stopped)
            when {
                startDate.after(currentDate) -> {
                    val formattedDate = getString(R.string.will_start)
                        .format(state.live.started.toFullDate())
                    showAlert(formattedDate)
                }

                currentDate.after(endDate) -> {
                    val formattedDate = getString(R.string.stopped)
                        .format(state.live.stopped.toFullDate())
                    showAlert(formattedDate)
                }

                !state.live.allowed -> {
                    val errorMessage = getString(R.string.not_available)
                    showAlert(errorMessage)
                }
                else -> {
                    // The air type is checked 360 first, so a live that is both 360 and vertical
                    // is reported as STREAM_360.
                    initPlayer(
                        state.live,
                        state.isMuted,
                        when {
                            state.live.is360 -> AirType.STREAM_360
                            state.live.isVertical -> AirType.VERTICAL
                            else -> AirType.FLAT
                        },
                        state.adsConfiguration
                    )
                    // This collector uses the fragment's lifecycleScope, not the view's. A false
                    // value from streamEndedFlow counts as the end of the stream: the player is
                    // released and an alert leads back.
                    lifecycleScope.launchWhenStarted {
                        viewModel.streamEndedFlow
                            .collectLatest {
                                if (!it) {
                                    playerController.releasePlayer()
                                    showAlert(getString(R.string.stream_is_ended))
                                }
                            }
                    }
                    // Called after the collector is launched, so the view model starts watching
                    // once something is listening.
                    viewModel.observeWhenLiveIsFinished()
                }
            }
        }
    }

    /**
     * Observer and listener are removed and pending rotation callbacks cleared before super.
     * Afterwards the system bars are restored and the player released, in case fullscreen had
     * hidden them.
     */
    override fun onDestroyView() {
        videoView?.let {
            viewLifecycleOwner.lifecycle.removeObserver(it)
        }

        handler.removeCallbacksAndMessages(null)

        videoView?.setControllerVisibilityListener(null as StyledPlayerView.ControllerVisibilityListener?)
        super.onDestroyView()

        isInitialized = false

        showSystemUI()
        playerController.releasePlayer()
    }

    /**
     * The close button has an empty handler because any dismissal, by button or by cancelling,
     * reaches the dismiss listener and goes back.
     */
    private fun showAlert(message: String) {
        AlertDialog.Builder(requireContext()).apply {
            setMessage(message)
            setCancelable(true)
            setPositiveButton(getString(R.string.close)) { _, _ -> }
            setOnDismissListener {
                viewModel.back()
            }
        }.create().show()
    }

    /**
     * Fullscreen follows the real orientation: landscape enters it, portrait leaves it, and other
     * values are ignored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                playerController.fullscreen()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                playerController.exitFullscreen()
            }
        }
    }

    private fun initPlayer(live: Live, isMuted: Boolean, airType: AirType, adsConfig: YandexAdsConfiguration) {
        // Set first, so a state emitted during setup only updates mute.
        isInitialized = true
        val context = requireContext()

        // The heartbeat helper gets the air type, referrer and push flag before it is handed to
        // the player configuration.
        val heartbeatHelper = viewModel.heartbeatHelper
        heartbeatHelper.setAir(airType)
        referrer?.let { heartbeatHelper.setRef(it) }
        heartbeatHelper.setIsPush(isPush)

        // playerController is passed twice, once for each listener interface it implements.
        val playerConfig = NtvTodayPlayerConfiguration(
            context,
            true,
            null,
            null,
            heartbeatHelper,
            playerController,
            playerController,
            displayLoaderListener = { isLoading ->
                viewBinding.progress.isVisible = isLoading
            },
            isAdDisabled = live.isAdDisabled,
            adsConfiguration = adsConfig
        )

        videoView?.playerConfig = playerConfig
        // If the live has no stream, nothing is prepared, but mute and the lifecycle observer are
        // still applied.
        live.stream()?.let {
            videoView?.prepareVideo(it, is360 = live.is360)
        }

        videoView?.changeMute(isMuted)

        // The player view follows the view lifecycle; onDestroyView removes this observer.
        videoView?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
    }

    // HIDE display
    private fun hideSystemBars() {
        requireActivity().window?.let {
            // Content is drawn behind the bars, and swiping shows them only for a while.
            WindowCompat.setDecorFitsSystemWindows(it, false)
            val windowInsetsController =
                WindowInsetsControllerCompat(it, viewBinding.root)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    // SHOW display
    private fun showSystemUI() {
        requireActivity().window?.let {
            // Restores content fitting inside the system bars, undoing hideSystemBars.
            WindowCompat.setDecorFitsSystemWindows(it, true)
            val windowInsetsController =
                WindowInsetsControllerCompat(it, viewBinding.root)
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Fullscreen button clicks only request an orientation. The actual fullscreen switch happens
     * in onConfigurationChanged when the orientation changes.
     */
    inner class PlayerViewController : PlayerViewListener, PlayerControllerListener {

        override fun onClickFullscreen() {
            fixLandscapeOrientation()
        }

        override fun onClickExitFullscreen() {
            fixPortraitOrientation()
        }

        /**
         * While in fullscreen, each play state change hides the bars again, covering bars that a
         * swipe brought back.
         */
        override fun onPlayChanged(isPlaying: Boolean) {
            viewModel.onPlayChanged(isPlaying)
            if (isFullscreen) {
                hideSystemBars()
            }
        }

        override fun onError(exception: Exception) {
            viewModel.processError(exception)
        }

        /**
         * Play clicks need no handling here.
         */
        override fun onClickPlay(position: Int) {
        }

        override fun onMuteChanged() {
            viewModel.toggleMute()
        }

        fun fullscreen() {
            isFullscreen = true
            hideSystemBars()
            videoView?.showExitFullscreenButton()
            autoRotate()
        }

        fun exitFullscreen() {
            isFullscreen = false
            showSystemUI()
            videoView?.showFullscreenButton()
            autoRotate()
        }

        fun releasePlayer() {
            videoView?.releasePlayer()
        }

        // With system auto-rotation on, hand orientation back to the user after a delay
        private fun autoRotate() {
            // A missing setting counts as off, and only the value 1 counts as on.
            val isAutoRotate = Settings.System.getInt(
                requireActivity().contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                ACCELEROMETER_ROTATION_TURNED_OFF
            ) == ACCELEROMETER_ROTATION_TURNED_ON

            val currentState = viewModel.state.value

            // 360 lives are excluded but vertical ones are not. If auto-rotation is on, after
            // ROTATION_TIME the orientation pinned by fixLandscapeOrientation or
            // fixPortraitOrientation is released back to the user.
            if (currentState is StreamViewModel.State.Success && !currentState.live.is360 && isAutoRotate) {
                handler.postDelayed(
                    {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                    },
                    ROTATION_TIME
                )
            }
        }
    }

    /**
     * Created with the fragment and used as both player listeners and for fullscreen and release
     * calls.
     */
    val playerController = PlayerViewController()

    companion object {

        // Delay in milliseconds before orientation is handed back, 3 seconds.
        private const val ROTATION_TIME: Long = 3_000
        private const val ACCELEROMETER_ROTATION_TURNED_OFF = 0
        private const val ACCELEROMETER_ROTATION_TURNED_ON = 1

        private const val LIVE_ID = "live_id"
        private const val IS_PUSH = "is_push"

        fun newInstance(id: String, referrer: String?, isPush: Boolean): StreamFragment =
            StreamFragment().apply {
                arguments = Bundle().apply {
                    putString(LIVE_ID, id)
                    putBoolean(IS_PUSH, isPush)
                    putString("referrer", referrer)
                }
            }
    }
}
