/*
 * Loads the Me2Me default-account form from the API for the selected bank and keeps the results in
 * interactors, which act as the shared state for the fragment. getForm stores the form, the bank
 * list and the selected banks, and reports failures through the customError subject. The LiveData
 * getters expose those interactor streams. showDialogData combines the selected banks, the bank
 * list and the member id, and a one-shot flag set by getForm decides when a bank should be
 * offered.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.net.SocketTimeoutException

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.storage.IMe2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class Me2MeSetDefAccountFragmentViewModel(private val bankListInteractor: IBankListInteractor,
                                          private val selectedBankListInteractor: ISelectedBankListInteractor,
                                          private val me2MeSetDefAccFormInteractor: IMe2MeSetDefAccFormInteractor,
                                          private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
                                          private val me2MeMemberIdIntractor: IMe2MeMemberIdIntractor) :
    IMe2MeSetDefAccountFragmentViewModel {
    /**
     * Set only when a form loads successfully and cleared the first time showDialogData's combiner
     * runs afterwards, so at most one bank is offered per load.
     */
    private var isDataUpdated = false
    private var compositeDisposable = CompositeDisposable()
    /**
     * PublishSubjects keep no last value, so an observer that subscribes after an emission does
     * not receive it. In this class progress only ever receives false.
     */
    private var customError = PublishSubject.create<CustomRequestException>()
    private var progress = PublishSubject.create<Boolean>()

    override fun onDestroy() {
        compositeDisposable.dispose()
        // A disposed CompositeDisposable disposes anything added to it right away, so a fresh one
        // is created to let a later getForm subscription stay alive.
        compositeDisposable = CompositeDisposable()
        selectedBankListInteractor.update(listOf())
    }

    override fun updateAccountsData(accounts: List<Account>) {
        fpsSettingsAccountListInteractor.update(accounts)
    }

    override fun updateMemberId(memberId: String) {
        me2MeMemberIdIntractor.update(memberId)
    }

    override fun getForm() {
        // The request uses the common parameters plus the currently selected bank id. The same map
        // is also passed to ApiProvider.get.
        val map = ApiProvider.generateCommonInfo().apply {
            put("bankId", BanksHelper.getSelectedBankId().toString())
        }

        val disposable = ApiProvider.get(map).getMe2MeSetDefAccForm(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e ->
                progress.onNext(false)
                // A timeout and any other failure map to different error codes. onErrorResumeNext
                // then ends the stream empty, so subscribe never receives the error.
                if (e is SocketTimeoutException) {
                    customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
                } else {
                    customError.onNext(CustomRequestException(ErrorHandler.SERVER_MESSAGE_CODE))
                }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe { response ->
                if (response.resultCode == 0) {
                    // The bank list is updated first, then the flag is set, then the selected
                    // banks are updated. A combiner run caused by the bank-list update therefore
                    // sees the flag still false.
                    response.`object`.let {
                        me2MeSetDefAccFormInteractor.update(it)
                        bankListInteractor.update(it.banks)
                        isDataUpdated = true
                        // A null selection from the server is stored as an empty list, so the
                        // list-visibility stream gets false rather than nothing.
                        selectedBankListInteractor.update(it.selectedBanks ?: listOf())
                    }
                } else {
                    // If processErrors returns without throwing, no error is reported and only
                    // progress is emitted.
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        customError.onNext(e)
                    }
                }
                // Runs for both success and server-error responses.
                progress.onNext(false)
            }

        compositeDisposable.add(disposable)
    }

    /**
     * Each getter converts a stream with the LATEST strategy, so a slow observer receives only the
     * newest value.
     */
    override fun infoBlockData(): LiveData<InfoBlock> =
        (me2MeSetDefAccFormInteractor.get().map { it.infoBlock }.toFlowable(BackpressureStrategy.LATEST)).toLiveData()

    override fun progressData(): LiveData<Boolean> =
        progress.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun customErrorData(): LiveData<CustomRequestException> =
        customError.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun formData(): LiveData<Me2MeSetDefAccForm> =
        me2MeSetDefAccFormInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun selectedBanksData(): LiveData<List<SelectItem>> =
        selectedBankListInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * True exactly when at least one bank is selected.
     */
    override fun listVisibility(): LiveData<Boolean> =
        (selectedBankListInteractor.get().map { it.isNotEmpty() }.toFlowable(BackpressureStrategy.LATEST)).toLiveData()

    override fun accountsData(): LiveData<List<Account>> =
        fpsSettingsAccountListInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    // Once after a form load, offers the bank matching the member id unless it is already selected
    override fun showDialogData(): LiveData<SelectItem> =
        (
            Observable.combineLatest(selectedBankListInteractor.get(), bankListInteractor.get(), me2MeMemberIdIntractor.get()) { selectedBanks, banksList, memberId ->
                return@combineLatest if (isDataUpdated) {
                    // Cleared before the lookup, so later emissions from any of the three sources
                    // return the empty item.
                    isDataUpdated = false
                    // For example, with memberId "A": if "A" is already among the selected banks,
                    // the empty item is returned; if it is only in the bank list, that bank is
                    // returned. If it is in neither list, the empty item is returned.
                    if (selectedBanks.firstOrNull { it.id == memberId } != null) {
                        BankSelectItem("", "")
                    } else {
                        banksList.firstOrNull { it.id == memberId } ?: BankSelectItem("", "")
                    }
                } else {
                    BankSelectItem("", "")
                }
            }.toFlowable(BackpressureStrategy.LATEST)).toLiveData()

    override fun updateSelectedBanks(selectItem: SelectItem) {
        // Nothing happens when the interactor has no value yet. The item is appended without
        // checking for an existing entry.
        selectedBankListInteractor.value()?.toMutableList()?.apply {
            add(selectItem)
            selectedBankListInteractor.update(this)
        }
    }

    override fun clearMemberId() {
        me2MeMemberIdIntractor.update("")
    }
}
