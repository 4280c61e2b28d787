/*
 * Runs payment search for the search screen: typed text goes into a BehaviorSubject, and each
 * change of at least three trimmed characters fires an event that response() debounces into a
 * searchPayment request. The reply is stored through searchPaymentsResultInteractor, and
 * selectItemsData() merges that stored result with the latest query and the overlap list into the
 * items to show. Progress, network-error and custom-error subjects are exposed as LiveData.
 * Requests are only sent while the LiveData from response() is observed, because nothing else
 * subscribes to event.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper
import ru.taltavia.faktura.multibank.map.Filter
import ru.taltavia.faktura.multibank.model.Overlap
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class SearchFragmentViewModel(private val searchResultListInteractor: ISearchResultListInteractor,
                              private val searchPaymentsResultInteractor: ISearchPaymentsResultInteractor,
                              private val haveUnreadNotificationsInteractor: IHaveUnreadNotificationsInteractor) : ISearchFragmentViewModel {

    /**
     * Holds the last query so the withLatestFrom calls below always have a value once the user has
     * typed.
     */
    private val search: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * A PublishSubject keeps nothing, so events sent before response() is observed are lost.
     */
    private val event: PublishSubject<Unit> = PublishSubject.create()
    private val customError: PublishSubject<CustomRequestException> = PublishSubject.create()
    internal val progress: PublishSubject<Boolean> = PublishSubject.create()
    internal val networkError: PublishSubject<Boolean> = PublishSubject.create()

    override fun selectItemsData(): LiveData<List<PaymentItem>> {
        // Emits only when a new search result arrives; a change to the query or the overlap list
        // alone does not rebuild the items. Results that arrive before searchResultListInteractor
        // has emitted are dropped.
        val data = searchPaymentsResultInteractor.get()
                .withLatestFrom(search.startWith(""), searchResultListInteractor.get(),
                        Function3<SearchPaymentsResult, String, List<Overlap>, List<PaymentItem>> { searchPaymentsResult, search, searchResultList ->

                            if (search.trim().length < 3) {
                                // For example, "ab " trims to two characters and yields no items.
                                return@Function3 emptyList<PaymentItem>()

                            } else {
                                // Items are added in this order: templates, matching overlaps,
                                // contacts, area services, then services.
                                val result = mutableListOf<PaymentItem>()
                                searchPaymentsResult.templates?.let { result.addAll(it) }

                                // When describeSecond is non-null, only it is tested, so a match
                                // in describe alone is ignored. The test ignores case and uses the
                                // untrimmed query.
                                val filteredSearchDeeplinkList = searchResultList
                                        .filter {
                                            // the second description takes precedence over the first one when present
                                            val matches = it.describeSecond?.contains(search, true)
                                                    ?: it.describe?.contains(search, true) ?: false
                                            // This is computed before the match check, so it runs
                                            // for every overlap, including the location query
                                            // below.
                                            val validDeeplink = isValidDeeplink(it.url)
                                            matches && validDeeplink
                                        }
                                result.addAll(filteredSearchDeeplinkList)

                                ContactsHelper.getPaymentItemsFromContacts(search)?.let { result.addAll(it) }
                                searchPaymentsResult.areaServices?.let { result.addAll(it) }
                                searchPaymentsResult.services?.let { result.addAll(it) }

                                return@Function3 result.toList()
                            }
                        })
        return data.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    /**
     * Null or empty URLs are rejected. The first keyword found in the URL decides the result, and
     * URLs with none of the keywords pass.
     */
    private fun isValidDeeplink(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        val sms = BanksHelper.getSelectedBankSettings()

        return when {
            url.contains("taxDeduction") -> FakturaApp.isNskbl()
            // If there are no selected bank settings, the result is false.
            url.contains("autoPayment") -> sms?.isPhoneAutoPayEnabled ?: false
            // Passes only when the location database has points for the last selected bank.
            // Without a bank, the bic is empty and pageName is null.
            url.contains("officesAndATMs") -> {
                val filer = Filter().apply {
                    val bank = BanksHelper.getLastSelectedBank()
                    pageName = bank?.name
                    bic = if (bank != null) bank.bic else ""
                }
                // Each check takes a new request id.
                val requestId = LocationDbHelper.incrementRequestId()
                val res = LocationDbHelper.getPoints(true, filer, requestId)
                !res.isNullOrEmpty()
            }
            url.contains("tariffs") -> {
                // Tariff data is stale once more than 86,400,000 ms have passed since the stored
                // time. A missing time defaults to 0, so it always counts as stale.
                val isTariffDataExpired = Calendar.getInstance().time.time - FakturaApp.getPrefs().getLong("date_when_send_tariff_information_url_request_key", 0) > 24 * 60 * 60 * 1000L
                // The link is kept only if a tariff URL is stored, the app is not autobank, and
                // the data is fresh.
                !(FakturaApp.getPrefs().getString("tariff_information_url_key", "").isNullOrEmpty() || FakturaApp.isAutobank() || isTariffDataExpired)
            }
            else -> true
        }
    }

    override fun searchData(): LiveData<String> = search.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * Clearing sends no request and leaves progress as it was.
     */
    override fun clickClearSearchButton() = search.onNext("")

    override fun searchChange(searchData: String) {
        search.onNext(searchData)

        // Progress starts here, before the 500 ms debounce in response().
        if (searchData.trim().length >= 3) {
            progress.onNext(true)
            event.onNext(Unit)
        }
    }

    override fun customErrorData(): LiveData<CustomRequestException> = customError.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun progressData(): LiveData<Boolean> = progress.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun networkData(): LiveData<Boolean> = networkError.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun response(): LiveData<Unit> {
        // searchChange pushes the query before the event, so withLatestFrom always pairs the event
        // with the current text. The debounce drops bursts of typing, and switchMap drops the
        // reply of any earlier request still running.
        val response = event
                .withLatestFrom(search, BiFunction { _: Unit, searchString: String -> searchString })
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap { searchData ->
                    val params = ApiProvider.generateCommonInfo().apply {
                        put("bankId", BanksHelper.getSelectedBankId().toString())
                        put("townId", FakturaApp.getPrefs().getString("chosen_city_id", null) ?: "")
                        put("search", searchData)
                    }

                    ApiProvider.get(params)
                            .searchPayment(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                progress.onNext(false)
                                networkError.onNext(true)
                            }
                            .onErrorResumeNext(Observable.empty())
                }
                .doOnDispose {
                    FakturaLog.d("OkHttp", "SearchFragment was closed")
                    progress.onNext(false)
                }
                .map { response: ApiResponse<SearchPaymentsResult> ->
                    if (response.resultCode == 0) {
                        val searchPaymentsResult = response.`object`
                        searchPaymentsResultInteractor.update(searchPaymentsResult)
                    } else {
                        try {
                            ErrorHandler.processErrors(response.raw)
                        } catch (e: CustomRequestException) {
                            customError.onNext(e)
                        }
                    }
                    // Runs after both branches, unless ErrorHandler throws some other exception.
                    progress.onNext(false)
                }
                .toFlowable(BackpressureStrategy.LATEST)
        return response.toLiveData()
    }

    override fun searchPaymentsResultData(): LiveData<SearchPaymentsResult> {
        return searchPaymentsResultInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
                .toLiveData()
    }

    override fun searchResultVisibility(): LiveData<Boolean> {
        // Uses the untrimmed length, so two spaces and "a" count as three characters here, even
        // though they send no request and give no items.
        return search.map { it.length >= 3 }.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun getHaveUnread(): LiveData<Boolean> = haveUnreadNotificationsInteractor.get()

}
