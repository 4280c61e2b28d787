/*
 * Backs a single story page by exposing the interactor's current story and the current screen tag
 * as LiveData. Each call builds a new LiveData over a fresh stream that keeps only the latest
 * value under backpressure. Completion is reported to the stories list interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor

class StoryFragmentViewModel(
    private val storiesListInteractor: IStoriesListInteractor,
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor
) : IStoryFragmentViewModel {

    override fun currentStoryData(): LiveData<Story> = (
        storiesListInteractor.currentStory()
            .toFlowable(BackpressureStrategy.LATEST)
    ).toLiveData()

    override fun onComplete() {
        storiesListInteractor.onStoryComplete()
    }

    override fun currentFragmentTag(): LiveData<String> =
        (
            currentScreenTagInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
}
