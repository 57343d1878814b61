/*
 * Hosts a content screen built from a video list and an actions toolbar, and routes toolbar and
 * player events to a view model that each subclass supplies. The values that buildArguments stores
 * are read back through getters and passed to metrics in onCreate. The inner player controller
 * keeps the currently bound player view and its parent container. Fullscreen clicks only lock the
 * orientation, and the resulting configuration change moves that view into a FullscreenPlayer in
 * landscape and back into its container in portrait.
 */
package ru.syvovio.today.features.root.common.content

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.Content
import ru.syvovio.today.di.Injector
import ru.syvovio.today.features.news.specific.FullscreenPlayer
import ru.syvovio.today.features.news.specific.adapter.delegates.BaseVideoDelegateAdapter
import ru.syvovio.today.features.root.Screen
import ru.syvovio.today.features.root.common.BaseFragment
import ru.syvovio.today.features.videoplayer.NtvTodayPlayerView
import ru.syvovio.today.ui.base.ActionsToolbarView
import ru.syvovio.today.ui.player.PlayerControllerListener
import ru.syvovio.today.ui.player.PlayerViewListener
import ru.syvovio.today.ui.player.VideoRecyclerView
import ru.syvovio.today.ui.player.helpers.PlaybackPositionsController
import ru.syvovio.today.utils.fixLandscapeOrientation
import ru.syvovio.today.utils.fixPortraitOrientation
import ru.syvovio.today.utils.unlockChangingOrientation

abstract class BaseContentFragment(@LayoutRes viewLayout: Int) : BaseFragment(viewLayout) {

  abstract val recyclerView: VideoRecyclerView
  abstract val actionsToolbar: ActionsToolbarView

  abstract fun baseContentViewModel(): BaseContentViewModel
  protected abstract val entityId: Int
  protected val playerController = PlayerControllerViewController()

  /**
   * Yields -1 if the key is absent; buildArguments always stores it.
   */
  protected val contentId get() = requireArguments().getInt("content_id", -1)

  protected val from get() = requireArguments().getString("from")

  protected val referrer get() = requireArguments().getString("referrer")

  /**
   * buildArguments writes the key only when true, so a missing key reads as false.
   */
  protected val isPush get() = requireArguments().getBoolean("is_push")

  override fun getStatusBarColor() = R.color.material_grey_950

  override fun onBackPressed(): Boolean {
    baseContentViewModel().back()
    return true
  }

  override fun onResume() {
    super.onResume()
    // A pending "comment_added" result is delivered when the fragment starts, so clearing the
    // listener here drops it afterwards, and each opening of comments must register it again.
    clearFragmentResultListener("comment_added")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so injected members exist before base setup and the
    // metrics call below.
    Injector.rootComponent().inject(this)
    super.onCreate(savedInstanceState)
    // requireArguments throws if the fragment was created without arguments.
    baseContentViewModel().metrics.setScreen(contentId, entityId, from, referrer, isPush)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    actionsToolbar.actionsListener = baseActionsListener

    with(baseContentViewModel()) {
      metrics.sendIfContentReady()
      onAttachToView()
    }
  }

