/*
 * A full-screen stories viewer: it reads a list of stories and a starting index from its
 * arguments, shows each story as a pager page with a cube transition, and keeps a segmented
 * progress bar in step with the pages. The progress view and the child page fragments call back
 * into it to move forward, move back, pause, resume or close. Those moves run as animated fake
 * drags of the pager. The field counter holds the current story index and is shared by the
 * progress callbacks, the volume handling and currentFragment. Setup runs from onViewCreated
 * through showStories, after onCreate has read the arguments.
 */
package ru.syvovio.today.features.stories

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.arellomobile.mvp.presenter.InjectPresenter
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.StoryItemData
import ru.syvovio.today.databinding.FragmentStoriesBinding
import ru.syvovio.today.di.Injector
import ru.syvovio.today.features.root.Screen
import ru.syvovio.today.ui.base.MvpBaseFragment
import ru.syvovio.today.utils.disableKeepScreenOn
import ru.syvovio.today.utils.enableKeepScreenOn
import ru.stories.customview.StoriesProgressView
import ru.stories.screen.PageChangeListener
import ru.stories.screen.PageViewOperator
import ru.stories.utils.CubeOutTransformer
import timber.log.Timber

class StoriesFragment : MvpBaseFragment(), StoriesView, PageViewOperator, StoriesProgressView.StoriesListener,
        StoryDisplayFragment.ContentCommandsListener {

    /**
     * Starts from the arguments and is changed by onNext and storyChanged. It selects both the
     * page fragment and the progress segment.
     */
    private var counter = 0
    private var currentAnimator: ValueAnimator? = null
    /**
     * Last animated pixel value of the running fake drag. Zero means no drag is running, so
     * fakeDrag refuses to start a second one while this is non-zero.
     */
    private var prevDragPosition = 0

    @InjectPresenter
    lateinit var presenter: StoriesPresenter

    private lateinit var pagerAdapter: StoryPagerAdapter


    private var volumeState = true
    private var stories: ArrayList<StoryItemData>? = null

    private lateinit var binding: FragmentStoriesBinding
    private val close get() = binding.close
    private val volume get() = binding.volume
    private val storiesProgressView get() = binding.storiesProgressView
    private val viewPager get() = binding.viewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.rootComponent().inject(this)
        super.onCreate(savedInstanceState)
        // Both values must be present in the arguments. The setup code dereferences stories with
        // !!, and counter falls back to 0 when there are no arguments.
        stories = arguments?.getParcelableArrayList(STORIES_KEY)
        counter = arguments?.getInt(EXTRA_CURRENT_STORY_POSITION) ?: 0
    }

    /**
     * Locks rotation and keeps the screen on. It then reports the starting story to the presenter,
     * which throws if counter is outside the list.
     */
    override fun showStories() {
        (requireActivity() as Screen).setRotation(false)
        requireActivity().enableKeepScreenOn()
        stories?.let { storyList ->
            storyList[counter].apply {
                presenter.setScreenMetric(id)
                presenter.trackOpenStory(id, title, videoLength)
            }
        }

        setUpStoriesProgressView()
        setUpPager()
        close.setOnClickListener { presenter.back() }
        volume.setOnClickListener { presenter.onVolumeClicked() }
        presenter.updateVolumeState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FragmentStoriesBinding.inflate(inflater, container, false).also { binding = it }.root

    private fun setUpStoriesProgressView() {
        storiesProgressView.setStoriesCountDebug(stories!!.size, counter)
        // Default of 4 seconds per segment. setUpProgressViewDuration can later override it for
        // each segment.
        storiesProgressView.setAllStoryDuration(4000L)
        storiesProgressView.setStoriesListener(this)
    }

    private fun setUpPager() {
        pagerAdapter = StoryPagerAdapter(childFragmentManager, stories!!)
        // With state saving off, the pager does not restore its own position, so the page always
        // comes from counter.
        viewPager.setSaveEnabled(false)

        viewPager.adapter = pagerAdapter
        viewPager.currentItem = counter
        viewPager.setPageTransformer(true, CubeOutTransformer())
        viewPager.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageScrollCanceled() {
                // A swipe that is let go without changing page resumes the story paused by the
                // drag.
                currentFragment()?.resumeCurrentStory()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page reached by a swipe or by onNext is reported to the presenter as an
                // opened story.
                setCurrentPage(position)
                stories?.get(position)?.apply {
                    presenter.trackOpenStory(id, title, videoLength)
                }
            }
        })
    }

    /**
     * Looks up the page by counter, not by viewPager.currentItem.
     */
    private fun currentFragment() = viewPager?.let {
        pagerAdapter.findFragmentByPosition(it, counter) as StoryDisplayFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStories()
    }

    override fun backPageView() {
        // Drags back only when a previous page exists. Any exception from the fake drag is
        // dropped.
        if (viewPager.currentItem > 0) {
            try {
                fakeDrag(false)
            } catch (e: Exception) {
            }
        }
    }

    override fun nextPageView() {
        // With 5 pages, index 4 fails the check (4 + 1 < 5 is false), so the last story never
        // drags forward.
        if (viewPager.currentItem + 1 < (viewPager.adapter?.count ?: 0)) {
            try {
                fakeDrag(true)
            } catch (e: Exception) {
            }
        }
    }

    override fun reversePageView() {
        if (viewPager.currentItem - 1 >= 0) {
            try {
                fakeDrag(false)
            } catch (e: Exception) {
            }
        }
    }

    override fun close() {
        presenter.back()
    }

    override fun getVolumeState() = presenter.volumeState

    override fun fillFromWithoutPlay(from: Int) {
        storiesProgressView.fillFromWithoutPlay(from)
    }

    /**
     * Prepares video only on the direct neighbours of pos. With 3 stories and pos 0, only page 1
     * is prepared.
     */
    override fun allowLoadOther(pos: Int) {
        if (pos > 0) {
            (pagerAdapter.findFragmentByPosition(viewPager, pos - 1) as StoryDisplayFragment).initVideo()
        }
        if (pos < (stories!!.size - 1)) {
            (pagerAdapter.findFragmentByPosition(viewPager, pos + 1) as StoryDisplayFragment).initVideo()
        }
    }

    override fun passError(e: Exception) {
        // Clearing the adapter removes the page fragments before the presenter handles the error.
        viewPager.adapter = null
        presenter.processError(e)
    }

    private fun fakeDrag(forward: Boolean) {
        // Starts only when no drag is running and the pager accepts a fake drag. It then animates
        // a value from 0 to the pager width over 400 ms.
        if (prevDragPosition == 0 && viewPager.beginFakeDrag()) {
            val animator = ValueAnimator.ofInt(0, viewPager.width)
            // The older animator's listeners are removed, so it can no longer move the pager or
            // reset prevDragPosition.
            currentAnimator?.apply { removeAllListeners(); removeAllUpdateListeners() }
            currentAnimator = animator
            animator.duration = ANIMATION_DURATION_MS
            animator.interpolator = FastOutSlowInInterpolator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    actionOnFinishAnimation(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    actionOnFinishAnimation(animation)
                }

                override fun onAnimationStart(animation: Animator) {}
            })

            // Moves the pager by the distance covered since the previous animation frame
            animator.addUpdateListener {
                if (viewPager != null && viewPager.isFakeDragging) {
                    val value = it.animatedValue as Int
                    // Forward drags use negative offsets. With a width of 1080, frames at 0 then
                    // 300 give -300, which shifts the pager 300 px toward the next page.
                    val offset = ((value - prevDragPosition) * if (forward) -1 else 1).toFloat()
                    prevDragPosition = value
                    viewPager.fakeDragBy(offset)
                }
            }
            animator.start()
        }
    }

    private fun actionOnFinishAnimation(animation: Animator) {
        // Runs on both end and cancel, and resets prevDragPosition to 0 so the next fakeDrag can
        // start.
        animation.removeAllListeners()
        if (viewPager != null && viewPager.isFakeDragging)
            viewPager.endFakeDrag()
        prevDragPosition = 0
    }


    override fun onNext() {
        // Called when a progress segment finishes. On the last story, for example with size 3 and
        // counter 2, it does nothing and leaves the end to onComplete.
        if (stories!!.size <= counter + 1) return
        counter++
        Timber.d("onNext, counter = $counter")
        // Setting currentItem moves the pager, which fires onPageSelected and its tracking call.
        viewPager.currentItem = counter
    }

    override fun onPrev() {
        Timber.d("onPrev")
    }

    override fun onComplete() {
        Timber.d("onComplete")
        // All segments have finished, so the viewer closes through the presenter.
        presenter.back()
    }

    override fun setUpProgressViewDuration(position: Int, duration: Long) {
        storiesProgressView.getProgressWithIndex(position).setDuration(duration)
    }

    override fun resumeStoryAfterPause() {
        storiesProgressView.resume()
    }

    override fun storyChanged(position: Int) {
        // Resumes before restarting so that a paused progress view does not stay paused, then
        // restarts the segments from position.
        storiesProgressView.resume()
        Timber.d("start stories from $position")
        counter = position
        storiesProgressView.startStories(position)
    }

    override fun finishStory() {
        storiesProgressView.finish()
    }

    override fun pauseStory() {
        storiesProgressView.pause()
    }

    override fun showVolumeState(state: Boolean) {
        volumeState = state
        if (volumeState) {
            volume.setImageResource(R.drawable.ic_volume_up)
        } else {
            volume.setImageResource(R.drawable.ic_volume_off)
        }
        // The page at counter applies the new volume to its own playback.
        currentFragment()?.checkAndChangeVolumeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed so that a still-running animation cannot touch the pager after the
        // view is gone.
        currentAnimator?.removeAllUpdateListeners()
        currentAnimator?.removeAllListeners()
        currentAnimator = null
        viewPager.adapter = null
        requireActivity().disableKeepScreenOn()
    }

    override fun getStatusBarColor() = R.color.black

    companion object {
        const val EXTRA_CURRENT_STORY_POSITION = "extra_current_story_position"
        const val STORIES_KEY = "stories_key"
        const val ANIMATION_DURATION_MS = 400L

        /**
         * The list and the index are put into arguments and read back in onCreate.
         */
        fun getNewInstance(stories: ArrayList<StoryItemData>, currentStoryPosition: Int) =
                StoriesFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(STORIES_KEY, stories)
                        putInt(EXTRA_CURRENT_STORY_POSITION, currentStoryPosition)
                    }
                }
    }
}
