/*
 * Serves one StoryFragment page per Story, building each page from its story plus the whole list,
 * and uses the story's previewTitle as the page title.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoryFragment

class ViewPagerStoryAdapter(
    private val stories: List<Story>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Position indexes stories directly, so it must lie in 0 until getCount().
     */
    override fun getItem(position: Int): Fragment {
        return StoryFragment.newInstance(stories[position], stories)
    }

    override fun getCount(): Int = stories.size

    override fun getPageTitle(position: Int): CharSequence = stories[position].previewTitle
}
