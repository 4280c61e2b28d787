/*
 * Contract for a story list: update supplies stories, start takes a position, stop ends,
 * onStoryComplete reports a finished story, and currentStory and nextStory are streams.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Story

interface IStoriesListInteractor {

    fun update(stories: List<Story>)
    fun get(): Observable<List<Story>>
    fun currentStory(): Observable<Story>
    fun nextStory(): Observable<Unit>
    fun onStoryComplete()
    fun start(position: Int)
    fun stop()
}
