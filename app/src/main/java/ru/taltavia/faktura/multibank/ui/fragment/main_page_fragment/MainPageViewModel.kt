/*
 * Main page view model: it forwards user-side updates to storage interactors and exposes their
 * reactive streams to the UI as LiveData, converting each with BackpressureStrategy.LATEST so a
 * slow observer only sees the newest value. Documents to sign are loaded by a cancellable IO
 * coroutine that writes the result into the documents interactor, which then reaches observers
 * through documentsToSignData. Product notifications are built only after updateNotifications
 * fires, by combining the product info stream with a mapper that receives this view model.
 * Pay-loan products hidden by the UI are collected in a shared list that stays visible inside the
 * module.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.FinancesNotification
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog
import java.util.ArrayList
import java.util.concurrent.CancellationException

class MainPageViewModel(private val storiesListInteractor: IStoriesListInteractor,
                        private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
                        private val accountListInteractor: IAccountListInteractor,
                        private val notesInteractor: INotesInteractor,
                        private val docToSignListInteractor: IDocToSignListInteractor,
                        private val eventUpdateFinanceInteractor: IEventUpdateFinanceInteractor,
                        private val productInfoInteractor: IProductInfoInteractor,
                        private val haveUnreadNotificationsInteractor: IHaveUnreadNotificationsInteractor,
                        private val loginSwitchedToPushInteractor: LoginSwitchedToPushInteractor) : IMainPageViewModel {

    /**
     * Holds the latest documents request so a new call can cancel it and only one request at a
     * time writes results.
     */
    private var getDocumentsToSignJob: Job? = null
    private var event = PublishSubject.create<Unit>()
    private var compositeDisposable = CompositeDisposable()
    private var updateNotificationEvent = PublishSubject.create<Unit>()
    /**
     * Only ever grows; addHiddenPayLoanProducts appends without checking for duplicates, so the
     * same product can appear more than once.
     */
    internal val hiddenPayLoanProducts = ArrayList<Product>()

    override fun onDestroy() {
        // A disposed CompositeDisposable immediately disposes anything added later, so a fresh one
        // is created to keep the field usable after onDestroy.
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun updateStoriesList(stories: List<Story>) {
        storiesListInteractor.update(stories)
    }

    /**
     * Each call builds a new LiveData that subscribes to the interactor stream only while it has
     * active observers.
     */
    override fun getStoriesListData(): LiveData<List<Story>> {
        return (
                storiesListInteractor.get()
                        .toFlowable(BackpressureStrategy.LATEST)).toLiveData()
    }

    override fun needGetMyFinancesPageData(): LiveData<Unit> {
        return (
                getMyFinancesPageInteractor.get()
                        .toFlowable(BackpressureStrategy.LATEST)).toLiveData()
    }

    override fun updateAccounts(accounts: ArrayList<Account>) {
        accountListInteractor.update(accounts)
    }

    override fun createSubscriptionNotes(subscriptionChargeList: ArrayList<SubscriptionCharges>): ArrayList<SubscriptionNotes> {
        return notesInteractor.createSubscriptionNotes(subscriptionChargeList)
    }

    override fun getDocumentsForSignList() {
        event.onNext(Unit)
    }

    override fun documentsToSignData(): LiveData<ArrayList<DocToSign>> {
        return (
                docToSignListInteractor.get()
                        .toFlowable(BackpressureStrategy.LATEST)).toLiveData()
    }

    override fun getDocumentsResponse() {
        getDocumentsToSignJob?.cancel()
        // Runs on the IO dispatcher because the API call blocks; the job is stored so the next
        // call can cancel it.
        getDocumentsToSignJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val param = ApiProvider.generateCommonInfo()
                // Adds the selected bank to the common request parameters, so documents are
                // fetched for that bank only.
                param["bankId"] = BanksHelper.getSelectedBankId().toString()
                val api = ApiProvider.get(param)
                val response = api.getDocsToSign(param)
                // A result code of 0 means success; the document list is then published to
                // documentsToSignData observers and a global flag marks the documents as loaded.
                if (response.resultCode == 0) {
                    docToSignListInteractor.update(response.`object`.documents)
                    FakturaApp.IS_DOCUMENTS_ALREADY_LOAD = true
                } else {
                    try {
                        // Non-zero codes go to the shared error handler; a CustomRequestException
                        // it throws is only logged, so the flag stays unset and the list is left
                        // unchanged.
                        ErrorHandler.processErrors(response.raw)
                    } catch (exception: CustomRequestException) {
                        FakturaLog.d("OkHttp", "MainPageViewModel ${exception.message}")
                    }
                }
            } catch (e: Exception) {
                /**
                 * don't log if canceled job
                 * */
                if (e !is CancellationException) {
                    // Cancellation is expected whenever a newer request replaces this one, so only
                    // other failures are logged.
                    FakturaLog.d("OkHttp", "MainPageViewModel ${e.message}")
                }
            }
        }
    }

    override fun makeEmptyDocumentsList() {
        // Publishing an empty list clears whatever documentsToSignData observers were showing.
        docToSignListInteractor.update(ArrayList())
    }

    override fun eventUpdateFinances(): LiveData<Unit> {
        return (
                eventUpdateFinanceInteractor.get()
                        .toFlowable(BackpressureStrategy.LATEST)).toLiveData()
    }

    override fun updateProductInfo(productsInfo: ProductsInfo) {
        productInfoInteractor.update(productsInfo)
    }

    override fun getProductNotifications(dateNow: String): LiveData<FinancesNotification?> {
        // The subject does not replay, so nothing is emitted until updateNotifications is called;
        // each later call restarts the product info subscription through switchMap and drops the
        // previous one.
        return (
                updateNotificationEvent
                        .switchMap {
                            // The inner switchMap replaces the mapped stream on every new product
                            // info, so only notifications for the latest products reach the UI;
                            // the mapper gets dateNow and this view model.
                            productInfoInteractor.get()
                                    .switchMap(MainPageViewModelProductNotificationsMapper(dateNow, this))
                        }.toFlowable(BackpressureStrategy.LATEST)).toLiveData()
    }

    override fun addHiddenPayLoanProducts(hiddenProduct: Product) {
        hiddenPayLoanProducts.add(hiddenProduct)
    }

    override fun updateNotifications() {
        // Triggers a fresh run of the getProductNotifications pipeline.
        updateNotificationEvent.onNext(Unit)
    }

    override fun getHaveUnread(): LiveData<Boolean> {
        return haveUnreadNotificationsInteractor.get()
    }

    override fun updateHaveUnread(haveUnread: Boolean) {
        haveUnreadNotificationsInteractor.update(haveUnread)
    }

    override fun getSwitchedToPush(): LiveData<Boolean> {
        // Unlike the other streams, this conversion passes no backpressure strategy.
        return (
                loginSwitchedToPushInteractor.get()
                        .toFlowable()).toLiveData()
    }

    /**
     * The finances header and the new-product entry below are both hidden when the app runs as an
     * autobank.
     */
    override fun getFinancesHeaderAllVisibility() = !FakturaApp.isAutobank()

    override fun getNewProductVisibility() = !FakturaApp.isAutobank()
}
