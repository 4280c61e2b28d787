/*
 * Drives the greetings screen. updateState stores this fragment's class name as the current screen
 * tag and sets the logged flag to false. linksData first publishes Progress with links built from
 * string resources. It then fetches info on an IO coroutine and replaces that state with Success,
 * carrying the rbiMobileEnabled flag, or with Error. Observers attach through
 * observeGreetingsLiveData, and the single stored job is cancelled on each new load and when the
 * view model is cleared.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Link
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class GreetingsFragmentViewModel(

    private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
    private val loggedInteractor: ILoggedInteractor

) : ViewModel(),

    IGreetingsFragmentViewModel {

    private val liveData = MutableLiveData<LoadListOfNewProducts>()
    /**
     * Holds the running request so that a repeated linksData call or onCleared can cancel it,
     * which keeps at most one request alive.
     */
    private var job: Job? = null

    override fun updateState() {
        currentScreenTagInteractor.update(GreetingsFragment::class.java.simpleName)
        loggedInteractor.update(false)
    }

    override fun observeGreetingsLiveData(owner: LifecycleOwner, observer: Observer<LoadListOfNewProducts>) {
        liveData.observe(owner, observer)
    }

    override fun linksData() {
        // setValue delivers at once and must run on the main thread, so the screen shows the links
        // before the network call ends.
        liveData.value = LoadListOfNewProducts.Progress(getListOfLinks())

        job?.cancel()
        // This scope is not tied to viewModelScope, so the job is cancelled in onCleared when the
        // view model is cleared.
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Each request sends the common fields plus this app's application code.
                val commonInfo = ApiProvider.generateCommonInfo().apply {
                    put("applicationCode", FakturaApp.applicationCode)
                }
                val mobws = ApiProvider.get()

                val rbiInformation = mobws.getRbiInformation(commonInfo)
                val rbiInformationResponse = rbiInformation.`object`
                // A nonzero result code posts nothing, leaving the state at Progress.
                if (rbiInformation.resultCode == 0) {
                    val listOfLinks = getListOfLinks()
                    // postValue hands the state to the main thread; if several posts arrive before
                    // it runs, observers get only the last.
                    liveData.postValue(
                        LoadListOfNewProducts.Success(
                            listOfLinks,
                            rbiInformationResponse.rbiMobileEnabled
                        )
                    )
                }
            } catch (throwable: Exception) {
                // Cancellation is filtered out so that a job cancelled by a new call or by
                // onCleared does not post Error.
                if (throwable !is CancellationException)
                    liveData.postValue(LoadListOfNewProducts.Error(getListOfLinks(), throwable))
            }
        }
    }

    override fun onCleared() {
        job?.cancel()
        super.onCleared()
    }

    private fun getListOfLinks(): List<Link> {
        val resources = FakturaApp.getContext().resources
        val productsName = resources.getStringArray(R.array.new_products_name)
        val productsLink = resources.getStringArray(R.array.new_products_link)

        val mLinks: MutableList<Link> = ArrayList()

        // Names and links are paired by index. The link array needs at least as many entries as
        // the name array; for example, three names and three links give three Link objects.
        for (key in productsName.indices) {
            mLinks.add(
                Link(
                    productsName[key],
                    productsLink[key]
                )
            )
        }

        return mLinks
    }
}
