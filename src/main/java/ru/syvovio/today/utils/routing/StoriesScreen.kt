/*
 * Opens StoriesFragment with the full list of stories and the position of the story to start from,
 * passing both to the fragment's factory.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import java.util.ArrayList

import ru.syvovio.today.data.network.data.StoryItemData
import ru.syvovio.today.features.stories.StoriesFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class StoriesScreen(
        private val stories: ArrayList<StoryItemData>,
        private val currentStoryPosition: Int
) : SupportAppScreen() {

    override fun getFragment(): Fragment = StoriesFragment.getNewInstance(stories, currentStoryPosition)
}
