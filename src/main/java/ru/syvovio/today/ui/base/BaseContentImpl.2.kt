/*
 * Runs a news-content screen for a fragment held through a weak reference. It inflates the layout
 * and wires the toolbar menu and comments button to a ContentPresenter. It routes clicks on list
 * items to presenter calls by item type. It also coordinates inline video between a
 * PlayerController and a PlayerPositionSelector, moves a playing video into a FullscreenPlayer
 * dialog and back, and locks or releases screen orientation with a delayed handler. The host must
 * call getView, assign contentPresenter and call setContentInfo before initViews, then forward
 * pause, resume, configuration, back and destroy events.
 */
package ru.syvovio.today.ui.base

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_content.view.*

import ru.syvovio.today.R
import ru.syvovio.today.business.ProfileRepository
import ru.syvovio.today.data.network.data.Action
import ru.syvovio.today.data.network.data.BaseVideoData
import ru.syvovio.today.data.network.data.NewsArticleData
import ru.syvovio.today.data.network.data.NewsLikesData
import ru.syvovio.today.data.network.data.NewsRelatedData
import ru.syvovio.today.data.network.data.NewsTagData
import ru.syvovio.today.data.network.data.NewsThemeData
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.Video360Data
import ru.syvovio.today.di.Injector
import ru.syvovio.today.features.news.specific.FullscreenPlayer
import ru.syvovio.today.features.news.specific.PlayerState
import ru.syvovio.today.features.news.specific.adapter.delegates.PreviewViewHolder
import ru.syvovio.today.features.root.Screen
import ru.syvovio.today.helper.setOrientation
import ru.syvovio.today.ui.player.PlayerController
import ru.syvovio.today.ui.player.PlayerPositionSelector
import ru.syvovio.today.ui.utils.FontSizeHelper
import ru.syvovio.today.utils.mvp.BaseView
import ru.syvovio.today.utils.mvp.ContentPresenter
import ru.syvovio.today.utils.shareText

import timber.log.Timber

/**
 * Most fragment access goes through fragmentRef.get(), so once the fragment is collected those
 * calls do nothing.
 */
