/*
 * Fetches the payment form for the selected bank, stores it through the interactor, and exposes it
 * to observers as LiveData along with progress, errors, products and the remaining time. Every
 * form-based stream is built on the interactor's get(), and getForm passes each successful result
 * to that interactor via update. Accounts from updateAccountsData are combined with the form to
 * choose the products to show. Subscriptions made by getForm are held in compositeDisposable until
 * onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.net.SocketTimeoutException

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class FpsSbpayFragmentViewModel(
        private val fpsSbpayFormInteractor: IFpsSbpayFormInteractor
) : IFpsSbpayFragmentViewModel {

    /**
     * Replaced in onDestroy because a disposed CompositeDisposable disposes anything added later,
     * which would cancel every later getForm request at once.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * UI model
     */
    private var customError = PublishSubject.create<CustomRequestException>()

    private var progress = PublishSubject.create<Boolean>()

    /**
     * BehaviorSubject keeps the latest list, so productListData still gets it when subscribed
     * after updateAccountsData ran.
     */
    private val accountList = BehaviorSubject.create<List<Account>>()

    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun getForm() {
        // Common request fields plus the selected bank id; the same map selects the API instance
        // and is passed to getFpsSbpayForm.
        val stringStringHashMap = ApiProvider.generateCommonInfo()
        stringStringHashMap["bankId"] = BanksHelper.getSelectedBankId().toString()
        ApiProvider[stringStringHashMap]
                .getFpsSbpayForm(stringStringHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { t ->
                    progress.onNext(false)
                    // Timeouts and all other failures map to different error codes;
                    // onErrorResumeNext then ends the stream empty, so the subscriber never
                    // receives an error.
                    if (t is SocketTimeoutException) {
                        customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                    } else {
                        customError.onNext(CustomRequestException(ErrorHandler.SERVER_MESSAGE_CODE))
                    }
                }
                .onErrorResumeNext(Observable.empty())
                .subscribe { apiResponse: ApiResponse<FpsSbpayForm> ->
                    if (apiResponse.resultCode == 0) {
                        // Result code 0 counts as success; the form goes to the interactor, which
                        // feeds each form-based LiveData here.
                        val form = apiResponse.`object`
                        fpsSbpayFormInteractor.update(form)
                    } else {
                        try {
                            // Expected to throw a CustomRequestException for the raw response,
                            // which is forwarded to observers; if it returns normally, no error is
                            // reported.
                            ErrorHandler.processErrors(apiResponse.raw)
                        } catch (e: CustomRequestException) {
                            customError.onNext(e)
                        }
                    }
                    progress.onNext(false)
                }.also { compositeDisposable.add(it) }
    }

    override fun updateAccountsData(accounts: ArrayList<Account>) {
        accountList.onNext(accounts)
    }

    /**
     * Each call builds a new LiveData; BackpressureStrategy.LATEST keeps only the newest item when
     * the observer falls behind.
     */
    override fun infoBlockData(): LiveData<InfoBlock?> = (fpsSbpayFormInteractor.get()
            .map { it.infoBlock }
            .toFlowable(BackpressureStrategy.LATEST)).toLiveData()

    override fun progressData(): LiveData<Boolean?> = (progress
            .toFlowable(BackpressureStrategy.LATEST)).toLiveData()

    override fun customErrorData(): LiveData<CustomRequestException?> = (customError
            .toFlowable(BackpressureStrategy.LATEST)).toLiveData()

    override fun formData(): LiveData<FpsSbpayForm> {
        return fpsSbpayFormInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    /**
     * The cast to ArrayList holds because accountList only ever receives the ArrayList passed to
     * updateAccountsData.
     */
    @Suppress("UNCHECKED_CAST")
    override fun productListData(): LiveData<PayProductsList> {
        // combineLatest emits nothing until both accounts and a form have arrived, then recomputes
        // on each new value of either.
        val observable = Observable.combineLatest(accountList,
                fpsSbpayFormInteractor.get(),
                { accountList: List<Account>, form: FpsSbpayForm ->
                    val accountsAndCards = AccountsListsHelper.getAccountsAndCards(accountList as ArrayList<Account>)
                    val filteredAccounts = mutableListOf<PayProduct>()
                    // The result follows the order of accountsToAdd, not of the products: with
                    // accountsToAdd [B, A] and products [A, B, C] the list is [B, A]; an id listed
                    // twice adds its product twice.
                    for (accountId in form.accountsToAdd)
                        for (payProduct in accountsAndCards.products)
                            if (accountId == payProduct.productId)
                                filteredAccounts.add(payProduct)
                    PayProductsList(filteredAccounts)
                })
        return observable.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun timeData(): LiveData<Int?> = (fpsSbpayFormInteractor.get()
            .map { it.time }
            .toFlowable(BackpressureStrategy.LATEST)).toLiveData()

}
