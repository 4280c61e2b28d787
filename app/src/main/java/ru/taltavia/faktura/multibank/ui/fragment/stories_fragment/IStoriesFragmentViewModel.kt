/*
 * Contract the stories pager screen calls for its story list, page scroll and selection events,
 * and completion signals.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.Story

interface IStoriesFragmentViewModel {

    fun storiesData(): LiveData<List<Story>>

    fun onPageScrollStateChanged()

    fun onPageSelected(position: Int)

    fun onStoryComplete(): LiveData<Unit>
}
