/*
 * Hilt builds this view model with an interactor for the selected subscription notes, a repository
 * for unread info, a finance-notify interactor and four request executors. setMainPageFragment
 * hands the same page to all four executors. getStories, getApplicationOnMain, getTemplates and
 * getCharges only call execute on them, so they act through whichever page was set last. The
 * unread check runs in a coroutine and writes its result to a static interactor on
 * MainPageFragment rather than returning it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.executor.main_page.GetApplicationOnMainExecutor
import ru.taltavia.faktura.multibank.executor.main_page.GetChargesExecutor
import ru.taltavia.faktura.multibank.executor.main_page.GetStoriesExecutor
import ru.taltavia.faktura.multibank.executor.main_page.GetTemplatesExecutor
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.unread_info.UnreadInfoRepository
import ru.taltavia.faktura.multibank.storage.main_page.NeedNotifyFinanceMainPageInteractor
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.utils.FakturaLog

/**
 * The main page's requests: the executors send them through the page they are given in
 * setMainPageFragment, the unread flag is asked through the repository.
 */
@HiltViewModel
class MainPageFragmentViewModel @Inject constructor(
    private val selectedSubscriptionNotesInteractor: SelectedSubscriptionNotesInteractor,
    private val unreadInfoRepository: UnreadInfoRepository,
    private val needNotifyFinanceMainPageInteractor: NeedNotifyFinanceMainPageInteractor,
    private val getStoriesExecutor: GetStoriesExecutor,
    private val getApplicationOnMainExecutor: GetApplicationOnMainExecutor,
    private val getTemplatesExecutor: GetTemplatesExecutor,
    private val getChargesExecutor: GetChargesExecutor
) : ViewModel() {

    /**
     * The subscription charge chosen on the main page, read by the charge payment screen.
     */
    var selectedSubscriptionNotes: SubscriptionNotes?
        get() = selectedSubscriptionNotesInteractor.value()
        set(value) {
            // Assigning null clears the stored notes instead of storing a null value.
            if (value == null) {
                selectedSubscriptionNotesInteractor.clear()
            } else {
                selectedSubscriptionNotesInteractor.update(value)
            }
        }

    /**
     * Each executor keeps its own reference, so the page stays reachable from all four until this
     * is called again.
     */
    fun setMainPageFragment(fragment: MainPageFragment?) {
        getStoriesExecutor.mainPageFragment = fragment
        getApplicationOnMainExecutor.mainPageFragment = fragment
        getTemplatesExecutor.mainPageFragment = fragment
        getChargesExecutor.mainPageFragment = fragment
    }

    fun getStories() = getStoriesExecutor.execute()

    fun getApplicationOnMain() = getApplicationOnMainExecutor.execute()

    fun getTemplates() = getTemplatesExecutor.execute()

    fun getCharges() = getChargesExecutor.execute()

    /**
     * Returns the interactor's LiveData directly, so observers see whatever it emits, including
     * null.
     */
    fun needNotifyFinanceMainPage(): LiveData<Boolean?> = needNotifyFinanceMainPageInteractor.get()

    fun getHaveUnreadNotificationInfo() {
        // Runs on the IO dispatcher so the repository request stays off the main thread;
        // viewModelScope cancels it when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = unreadInfoRepository.getUnreadFreeDocsInfo(ApiProvider.generateCommonInfo())
                val answer = response.getObject()
                // Only a resultCode of 0 with a non-null object updates the flag; any other answer
                // leaves the previous value in place.
                if (response.resultCode == 0 && answer != null) {
                    MainPageFragment.haveUnreadNotificationsInteractor.update(answer.haveUnread)
                }
            } catch (e: Exception) {
                // Failures are logged and dropped, so an error leaves the unread flag unchanged
                // and nothing is rethrown to the caller.
                FakturaLog.d("unread_info", e.message)
            }
        }
    }

    /**
     * The singleton executors must not keep the page once it is gone.
     */
    override fun onCleared() {
        setMainPageFragment(null)
        super.onCleared()
    }
}
