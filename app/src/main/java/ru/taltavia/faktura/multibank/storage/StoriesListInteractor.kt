/*
 * Tracks a story list, the current story and a completion event. start marks the story at position
 * as read, makes it current and re-emits the list so subscribers see the read state; a position
 * outside the list throws. stop sets an empty Story as current. onStoryComplete fires the event
 * from nextStory, which reaches only subscribers already listening.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.model.Story

class StoriesListInteractor : IStoriesListInteractor {

    private val list: BehaviorSubject<@JvmSuppressWildcards List<Story>> =
        BehaviorSubject.create()
    private val event: PublishSubject<Unit> = PublishSubject.create()

    private val currentStory: BehaviorSubject<Story> = BehaviorSubject.create()

    override fun update(stories: List<Story>) = list.onNext(stories)

    override fun get(): Observable<List<Story>> = list

    override fun onStoryComplete() = event.onNext(Unit)

    override fun nextStory(): PublishSubject<Unit> = event

    override fun stop() {
        currentStory.onNext(Story())//сброс текущей истории
    }

    override fun start(position: Int) {
        list.value?.let { items ->
            items[position].isRead = true
            currentStory.onNext(items[position])
            //эмитим прочитанное состояние для списка
        }
        list.onNext(list.value ?: ArrayList())
    }

    override fun currentStory() = currentStory
}
