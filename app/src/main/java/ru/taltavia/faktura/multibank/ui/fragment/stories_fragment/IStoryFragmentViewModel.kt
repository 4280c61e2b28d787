/*
 * Contract for a single story page: its story data, completion report and current screen tag.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.Story

interface IStoryFragmentViewModel {

    fun currentStoryData(): LiveData<Story>

    fun onComplete()

    fun currentFragmentTag(): LiveData<String>
}
