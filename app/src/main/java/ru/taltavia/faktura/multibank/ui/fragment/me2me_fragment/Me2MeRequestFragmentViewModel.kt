/*
 * Bridges Rx streams to LiveData for the Me2Me request screen. getMe2MeRequestForm fetches the
 * form on an IO thread, stores it in the form and bank-list interactors, and reports progress and
 * errors through PublishSubjects. fpsFormData and infoBlockData read back from the form
 * interactor. Typed amount and message feed BehaviorSubjects that, with the selected bank, decide
 * the button state; onDestroy cancels pending requests and clears both inputs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment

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
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IMe2MeRequestFormInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException

class Me2MeRequestFragmentViewModel(
    private val bankInteractor: IBankInteractor,
    private val bankListInteractor: IBankListInteractor,
    private val me2MeRequestFormInteractor: IMe2MeRequestFormInteractor,
    private val defaultPayeeBank: IDefaultPayeeBank
) : IMe2MeRequestFragmentViewModel {

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * PublishSubjects keep no value, so an error or progress change emitted while no LiveData
     * observer is active is lost.
     */
    private val customError = PublishSubject.create<CustomRequestException>()
    private val progress = PublishSubject.create<Boolean>()
    /**
     * BehaviorSubjects replay the latest input, so a button-state LiveData created later still
     * sees text already typed.
     */
    private val amount = BehaviorSubject.create<String>()
    private val message = BehaviorSubject.create<String>()

    override fun onDestroy() {
        compositeDisposable.dispose()
        // A disposed CompositeDisposable disposes anything added later at once, so requests
        // started after onDestroy need a fresh one.
        compositeDisposable = CompositeDisposable()

        // Empty inputs make any live button-state stream recompute as disabled, because an empty
        // amount fails its check.
        amount.onNext("")
        message.onNext("")
    }

    override fun selectedBankData(): LiveData<SelectItem> {
        return (
            bankInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
    }

    override fun getMe2MeRequestForm() {
        // Timeouts become TIMEOUT_EXCEPTION, any other throwable SERVER_MESSAGE_CODE; progress is
        // switched off in both cases.
        val errorFun: (Throwable) -> Unit = {
            progress.onNext(false)
            if (it is SocketTimeoutException)
                customError.onNext(CustomRequestException(ErrorHandler.TIMEOUT_EXCEPTION))
            else
                customError.onNext(CustomRequestException(ErrorHandler.SERVER_MESSAGE_CODE))
        }

        val successFun: (ApiResponse<Me2MeRequestForm>) -> Unit = {
            if (it.getResultCode() == 0) {
                val fpsForm = it.getObject()
                me2MeRequestFormInteractor.update(fpsForm)
                bankListInteractor.update(fpsForm.payerBanks)
                defaultPayeeBank.update("")
            } else {
                try {
                    ErrorHandler.processErrors(it.getRaw())
                } catch (e: CustomRequestException) {
                    customError.onNext(e)
                }
            }
            progress.onNext(false)
        }

        val commonInfo = ApiProvider.generateCommonInfo()
        // The selected bank id goes into the same map that is passed to both ApiProvider.get and
        // the request.
        commonInfo["bankId"] = BanksHelper.getSelectedBankId().toString()

        // onErrorResumeNext swaps in an empty Observable after errorFun has run, so the
        // subscription ends quietly and subscribe needs no error handler.
        compositeDisposable.add(
            ApiProvider.get(commonInfo)
                .getMe2MeRequestForm(commonInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { errorFun(it) }
                .onErrorResumeNext(Observable.empty())
                .subscribe { successFun(it) }
        )
    }

    override fun fpsFormData(): LiveData<Me2MeRequestForm> {
        return (
            me2MeRequestFormInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
    }

    override fun progressData(): LiveData<Boolean> {
        return progress.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    /**
     * Emits once each source has a value; the startWith seeds cover the inputs, so the bank stream
     * decides the first emission. Example: a non-empty bank name, amount "100" and a 141-character
     * message give false.
     */
    override fun me2MeRequestFragmentButtonEnable(): LiveData<Boolean> {
        return (
            Observable.combineLatest(
                bankInteractor.get(),
                amount.startWith(""),
                message.startWith("")
            )
                { bank, amount, message ->
                    bank.name.isNotEmpty()
                            && amount.isNotEmpty()
                            && message.length <= 140
                }
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
    }

    override fun customErrorData(): LiveData<CustomRequestException> {
        return customError.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun infoBlockData(): LiveData<InfoBlock> {
        return (
            me2MeRequestFormInteractor.get()
                .map { it.infoBlock }
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
    }

    override fun amountChange(amountValue: String) {
        amount.onNext(amountValue)
    }

    override fun messageChange(messageValue: String) {
        message.onNext(messageValue)
    }
}
