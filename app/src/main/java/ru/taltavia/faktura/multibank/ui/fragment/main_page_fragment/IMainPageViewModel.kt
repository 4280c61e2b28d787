/*
 * Declares the main page's view model. Stories, accounts, product info and the unread flag are
 * pushed in through update and add methods, and the page reads them back as LiveData. Several
 * getters return LiveData<Unit>, which only signals that something should happen, such as fetching
 * the finances page, and carries no value. The documents-to-sign methods return nothing, so their
 * results can only reach the page through documentsToSignData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import androidx.lifecycle.LiveData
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

interface IMainPageViewModel {
    fun onDestroy()
    fun updateStoriesList(stories: List<Story>)
    fun getStoriesListData(): LiveData<List<Story>>
    fun needGetMyFinancesPageData(): LiveData<Unit>
    fun updateAccounts(accounts: ArrayList<Account>)
    /**
     * Takes and returns ArrayList rather than List, so Java callers pass and receive the mutable
     * collection type.
     */
    fun createSubscriptionNotes(subscriptionChargeList: ArrayList<SubscriptionCharges>): ArrayList<SubscriptionNotes>
    /**
     * Has no return value; the loaded documents reach the page only through documentsToSignData.
     */
    fun getDocumentsForSignList()
    fun documentsToSignData(): LiveData<ArrayList<DocToSign>>
    fun getDocumentsResponse()
    fun makeEmptyDocumentsList()
    fun eventUpdateFinances(): LiveData<Unit>
    fun updateProductInfo(productsInfo: ProductsInfo)
    // FinancesNotification is internal to the module; the page reads it from Java.
    @Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
    fun getProductNotifications(dateNow: String): LiveData<FinancesNotification?>
    /**
     * Takes a Product, so a loan or a card can be passed. The notification mapper in this package
     * compares hidden entries by equality with each loan and each card.
     */
    fun addHiddenPayLoanProducts(hiddenProduct: Product)
    fun updateNotifications()
    fun getHaveUnread(): LiveData<Boolean>
    fun updateHaveUnread(haveUnread: Boolean)
    fun getSwitchedToPush(): LiveData<Boolean>
    /**
     * Plain Booleans rather than LiveData, so the page reads them once and is not told of later
     * changes.
     */
    fun getFinancesHeaderAllVisibility(): Boolean
    fun getNewProductVisibility(): Boolean
}