class BaseContentImpl(private val fragmentRef: WeakReference<Fragment>) : BaseContent, BaseView, OnItemClickListener,
    PlayerState, DialogInterface.OnDismissListener, PlayerController.PlayListener,
    PlayerPositionSelector.ChangePlayerListener {

    @Inject
    lateinit var profileRepository: ProfileRepository

    /**
     * Set only by getView; every view access below throws if getView has not run first.
     */
    lateinit var rootView: View
    /**
     * Set by setLink or setContentInfo and read by the share text and the comments click.
     */
    lateinit var mLink: String
    lateinit var contentPresenter: ContentPresenter

    /**
     * Controller and selector are created in initViews; before that they are null, so calls made
     * through ?. do nothing.
     */
    private var playerController: PlayerController? = null
    private var playerSelector: PlayerPositionSelector? = null
    private var fullscreenPlayer: FullscreenPlayer? = null
    /**
     * Both stay -1 until setIds; they are sent with favourites, likes and the unsubscribe result.
     */
    private var oid = -1
    private var entityId = -1
    private var themeId = 0
    private var commentsCount = 0
    private lateinit var title: String
    private var themeTitle: String? = null
    private var cKey: String? = null
    private var timeStamp = 0L
    /**
     * The no-argument Handler binds to the creating thread's Looper; it holds only the delayed
     * orientation reset, which is cancelled on pause, destroy, a fullscreen click and a switch
     * back to preview.
     */
    private val rotationHandler = Handler()
    /**
     * True from showFullscreenPlayer until exitFromFullscreen; it decides whether a rotation or a
     * stop in playback leaves fullscreen.
     */
    private var isFullscreen = false
    /**
     * Adapter position of the player swapped to a preview in onPause, restored in onResume; -1
     * means nothing to restore.
     */
    var playerPosition: Int = -1
    /**
     * Subscription state from setContentInfo; compared with isSubscribed, which follows
     * showFavAddResult, to detect an unsubscribe during this visit.
     */
    private var initialSubscribed = false
    private var isSubscribed = false
    private var autorun = true
    private var isCommentable = true

    /**
     * Reads contentPresenter only when invoked, so the lambda can exist before the presenter is
     * assigned.
     */
    val onClickLinkListener: (String) -> Unit = {
        contentPresenter.onLinkClicked(it)
    }

    init {
        // Fills the @Inject fields as soon as the object is constructed.
        Injector.rootComponent().inject(this)
    }

    override fun getView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_content, container, false)
        return rootView
    }

    fun onBackPressed() {
        // A result is posted only when the screen opened subscribed and is now unsubscribed, e.g.
        // initial true, then a toggle to false.
        if (initialSubscribed && !isSubscribed)
            setUnsubscribeResult()
    }

    override fun initViews() {
        rootView.actionsToolbar.inflateMenu(R.menu.menu_news)
        rootView.actionsToolbar.setNavigationIcon(R.drawable.nav_back)
        rootView.actionsToolbar.setNavigationOnClickListener {
            contentPresenter.onBackPressed()
            // Same unsubscribe check as onBackPressed, for the toolbar back arrow.
            if (initialSubscribed && !isSubscribed)
                setUnsubscribeResult()
        }
        rootView.actionsToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.favoritesNavItems ->
                    if (isSubscribed)
                        contentPresenter.onAddToFavsClicked(oid, entityId, false)
                    else
                        contentPresenter.onAddToFavsClicked(oid, entityId)
                R.id.textSizeNavItem -> contentPresenter.onChangeTextSizeClicked()
                // Formats title and link into the share text; title must already be set or the
                // lateinit read throws.
                R.id.shareNavItem -> contentPresenter.onShareClicked(
                    rootView.context.getString(R.string.share_text, title, mLink)
                )
            }
            // Returning true marks every menu click as handled, including IDs not matched above.
            true
        }

        playerController = PlayerController()
        playerController!!.setPlayListener(this)
        // The selector needs the controller and the recycler; this object receives its change
        // callbacks and the controller's play callbacks.
        playerSelector = PlayerPositionSelector(playerController!!, rootView.recycler, this)
        // Uses the flag from setContentInfo, so calling that after initViews leaves the button in
        // its default, enabled state.
        if (isCommentable) {
            rootView.actionsToolbar.comments_layout.isEnabled = true
            rootView.actionsToolbar.comments_layout.setOnClickListener {
                contentPresenter.onCommentsClicked(
                    title,
                    themeTitle,
                    commentsCount,
                    timeStamp,
                    cKey,
                    mLink,
                    entityId,
                    themeId
                )
            }
            updateCommentsIndicator()
        } else
            rootView.actionsToolbar.comments_layout.isEnabled = false

        contentPresenter.checkAutorun()

        if (initialSubscribed)
            // Passes (true, true), the only pair that showFavAddResult turns into the subscribed
            // blue icon.
            showFavAddResult(true to initialSubscribed)
    }

    private fun updateCommentsIndicator() {
        // The indicator shows only for a positive count; zero hides it.
        rootView.commentsIndicator.visibility = if (commentsCount > 0) View.VISIBLE else View.GONE
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun setLink(link: String) {
        mLink = link
    }

    override fun setIds(oid: Int, entityId: Int) {
        this.oid = oid
        this.entityId = entityId
    }

    override fun onPause() {
        // Stops playback, swaps the visible player back to its preview and remembers its position,
        // then frees the player and cancels any pending orientation reset.
        playerController?.player?.playWhenReady = false
        val position =
            playerSelector?.findVisiblePlayerPosition()
        position?.let {
            playerSelector!!.changePlayerToPreview(it)
            playerPosition = it
        }
        playerController?.releasePlayer()
        rotationHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        rootView.recycler?.let {
            // Rebuilds the player at the position saved by onPause, then clears it to -1 so a
            // later resume does not repeat the swap.
            if (playerPosition != -1) {
                playerSelector?.forceChangePreviewToPlayer(playerPosition)
                playerPosition = -1
            }
        }
    }

    override fun showFullscreenPlayer(player: Player, is360: Boolean) {
        isFullscreen = true
        Timber.d("show player in fullscreen")
        playerController?.setMetricFullscreen(true)
        fragmentRef.get()?.let {
            try {
                with(it.requireActivity()) {
                    // Only phones change rotation; the activity must implement Screen, and the
                    // player must be a SimpleExoPlayer for the cast below.
                    if (!(this as Screen).isTablet()) (this as Screen).setRotation(true)

                    val dialog =
                        FullscreenPlayer(
                            (player as SimpleExoPlayer),
                            this@BaseContentImpl,
                            playerController?.onVolumeClicked,
                            {
                                // The dialog's exit callback goes to the presenter rather than
                                // closing the dialog directly.
                                contentPresenter.onExitFromFullscreen()
                            },
                            is360
                        )
                    dialog.show(this)

                    // Kept so exitFromFullscreen and onFinish can reach the dialog and its player.
                    fullscreenPlayer = dialog
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun exitFromFullscreen(player: Player, position: Int) {
        isFullscreen = false
        playerController?.setMetricFullscreen(false)
        Timber.d("exit from fullscreen")

        // The recycler was hidden when fullscreen began from a click or a rotation.
        if (rootView.recycler.visibility == View.GONE) rootView.recycler.visibility = View.VISIBLE

        fragmentRef.get()?.let {
            try {
                with(it.requireActivity()) {
                    if (!(this as Screen).isTablet()) (this as Screen).setRotation(false)
                }
            } catch (e: IllegalStateException) {
                Timber.e(e)
            }

            // A video still playing is handed back to the row at that position, if that row is
            // bound; a stopped one goes through the selector's finish handling. Either way the
            // dialog is then dismissed.
            if (player.isPlaying) {
                val holder =
                    rootView.recycler.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    (holder as PreviewViewHolder).onBackFromFullScreen(fullscreenPlayer!!.player!!)
                }

            } else
                playerSelector?.onFinish(position)
            fullscreenPlayer?.dismiss()
        }
    }

    override fun changeTextSize() {
        // Advances the font size, then rebinds every row so the new size is applied.
        FontSizeHelper.iterate()
        rootView.recycler.adapter?.notifyDataSetChanged()
    }

    override fun shareText(text: String) {
        val context = rootView.context
        context.shareText(text, context.getString(R.string.share_to))
    }

    override fun showSetLikeError() {
        Toast.makeText(rootView.context, R.string.set_like_error, Toast.LENGTH_LONG).show()
    }

    override fun showFavAddResult(addedToFav: Pair<Boolean, Boolean>) {
        val favoritesMenuItem = rootView.actionsToolbar.menu
            .findItem(R.id.favoritesNavItems)

        // Only (true, true) marks the item subscribed with the blue icon; (true, false) and any
        // pair with false first clear the flag and show grey.
        if (addedToFav.second && addedToFav.first) {
            isSubscribed = true
            favoritesMenuItem.setIcon(R.drawable.tbar_subscribe_blue)
        } else if (addedToFav.first && !addedToFav.second) {
            isSubscribed = false
            favoritesMenuItem.setIcon(R.drawable.tbar_subscribe_grey)
        } else {
            isSubscribed = false
            favoritesMenuItem.setIcon(R.drawable.tbar_subscribe_grey)
        }
    }

    override fun onItemClicked(item: NtvData, attach: Any?, position: Int) {
        when (item) {
            is NewsRelatedData -> {
                Timber.d("relative news clicked")
                contentPresenter.onRelativeNewsClicked(item.id)
            }
            is NewsLikesData -> {
                Timber.d("like btn clicked")
                contentPresenter.onLikeClicked(oid)
            }
            is BaseVideoData -> {
                // Only an Action named "fullscreen" is handled: the list is hidden, the pending
                // rotation reset is cancelled, the presenter gets the player and the 360 flag, and
                // landscape is forced. With no attach, inline playback starts at the clicked
                // position.
                if (attach != null && attach is Action) {
                    val action = attach as Action
                    if (action.name == "fullscreen") {
                        rootView.recycler.visibility = View.GONE
                        rotationHandler.removeCallbacksAndMessages(null)
                        contentPresenter.onFullscreenClicked(
                            attach.player,
                            position,
                            item is Video360Data
                        )
                        fragmentRef.get()?.lifecycleActivity?.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                } else {
                    Timber.d("on click play")
                    playerSelector?.forceChangePreviewToPlayer(position)
                }
            }
            is NewsTagData -> {
                contentPresenter.openTag(item.tag.id)
            }
            is NewsVkontakteData -> {
                // Acts only when the attach is a String, which is passed on as the link.
                if (attach != null && attach is String)
                    contentPresenter.onLinkClicked(attach)
            }
            is NewsThemeData -> {
                contentPresenter.onThemeClicked(item.id)
            }
            is NewsArticleData -> {
                contentPresenter.onArticleClicked(item.id)
            }
        }
    }

    override fun onFinish(position: Int) {
        Timber.d("on video finished")
        // While the fullscreen dialog is showing, the finish only dismisses it; otherwise the
        // inline player is released.
        if (fullscreenPlayer != null && fullscreenPlayer!!.isShowing) {
            fullscreenPlayer?.dismiss()
            return
        }
        playerController?.releasePlayer()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Locks portrait now and returns control to the user's orientation setting after a delay.
        contentPresenter.onExitFromFullscreen()

        fragmentRef.get()?.let {
            setOrientation(it, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        setUserOrientationAfterDelay()
    }

    private fun setUserOrientationAfterDelay() {
        // Clearing first keeps at most one reset pending; the reset runs 3000 ms later and only if
        // the fragment still exists.
        rotationHandler.removeCallbacksAndMessages(null)
        rotationHandler.postDelayed({
            fragmentRef.get()?.let {
                setOrientation(it, ActivityInfo.SCREEN_ORIENTATION_USER)
            }
        }, 3000)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        Timber.d("onConfigurationChanged")
        // Turning to landscape outside fullscreen with a visible player unbinds the player from
        // its inline view and sends it to fullscreen with the selector's 360 flag; turning to
        // portrait while fullscreen asks the presenter to exit.
        if (!isFullscreen && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerSelector?.findVisiblePlayerPosition()?.let { pos ->
                val visiblePlayerData = playerSelector?.findPlayerViewWith360Flag(pos)

                val playerView = visiblePlayerData?.first
                val player = playerView?.player
                playerView?.player = null
                rootView.recycler.visibility = View.GONE

                contentPresenter.onFullscreenClicked(player!!,
                    pos,
                    visiblePlayerData!!.second)
            }
        }
        if (isFullscreen && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentPresenter.onExitFromFullscreen()
        }
    }

    /**
     * Stores values only and touches no views; a null isCommentable becomes true.
     */
    fun setContentInfo(
        title: String,
        themeTitle: String?,
        commentsCount: Int,
        timeStamp: Long,
        cKey: String?,
        isCommentable: Boolean?,
        link: String,
        themeId: Int,
        isSubscribed: Boolean
    ){
        this.themeId = themeId
        this.title = title
        this.themeTitle = themeTitle
        this.commentsCount = commentsCount
        this.timeStamp = timeStamp
        this.cKey = cKey
        mLink = link
        initialSubscribed = isSubscribed
        this.isCommentable = isCommentable ?: true
    }

    /**
     * Stores the flag, passes it to the selector and makes the recycler visible again.
     */
    override fun changeAutorun(autorun: Boolean) {
        this.autorun = autorun
        playerSelector?.setAutorun(autorun)

        rootView.recycler.visibility = View.VISIBLE
    }

    override fun updateCommentIndicator(commentAdded: Boolean) {
        // The count goes up by one whatever commentAdded holds.
        commentsCount++
        updateCommentsIndicator()
        Timber.d("comment added")
    }

    override fun setAddCommentListener() {
        // Registers the presenter's handler for the fragment result key "comment_added".
        fragmentRef.get()?.setFragmentResultListener("comment_added", contentPresenter::commentAddedListener)
        Timber.d("set fragment request listener")
    }

    fun onDestroyView() {
        // Frees the player, drops the pending orientation reset and turns rotation back off
        // through the activity, which must implement Screen.
        playerController?.releasePlayer()
        rotationHandler.removeCallbacksAndMessages(null)
        (fragmentRef.get()?.requireActivity() as Screen).setRotation(false)
    }

    override fun onPlay(play: Boolean) {
        // Starting playback unlocks orientation; if that throws IllegalStateException the player
        // is released. Stopping leaves fullscreen when in it, otherwise returns the inline player
        // to its preview.
        if (play) {
            try {
                fragmentRef.get()?.let {
                    setOrientation(it, ActivityInfo.SCREEN_ORIENTATION_USER)
                }
            } catch (e: IllegalStateException) {
                Timber.e(e)
                playerController?.releasePlayer()
            }
        }
        else
            if (isFullscreen) {
                contentPresenter.onExitFromFullscreen()
            } else
                playerSelector?.forceChangePlayerToPreview()
    }

    override fun onChangePlayerToPreview() {
        // Returning to preview cancels any delayed unlock and locks portrait.
        rotationHandler.removeCallbacksAndMessages(null)
        fragmentRef.get()?.let {
            setOrientation(it, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    private fun setUnsubscribeResult() {
        // Posts the "subscription" result with false, oid and entityId for any listener registered
        // under that key.
        fragmentRef.get()?.setFragmentResult(
            "subscription", bundleOf(
                "subscription_res" to false,
                "id" to oid,
                "entity_id" to entityId
            )
        )
    }

}