  fun applyContent(content: Content, isSubscribed: Boolean, isAutoplay: Boolean, isMute: Boolean) {
    with(content.commentsInfo) {
      // For example, commentable with 3 comments shows the dot, commentable with 0 shows the plain
      // icon, and non-commentable hides it whatever the count.
      if (isCommentable && commentCount > 0) {
        actionsToolbar.showCommentsWithDot()
      } else if (isCommentable) {
        actionsToolbar.showComments()
      } else {
        actionsToolbar.hideComments()
      }
    }

    actionsToolbar.showSubscription(isSubscribed)
    // Publishes the subscription state keyed by content and entity ids, so a listener elsewhere
    // can update its own item.
    setFragmentResult("subscription", bundleOf("subscription_res" to isSubscribed, "id" to content.id, "entity_id" to entityId))
    recyclerView.isFindingPlayerAllowed = isAutoplay
    playerController.changeMute(isMute)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Orientations other than landscape and portrait are ignored.
    when(newConfig.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> {
        recyclerView.disableScrollListener()
        recyclerView.visibility = View.GONE
        playerController.fullscreen()
      }
      Configuration.ORIENTATION_PORTRAIT -> {
        recyclerView.enableScrollListener()
        recyclerView.visibility = View.VISIBLE
        playerController.exitFullscreen()
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dismisses any fullscreen dialog and releases the bound player before the view goes away.
    playerController.releasePlayer()
    (requireActivity() as Screen).setRotation(false)
  }

  abstract fun onTextSizeChanged()

  companion object {
    fun buildArguments(
      id: Int,
      from: String?,
      referrer: String?,
      isPush: Boolean
    ): Bundle = Bundle().apply {
      putInt("content_id", id)
      from?.let { putString("from", it) }
      referrer?.let { putString("referrer", it) }
      if (isPush) putBoolean("is_push", true)
    }
  }

  private val baseActionsListener = object : ActionsToolbarView.ActionsListener {
    override fun back() = baseContentViewModel().back()

    override fun onChangeTextSizeClicked() {
      baseContentViewModel().changeTextSize()
      onTextSizeChanged()
    }
    
    override fun onShare() {
      val shareTitle = getString(R.string.share_to)
      baseContentViewModel().share(shareTitle)
    }

    override fun onToggleSubscriptionClicked() = baseContentViewModel().toggleSubscription()

    override fun onCommentsClicked() {
      // Registered just before opening comments, so a posted comment reports back to the view
      // model.
      setFragmentResultListener("comment_added", baseContentViewModel()::commentAddedListener)
      baseContentViewModel().openComments()
    }
  }

  /**
   * Holds the player's binding state across orientation changes; one instance per fragment, shared
   * by the list adapter and the fragment callbacks.
   */
  inner class PlayerControllerViewController: PlayerViewListener, PlayerControllerListener, BaseVideoDelegateAdapter.PlayerViewBinder {
    private var viewWithContainer: ViewWithContainer? = null
    private var fullscreenPlayer: FullscreenPlayer? = null
    private var isMuted = false
    /**
     * Set when unbinding happens while fullscreen, so the binding is dropped only after
     * exitFullscreen restores the view.
     */
    private var clearViewAfterChangeOrientation = false
    var playbackPositionsController = PlaybackPositionsController()

    override fun bindView(playerView: NtvTodayPlayerView, view: View?, viewContainer: ViewGroup) {
      // requireNotNull throws if the adapter binds without a root view.
      this.viewWithContainer = ViewWithContainer(playerView, requireNotNull(view), viewContainer)
      // Applies the mute state stored before this view was bound.
      playerView.changeMute(isMuted)
      unlockChangingOrientation()
      // The player observes the view lifecycle until unbindView removes it.
      viewLifecycleOwner.lifecycle.addObserver(playerView)
    }

    override fun unbindView() {
      viewWithContainer?.playerView?.let { viewLifecycleOwner.lifecycle.removeObserver(it) }

      // The view is still shown fullscreen; it is cleared once fullscreen is left
      if (fullscreenPlayer != null) {
        clearViewAfterChangeOrientation = true
        fixPortraitOrientation()
        return
      }

      fixPortraitOrientation()

      // The binding is dropped only when no fullscreen dialog still holds the view.
      viewWithContainer = null
    }

    override fun onClickFullscreen() {
      fixLandscapeOrientation()
    }

    override fun onClickExitFullscreen() {
      fixPortraitOrientation()
    }

    override fun onMuteChanged() {
      baseContentViewModel().toggleMute()
    }

    override fun onClickPlay(position: Int) {
      recyclerView.forceChangePreviewToPlayer(position)
    }

    override fun onPlayChanged(isPlaying: Boolean) {
      baseContentViewModel().onPlayChanged(isPlaying)
    }

    override fun onError(error: Exception) {
      baseContentViewModel().onError(error)
    }

    fun fullscreen() {
      // A second landscape change while already fullscreen does nothing.
      if (null != fullscreenPlayer) return

      viewWithContainer?.let {  container ->
        container.viewContainer.removeView(container.viewWithPlayer)
        val fullscreenPlayer = FullscreenPlayer {
          onClickExitFullscreen()
        }
        // Without an activity the dialog is not shown, yet it is still stored, so exitFullscreen
        // runs normally later.
        activity?.let { fullscreenPlayer.show(it, container.viewWithPlayer, false) }
        this.fullscreenPlayer = fullscreenPlayer
      }
    }

    fun exitFullscreen() {
      if (null == fullscreenPlayer) return

      fullscreenPlayer?.let {  fullscreenPlayer ->
        val view = fullscreenPlayer.view
        this.fullscreenPlayer?.removeView()
        viewWithContainer?.viewContainer?.addView(view)
        this.fullscreenPlayer?.dismiss()
        this.fullscreenPlayer = null
        // Completes an unbind that was deferred while fullscreen.
        if (clearViewAfterChangeOrientation) {
          clearViewAfterChangeOrientation = false
          viewWithContainer = null
        }
      }
    }

    fun changeMute(isMute: Boolean) {
      // Stored so that a view bound later starts with the same mute state.
      this.isMuted = isMute
      viewWithContainer?.playerView?.changeMute(isMute)
    }

    fun releasePlayer() {
      // Reaches the same instance through the outer fragment; the dialog is dismissed even when no
      // view is bound.
      this@BaseContentFragment.playerController.fullscreenPlayer?.dismiss()
      viewWithContainer?.playerView?.releasePlayer()
    }

    inner class ViewWithContainer(
      val playerView: NtvTodayPlayerView,
      var viewWithPlayer: View,
      var viewContainer: ViewGroup
    )
  }

}
