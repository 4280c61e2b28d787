/*
 * Adapts the stories list interactor to LiveData for the pager fragment. Each getter call turns a
 * fresh interactor stream into a new LiveData that keeps only the latest item under backpressure.
 * Page events map to stopping the interactor or starting it at a position.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor

class StoriesFragmentViewModel(
    private val storiesListInteractor: IStoriesListInteractor
) : IStoriesFragmentViewModel {

    override fun storiesData(): LiveData<List<Story>> =
        (
            storiesListInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()

    override fun onPageScrollStateChanged() {
        storiesListInteractor.stop()
    }

    override fun onPageSelected(position: Int) {
        storiesListInteractor.start(position)
    }

    override fun onStoryComplete(): LiveData<Unit> =
        (
            storiesListInteractor.nextStory()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
}
