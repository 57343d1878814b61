/*
 * Supplies a ViewPager with one StoryDisplayFragment per story, created by position from the story
 * list. Only the current page is resumed, and an existing page can be fetched back through the
 * adapter's own instantiate and finish steps.
 */
package ru.syvovio.today.features.stories

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.syvovio.today.data.network.data.StoryItemData

class StoryPagerAdapter(
    fragmentManager: FragmentManager,
    private val storyList: List<StoryItemData>,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return StoryDisplayFragment.newInstance(position, storyList[position])
    }

    override fun getCount(): Int = storyList.size

    fun findFragmentByPosition(viewPager: ViewPager, position: Int): Fragment? {
        try {
            return instantiateItem(viewPager, position) as? Fragment
        } finally {
            // Runs even when the cast yields null, so any fragment transaction opened by
            // instantiateItem is always committed.
            finishUpdate(viewPager)
        }
    }
}
