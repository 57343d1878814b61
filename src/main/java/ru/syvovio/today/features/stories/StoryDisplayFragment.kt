/*
 * Shows one story page: the story's image, or its video prepared and played with ExoPlayer. The
 * page reports to its parent fragment, which must implement ContentCommandsListener. An image page
 * reports the change of page in onResume. A video page waits for the player's READY state and then
 * sets the page's progress segment to the video length. The edge zones pause playback while a
 * finger is held and turn a short tap into a page change.
 */
package ru.syvovio.today.features.stories

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.StoryItemData
import ru.syvovio.today.databinding.FragmentStoryDisplayBinding
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.ui.utils.storyAgeFormat
import ru.syvovio.today.utils.openUrl
import ru.stories.screen.PageViewOperator

/**
 * One story page: shows the image or plays the video, drives the parent's progress segment and
 * turns taps on its edges into page changes; holding a finger pauses the story.
 */
class StoryDisplayFragment : Fragment(R.layout.fragment_story_display) {

    /** The stories screen that holds this page. */
    interface ContentCommandsListener : PageViewOperator {
        fun reversePageView()
        fun close()
        fun getVolumeState(): Boolean
        fun fillFromWithoutPlay(from: Int)
        fun allowLoadOther(pos: Int)
        fun passError(e: Exception)
        fun setUpProgressViewDuration(position: Int, duration: Long)
        fun resumeStoryAfterPause()
        fun storyChanged(position: Int)
        fun finishStory()
        fun pauseStory()
    }

    /**
     * Read from the arguments on each access. requireArguments throws unless the bundle from
     * newInstance is present, and the cast below fails if the parent fragment does not implement
     * ContentCommandsListener.
     */
    private val position get() = requireArguments().getInt(POSITION)
    private val story get() = requireArguments().getParcelable<StoryItemData>(STORY)!!
    private val listener get() = parentFragment as ContentCommandsListener

    private var binding: FragmentStoryDisplayBinding? = null
    private var player: ExoPlayer? = null
    /**
     * Records whether the current showing has started its progress segment. onResume clears it, so
     * the next READY starts the segment again.
     */
    private var started = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentStoryDisplayBinding.bind(view).also { binding = it }
        binding.storiesProgressView.isVisible = false
        binding.storyDisplayVideo.isVisible = story.video != null
        binding.storyDisplayImage.setImage(story.image)
        binding.age.storyAgeFormat(story.timestamp, bigFormat = true)
        binding.moreDetails.isVisible = story.link != null
        binding.moreDetails.setOnClickListener { story.link?.let { requireContext().openUrl(it) } }
        setTapZone(binding.previous) { listener.backPageView() }
        setTapZone(binding.next) { listener.nextPageView() }
    }

    override fun onResume() {
        super.onResume()
        started = false
        if (story.video == null) {
            listener.storyChanged(position)
            // The call is posted to run later and is skipped if the page is no longer resumed by
            // then.
            view?.post { if (isResumed) listener.allowLoadOther(position) }
        } else {
            initVideo()
            listener.fillFromWithoutPlay(position)
            // This call is needed when initVideo returned early because a player already existed,
            // since initVideo sets the volume only for a player it has just built.
            checkAndChangeVolumeState()
            // A page shown again plays from its start; the seek brings a STATE_READY that starts its segment,
            // also for a player prepared in advance as a neighbour
            player?.seekTo(0)
            player?.playWhenReady = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops but the player is not released, so a later onResume reuses the prepared
        // player.
        player?.playWhenReady = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        // Clearing both fields lets initVideo build a fresh player if the view is created again.
        player = null
        binding = null
    }

    /** Prepares the video without playing it, so the page starts at once when it is shown. */
    fun initVideo() {
        val url = story.video ?: return
        // Does nothing for a player that is already prepared, or when no view exists yet or any
        // more.
        if (player != null || binding == null) return
        player = ExoPlayer.Builder(requireContext()).build().also {
            binding?.storyDisplayVideo?.player = it
            // The listener is added before prepare so it sees each state change. States reached
            // while the page is not resumed are ignored inside the listener.
            it.addListener(playerListener)
            it.setMediaItem(MediaItem.fromUri(url))
            it.prepare()
        }
        checkAndChangeVolumeState()
    }

    fun checkAndChangeVolumeState() {
        player?.volume = if (listener.getVolumeState()) 1f else 0f
    }

    /** After a drag that settled back on this page. */
    fun resumeCurrentStory() {
        // The video plays only if this page is resumed, while the segment is resumed in either
        // case.
        player?.playWhenReady = isResumed
        listener.resumeStoryAfterPause()
    }

    /** The shown page's video is ready: its segment runs for the video's length. */
    private fun startVideo() {
        // The flag is set first, so a later READY after buffering resumes the segment instead of
        // restarting it. For example, READY, then BUFFERING, then READY gives startVideo, then
        // pauseStory, then resumeStoryAfterPause.
        started = true
        // The video length in milliseconds becomes this page's segment length.
        listener.setUpProgressViewDuration(position, player!!.duration)
        listener.storyChanged(position)
        listener.allowLoadOther(position)
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            player ?: return
            // A neighbour prepared in advance also reports state changes, but only the resumed
            // page acts on them.
            if (!isResumed) return
            when (state) {
                Player.STATE_BUFFERING -> if (started) listener.pauseStory()
                Player.STATE_READY -> if (!started) startVideo() else listener.resumeStoryAfterPause()
                Player.STATE_ENDED -> listener.finishStory()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            listener.passError(error)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTapZone(zone: View, onTap: () -> Unit) {
        // Every event is consumed so the zone keeps the whole gesture. DOWN pauses the video and
        // the segment, and UP or CANCEL resumes both. Only an UP counts as a tap, and only within
        // TAP_TIMEOUT_MS of DOWN. Down at 1000 and up at 1250 gives 250 < 300, so the page
        // changes. Up at 1400 only resumes playback.
        zone.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    player?.playWhenReady = false
                    listener.pauseStory()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    player?.playWhenReady = true
                    listener.resumeStoryAfterPause()
                    if (event.actionMasked == MotionEvent.ACTION_UP &&
                        event.eventTime - event.downTime < TAP_TIMEOUT_MS
                    ) onTap()
                }
            }
            true
        }
    }

    companion object {
        private const val POSITION = "position"
        private const val STORY = "story"
        private const val TAP_TIMEOUT_MS = 300L

        fun newInstance(position: Int, story: StoryItemData) = StoryDisplayFragment().apply {
            arguments = bundleOf(POSITION to position, STORY to story)
        }
    }
}
