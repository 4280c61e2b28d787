/*
 * Joins the user's accounts with the registered accounts of a payment form fetched from the
 * server, and exposes the result, a progress flag and request errors as LiveData. getForm requests
 * the form for the selected bank and, on success, hands it to the form interactor. listData
 * combines that interactor's stream with the account interactor's stream, which updateAccountsData
 * feeds. Progress and errors pass through publish subjects, and onDestroy cancels pending
 * requests.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.net.SocketTimeoutException

import kotlin.Pair

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class FpsSbpayAccountManagementFragmentViewModel(
    private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
    private val fpsSbpayFormInteractor: IFpsSbpayAccountManagementFormInteractor
) :
    IFpsSbpayAccountManagementFragmentViewModel {

    /**
     * Holds the request subscriptions; it is replaced after disposal because a disposed container
     * would also dispose anything added to it later.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Publish subjects keep no last value, so an error or progress value emitted before the
     * fragment observes is dropped.
     */
    private var customError = PublishSubject.create<CustomRequestException>()
    private var progress = PublishSubject.create<Boolean>()

    override fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun updateAccountsData(accounts: List<Account>) {
        fpsSettingsAccountListInteractor.update(accounts)
    }

    /**
     * combineLatest emits only once both interactors have emitted, then again whenever either one
     * emits, rebuilding the whole list each time.
     */
    override fun listData(): LiveData<List<Pair<PayProduct, RegisteredAccount>>> {
        return (
            Observable.combineLatest(
                fpsSettingsAccountListInteractor.get(),
                fpsSbpayFormInteractor.get(),
                { accounts, fpsSbpayForm ->
                    progress.onNext(false)
                    val accountsAndCards = AccountsListsHelper.getAccountsAndCards(accounts as ArrayList<Account>)
                    val products = mutableListOf<Pair<PayProduct, RegisteredAccount>>()
                    // The outer loop runs over registered accounts, so the result keeps their
                    // order. A null list yields an empty result. Every product whose productId
                    // matches is paired, so one account id matching two products gives two pairs.
                    fpsSbpayForm.registeredAccounts?.forEach { registeredAccount ->
                        accountsAndCards.products.forEach {
                            if (registeredAccount.accountId == it.productId)
                                products.add(Pair(it, registeredAccount))
                        }
                    }
                    return@combineLatest products.toList()
                }
            ).toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
    }

    override fun progressData() =
        progress.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun customErrorData() = (
        customError.toFlowable(
            BackpressureStrategy.LATEST
        )
    ).toLiveData()

    /**
     * The result reaches the fragment only through the form interactor, and so through listData;
     * onDestroy cancels the request.
     */
    override fun getForm() {
        val fields = ApiProvider.generateCommonInfo()
        fields["bankId"] = BanksHelper.getSelectedBankId().toString()
        compositeDisposable.add(
            ApiProvider.get(fields).getFpsSbpayAccountForm(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Errors are reported here and then replaced by an empty stream, so subscribe,
                    // which has no error handler, sees completion instead.
                    progress.onNext(false)
                    if (it is SocketTimeoutException) {
                        customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                    } else customError.onNext(CustomRequestException(ErrorHandler.SERVER_MESSAGE_CODE))
                }
                .onErrorResumeNext(Observable.empty())
                .subscribe { response ->
                    if (response.resultCode == 0) {
                        val fpsSbpayForm = response.`object`
                        fpsSbpayFormInteractor.update(fpsSbpayForm)
                    } else try {
                        // A CustomRequestException thrown for a nonzero result code goes to
                        // customError; other exceptions are not caught here.
                        ErrorHandler.processErrors(response.getRaw())
                    } catch (ce: CustomRequestException) {
                        customError.onNext(ce)
                    }
                }
        )
    }
}
