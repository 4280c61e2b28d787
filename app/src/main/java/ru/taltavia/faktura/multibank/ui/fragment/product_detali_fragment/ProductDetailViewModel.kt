/*
 * Backs the product detail screen. It stores the selected product and its action, settings and
 * info lists in shared interactors, and it requests a bank URL for a chosen frame call point.
 * setActionsList copies the given actions and inserts the call points that match the selected
 * product's type and id, placing them right after the first item of the info group. callFrame runs
 * the URL request on the IO dispatcher and reports Progress, Success or Error through one
 * LiveData. selectProduct should come first, because both setActionsList and callFrame read the
 * selected product, and onCleared clears it again.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.AccountCode
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CardLoanInfo
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.model.Icon
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.frame_call_point.CallFramePointResult
import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointRepository
import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointResponse
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductActionListInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductCardInfoInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductSettingsListInteractor
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

/**
 * Every collaborator is injected through the constructor except the finances page interactor,
 * which is resolved from Koin.
 */
class ProductDetailViewModel @Inject constructor(
    private val payProductSelectedFromFinanceInteractor: PayProductSelectedFromFinanceInteractor,
    private val selectedProductActionListInteractor: SelectedProductActionListInteractor,
    private val selectedProductSettingsListInteractor: SelectedProductSettingsListInteractor,
    private val selectedProductCardInfoInteractor: SelectedProductCardInfoInteractor,
    private val frameCallPointsListInteractor: FrameCallPointsListInteractor,
    private val selectedProductInteractor: SelectedProductInteractor,
    private val frameCallPointRepository: FrameCallPointRepository,
) : ViewModel() {
    /**
     * Holds the coroutine of the current callFrame request, so a new call can cancel the previous
     * one.
     */
    private var job: Job? = null
    /**
     * Resolved from Koin only on first access, which happens in updateFinances, and not when the
     * ViewModel is built.
     */
    private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor by lazy {
        KoinJavaComponent.inject(IGetMyFinancesPageInteractor::class.java).value
    }

    /**
     * Written from the IO coroutine, so every update uses postValue rather than setValue.
     */
    private val _livaData = MutableLiveData<CallFramePointResult>()
    /**
     * Read-only view of the result stream, handed out by callFrameResultData.
     */
    private val livaData: LiveData<CallFramePointResult> = _livaData

    /**
     * The stored product is later read by callFrame and addFrameCallPoints, so it must be set
     * before either of them runs.
     */
    fun selectProduct(product: Product) {
        selectedProductInteractor.update(product)
    }

    /**
     * Запоминаем список счетов для оплаты
     */
    fun setPayProductFromFinance(payProductsAccountForPay: ArrayList<PayProduct>) {
        payProductSelectedFromFinanceInteractor.update(payProductsAccountForPay)
    }

    /**
     * Returns the current stored value, not an observable LiveData.
     */
    fun getCardInfoList() = selectedProductCardInfoInteractor.value()

    fun callFrameResultData(): LiveData<CallFramePointResult> {
        return livaData
    }

    fun callFrame(frameCallPoint: FrameCallPoint) {
        // Cancels any earlier request before starting a new one, so the newest call point is the
        // one whose result is awaited.
        job?.cancel()
        // Progress is posted before the coroutine starts, so observers see the loading state at
        // once.
        _livaData.postValue(CallFramePointResult.Progress)

        job = viewModelScope.launch(Dispatchers.IO) {

            try {
                // If no product is selected, productId and id are left out and the request carries
                // only the common info.
                val map = ApiProvider.generateCommonInfo().apply {

                    // добавляем номер продукта в запрос
                    selectedProductInteractor.value()?.let { product ->
                        this["productId"] = getProductId(frameCallPoint, product)
                        this["id"] = frameCallPoint.id.toString()
                    }

                }

                // The repository answers with one of two shapes: a URL to open, or an API response
                // that holds an error.
                when (val frameCallPointsResponse = frameCallPointRepository.getBankUrl(map)) {
                    is FrameCallPointResponse.BankApiUrlResponse -> {
                        // An empty URL is reported the same way as a failure, as
                        // SERVICE_UNAVAILABLE.
                        if (frameCallPointsResponse.url.isNotEmpty()) {
                            _livaData.postValue(CallFramePointResult.Success(frameCallPointsResponse.url, frameCallPointsResponse.openMode))
                        } else {
                            FakturaLog.d("fcp_", "empty url")
                            _livaData.postValue(
                                CallFramePointResult.Error(
                                    CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)
                                )
                            )
                        }
                    }
                    is FrameCallPointResponse.FrameCallPointApiResponse -> {
                        // A CustomRequestException thrown while processing the raw response is
                        // posted as the Error. Any other exception falls through to the outer
                        // catch and becomes SERVICE_UNAVAILABLE.
                        try {
                            ErrorHandler.processErrors(frameCallPointsResponse.response.raw)
                        } catch (e: CustomRequestException) {
                            _livaData.postValue(CallFramePointResult.Error(e))
                        }
                    }
                }

            } catch (e: CancellationException) {
                // Rethrown so that cancellation, from job.cancel or from the end of
                // viewModelScope, is not turned into an Error post.
                throw e
            } catch (e: java.lang.Exception) {
                // Any other failure, including network exceptions, is logged and shown to the
                // observer as SERVICE_UNAVAILABLE.
                FakturaLog.d("fcp_", e.message)
                _livaData.postValue(CallFramePointResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    /*Для кредитов есть 2ой номер, нужно его отдавать, если выбран LOAN*/
    private fun getProductId(frameCallPoint: FrameCallPoint, product: Product) = if (frameCallPoint.callPointType == "LOAN") {
        when (product) {
            is Account -> product.loan.productId
            is Card -> product.account.loan.productId
            else -> product.productId
        }
    } else {
        product.productId
    }

    /**
     * Works on a copy, so the caller's list is never changed. If no product is selected, or its
     * type is not one of the four handled, the copy comes back unchanged.
     */
    private fun addFrameCallPoints(actionList: ArrayList<SimpleImgAndTextRecourseModel>): ArrayList<SimpleImgAndTextRecourseModel> {
        val result = ArrayList<SimpleImgAndTextRecourseModel>()
        result.addAll(actionList)

        val frameCallPointsList = frameCallPointsListInteractor.value()

        val selectedProduct = selectedProductInteractor.value()
        selectedProduct?.let {
            when (it) {
                is Account -> {
                    addFrameCallPoint(frameCallPointsList, result, it, "ACC")
                }

                is Card -> {
                    addFrameCallPoint(frameCallPointsList, result, it, "CARD")
                }

                is Deposit -> {
                    addFrameCallPoint(frameCallPointsList, result, it, "DEPOSIT")
                }

                is Loan -> {
                    addFrameCallPoint(frameCallPointsList, result, it, "LOAN")
                }
            }
        }

        return result
    }

    /**
     * Used as a sort key. sortedBy is stable, so ACC or CARD call points keep their order and LOAN
     * ones follow them.
     */
    private fun getPriority(callPointType: String) = when (callPointType) {
        "LOAN" -> 2
        else -> 1
    }

    private fun addFrameCallPoint(
        frameCallPointsList: ArrayList<FrameCallPoint>, newList: ArrayList<SimpleImgAndTextRecourseModel>,
        selectedProduct: Product, callPointType: String,
    ) {
//        фильтруем по типу колбэка
        val frameCallPointsListFiltered =
            frameCallPointsList.run {
                // An account or a card also shows loan call points. Type matching in this filter
                // ignores case.
                if (callPointType == "ACC") {
                    // если выбран счет, то оставляем колбэки счёта и кредита, кредитные в конце
                    filter { it.callPointType.equals("ACC", true) || it.callPointType.equals("LOAN", true) }
                        .sortedBy { getPriority(it.callPointType) }
                } else if (callPointType == "CARD") {
                    // если выбрана карта, то оставляем колбэки карты и кредита, кредитные в конце
                    filter { it.callPointType.equals("CARD", true) || it.callPointType.equals("LOAN", true) }
                        .sortedBy { getPriority(it.callPointType) }
                } else {
                    // Deposits and loans keep only call points of exactly their own type, with no
                    // reordering.
                    filter { it.callPointType.equals(callPointType, true) }
                }
            }

//если нашли нужный необходимо добавить его по индексу, а не просто в конец списка, для этого ищем индекс
        if (frameCallPointsListFiltered.isNotEmpty()) {
            // Inserts right after the first item of the info group. If there is no such item,
            // indexOfFirst gives -1, so the index becomes 0 and the items go to the top of the
            // list.
            val indexInfo = newList.indexOfFirst { it.groupTitleId == R.string.info } + 1
            // Each item is inserted at the same index and pushes earlier insertions down, so
            // walking in reverse keeps the filtered order. For example, filtered [ACC, LOAN]
            // inserts LOAN, then ACC, giving ACC, LOAN.
            for (listItem in frameCallPointsListFiltered.reversed()) {
                //если productId = null, то значит мы должны всегда показывать данный элемент во фрейм колбэках
                if (listItem.productId.isNullOrEmpty()) {
                    // кредитный колбэк показываем только если у продукта есть кредит
                    if (when (selectedProduct) {
                            is Account -> (selectedProduct.loan != null && listItem.callPointType.equals(
                                "LOAN", true
                            )) || listItem.callPointType.equals("ACC", true)
                            is Card -> (selectedProduct.account.loan != null && listItem.callPointType.equals(
                                "LOAN", true
                            )) || listItem.callPointType.equals("CARD", true)
                            else -> true
                        }
                    ) {
                        // Reached for call points without a productId. For an Account or Card, an
                        // ACC or CARD item is always added, but a LOAN item only when a loan
                        // exists. Deposits and loans take every item.
                        newList.add(
                            indexInfo,
                            SimpleImgAndTextRecourseModel.createFrameCallPoint(
                                Icon(listItem.iconCallPointName),
                                listItem.callPointName,
                                null,
                                listItem,
                            ),
                        )
                    }
                } else {
                    // если productId != null, то проверяем id финансового продукта который выбран в списке Мои финансы
                    val selectedProductId = when (selectedProduct) {
                        is Account -> {
                            // для кредитного колбэка сравниваем с номером кредита счёта
                            if (listItem.callPointType == "LOAN") {
                                // If the account has no loan, toString on the null id gives the
                                // string "null", which matches no real productId.
                                selectedProduct.loan?.id.toString()
                            } else {
                                selectedProduct.id.toString()
                            }
                        }
                        is Card -> {
                            // для карточного колбэка сравниваем с номером продукта без префикса "AC_"
                            if (listItem.callPointType == "CARD") {
                                // substringAfter returns the whole string when "AC_" is absent;
                                // "AC_123" becomes "123".
                                selectedProduct.productId.substringAfter("AC_")
                                // для кредитного колбэка сравниваем с номером кредита счёта карты
                            } else if (listItem.callPointType == "LOAN") {
                                // As for accounts, a card whose account has no loan yields "null"
                                // here.
                                selectedProduct.account.loan?.id.toString()
                            } else {
                                selectedProduct.id.toString()
                            }
                        }
                        else -> {
                            // Deposits and loans are matched by their own id, whatever the call
                            // point type.
                            selectedProduct.id.toString()
                        }
                    }

                    // если среди списка нужных колбэков нашелся колбэк для данного финансового продукта
                    if (listItem.productId == selectedProductId) {
                        // The comparison is exact and case-sensitive, so only the call point bound
                        // to this product is inserted.
                        newList.add(
                            indexInfo,
                            SimpleImgAndTextRecourseModel.createFrameCallPoint(
                                Icon(listItem.iconCallPointName),
                                listItem.callPointName,
                                null,
                                listItem,
                            ),
                        )
                    }
                }
            }
        }
    }

    /* сохраняем список действий для данного продукта.
     Добавляем ему пункты из списка колбэков, которые для него нужны*/
    fun setActionsList(actionsList: ArrayList<SimpleImgAndTextRecourseModel>) {
        // What is stored is the merged list, not the argument itself.
        selectedProductActionListInteractor.update(addFrameCallPoints(actionsList))
    }

    /**
     * Observed by the screen and fed by setActionsList.
     */
    fun getActionsList(): LiveData<ArrayList<SimpleImgAndTextRecourseModel>> = selectedProductActionListInteractor.get()

    /**
     * Observed by the screen and fed by setSettingsList.
     */
    fun getSettingsList(): LiveData<ArrayList<SimpleImgAndTextRecourseModel>> = selectedProductSettingsListInteractor.get()

    fun setSettingsList(settingsList: ArrayList<SimpleImgAndTextRecourseModel>) {
        // Settings are stored as given; no call points are merged into them.
        selectedProductSettingsListInteractor.update(settingsList)
    }

    /*Информация по карте/счету/кредиту*/
    fun setInfoList(codes: ArrayList<AccountCode>, currency: Currency) {
        // Builds one CardLoanInfo per AccountCode, all with the same currency and a null fourth
        // argument. An empty codes list stores an empty list.
        val infoList = ArrayList<CardLoanInfo>()
        codes.forEach {
            val title = it.name
            val code = it.doubleValue
            val value = it.value
            val type = it.type
            infoList.add(CardLoanInfo(title, code, currency, null, value, type))
        }

        selectedProductCardInfoInteractor.update(infoList)
    }

    fun updateFinances() {
        // Asks the finances page interactor to update, which resolves the lazy Koin instance on
        // the first call.
        getMyFinancesPageInteractor.update()
    }

    override fun onCleared() {
        super.onCleared()
        // Only the selected product is cleared here; the action, settings and info lists stay in
        // their interactors. The running job ends with viewModelScope.
        selectedProductInteractor.clear()
    }
}
