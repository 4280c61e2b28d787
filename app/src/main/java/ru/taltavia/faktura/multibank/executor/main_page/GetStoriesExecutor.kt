/*
 * Loads stories for the main page and saves them through an interactor resolved from Koin, also
 * setting a global flag once stories arrive. execute needs mainPageFragment only to send the
 * request; the response comes back to this executor, not to the fragment. If the bundle holds no
 * list, neither the flag nor the interactor changes. Connection errors are dropped without any
 * feedback.
 */
package ru.taltavia.faktura.multibank.executor.main_page

import android.os.Build
import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.api.datadroid.listener.NotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetStoriesRequest
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.request.Request

@Singleton
class GetStoriesExecutor @Inject constructor() {
    var mainPageFragment : MainPageFragment? = null
    /**
     * Resolved lazily, so Koin is first queried when showStories runs, not when the executor is
     * created.
     */
    private val storiesListInteractor by KoinJavaComponent.inject(IStoriesListInteractor::class.java)

    fun execute() {
        mainPageFragment?.let {
            it.sendRequest(
                GetStoriesRequest().addListener(StoriesRequestListener(this))
            )
        }
    }

    private fun showStories(stories : ArrayList<Story>) {
        // Set for every non-null list, including an empty one, and set before the interactor
        // update runs.
        FakturaApp.IS_STORIES_ALREADY_LOAD = true
        storiesListInteractor.update(stories)
    }

    /**
     * Holds the executor rather than a fragment, so a result still reaches storiesListInteractor
     * whatever state the fragment is in.
     */
    class StoriesRequestListener(
        private val getStoriesExecutor: GetStoriesExecutor
    ) : NotVisibleRequestListener() {

        override fun setBundle(resultData: Bundle) {
            val stories = if (Build.VERSION.SDK_INT >= 33) {
                // The typed overload needs API 33; on both branches a missing key yields null,
                // which the let below skips.
                resultData.getParcelableArrayList("com.ftc.faktura.extra.GetStoriesRequest", Story::class.java)
            } else {
                resultData.getParcelableArrayList<Story>("com.ftc.faktura.extra.GetStoriesRequest")
            }
            stories?.let {
                getStoriesExecutor.showStories(it)
            }
        }

        override fun onRequestConnectionError(request: Request, message: String) {
            // Connection errors are silently ignored for stories
        }
    }
}
