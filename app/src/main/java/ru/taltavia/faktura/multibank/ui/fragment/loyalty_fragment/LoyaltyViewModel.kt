/*
 * Loads and prepares loyalty-programme data for one card on the loyalty screen. setData must run
 * first, because the lateinit card is read by both getCategoriesAndInfo and getActions.
 * getCategoriesAndInfo requests categories and, when the settings allow page info, loyalty info,
 * in parallel on the IO dispatcher. It stores the results in fields and reports load state, errors
 * and progress through LiveData. getActions then builds the action list from the card's abilities,
 * the loaded categories and the info links, so calling it before a load finishes leaves those
 * entries out.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.model.LoyaltySettings
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class LoyaltyViewModel @Inject constructor(private val repository: LoyaltyRepository) : ViewModel() {

    /**
     * Koin resolves the interactor lazily, the first time bonusTotalInteractor is read.
     */
    private val bonusTotalInteractorLazy = KoinJavaComponent.inject(IBonusTotalInteractor::class.java)
    private val bonusTotalInteractor
        get() = bonusTotalInteractorLazy.value
    /**
     * Read once while the view model is constructed, which forces the lazy injection at that
     * point; this class never refreshes it.
     */
    val bonusTotal: BonusTotal? = bonusTotalInteractor.value()

    /**
     * Set by setData; reading it earlier in getActions or getCategoriesAndInfo throws
     * UninitializedPropertyAccessException.
     */
    lateinit var card: Card
    lateinit var account: Account

    private val _actionsLiveData = MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>()
    val actionsLiveData: LiveData<ArrayList<SimpleImgAndTextRecourseModel>> = _actionsLiveData

    private val _categoriesLiveData = MutableLiveData<LoadListOfCategories>()
    val categoriesLiveData: LiveData<LoadListOfCategories> = _categoriesLiveData

    private val _customErrorLiveData = MutableLiveData<CustomRequestException>()
    val customErrorLiveData: LiveData<CustomRequestException> = _customErrorLiveData

    private val _progressLiveData = MutableLiveData<Boolean?>()
    val progressLiveData: LiveData<Boolean?> = _progressLiveData

    private val _networkErrorLiveData = MutableLiveData<Boolean>()
    val networkErrorLiveData: LiveData<Boolean> = _networkErrorLiveData

    private val _mainLayoutProgressLiveData = MutableLiveData<Boolean>()
    val mainLayoutProgressLiveData: LiveData<Boolean> = _mainLayoutProgressLiveData

    /**
     * Assigned only after a categories response with resultCode 0 and a non-null object; check
     * isLoyaltyCategoriesInitialized before reading it.
     */
    lateinit var loyaltyCategories: LoyaltyCategories
    var loyaltySettings: LoyaltySettings? = null
    /**
     * Set only when the info request succeeds; createActions turns its links into group-3 entries.
     */
    private var loyaltyInfo: LoyaltyInfo? = null
    /**
     * The running load, kept so that a new call can cancel it and only the latest request posts
     * results.
     */
    private var job: Job? = null

    /**
     * Runs on the IO dispatcher, so the result goes through postValue rather than setValue.
     */
    fun getActions() {
        viewModelScope.launch(Dispatchers.IO) {
            _actionsLiveData.postValue(createActions())
        }
    }

    /**
     * Entries carry group ids 1 (bonus transfer), 2 (bonus category) and 3 (info links), added in
     * that order. Only the first entry of a group gets a header title.
     */
    private fun createActions(): ArrayList<SimpleImgAndTextRecourseModel> {
        val actionsLoyalty = ArrayList<SimpleImgAndTextRecourseModel>()

        if (card.canChooseBonusTransfer()) {
            actionsLoyalty.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_transfer_or_pay,
                    R.string.transfer_bonuses,
                    1
                )
            )
        }

        // The category group appears only when the selected bank has loyalty settings for the card
        // and the card allows choosing categories.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null && card.canChooseBonusCategories()) {
            // With at least one active category, one entry shows the last active category's icon
            // and name.
            if (::loyaltyCategories.isInitialized && loyaltyCategories.activeCategories?.firstOrNull() != null) {
                actionsLoyalty.add(
                    SimpleImgAndTextRecourseModel(
                        loyaltyCategories.activeCategories?.last()?.icon,
                        loyaltyCategories.activeCategories?.last()?.name,
                        getTitleForActionLoyalty(
                            R.string.bonus_category,
                            actionsLoyalty
                        ),
                        2
                    )

                )

            } else {
                // Without loaded or active categories, a prompt entry and an explanatory text
                // entry are added instead.
                actionsLoyalty.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_choose_bonuses,
                        R.string.select_category,
                        getTitleForActionLoyalty(
                            R.string.bonus_category,
                            actionsLoyalty
                        ),
                        2
                    )
                )

                // The prompt above already carries the bonus_category header, so this title lookup
                // yields null and the header shows once.
                actionsLoyalty.add(
                    SimpleImgAndTextRecourseModel(
                        R.string.select_category_text,
                        getTitleForActionLoyalty(
                            R.string.bonus_category,
                            actionsLoyalty
                        )
                    )
                )
            }
        }
        // One entry per link, each holding the link's URL; only the first gets the info header.
        if (loyaltyInfo != null && loyaltySettings?.availablePageInfo == true) {
            for (link in loyaltyInfo!!.links) {
                actionsLoyalty.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_doc,
                        link.describe,
                        getTitleForActionLoyalty(R.string.info, actionsLoyalty),
                        3,
                        link.link
                    )
                )
            }
        }

        return actionsLoyalty
    }

    // A group title is returned only for the first item of its group
    private fun getTitleForActionLoyalty(
        @StringRes title: Int,
        arrayList: ArrayList<SimpleImgAndTextRecourseModel>
    ): Int? {
        // Example: if the list already holds an item whose groupTitleId equals bonus_category,
        // asking for bonus_category returns null; asking for info on that same list returns info.
        return if (arrayList.any { it.groupTitleId == title }) {
            null
        } else {
            title
        }
    }

    /**
     * Loyalty settings are captured for the bank selected at this moment; a later bank change is
     * not reflected until setData runs again.
     */
    fun setData(card: Card) {
        this.card = card
        account = card.account
        loyaltySettings = card.getLoyaltySettings(BanksHelper.getSelectedBankId())
    }

    fun getCategoriesAndInfo() {
        // Without loyalty settings nothing is posted, and the progress flags are left unchanged.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) == null) return
        _categoriesLiveData.postValue(LoadListOfCategories.Progress)
        // Cancels any earlier load so its results cannot overwrite the new ones.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // coroutineScope makes a failure in either async request cancel its sibling and reach
            // the outer catch.
            try { coroutineScope {
                var loyaltyInfoResponse: ApiResponse<LoyaltyInfo>?
                var loyaltyCategoriesResponse: ApiResponse<LoyaltyCategories>
                val commonInfoCategories = ApiProvider.generateCommonInfo()
                commonInfoCategories["applicationCode"] = FakturaApp.applicationCode
                // A null loyaltyId throws here, and the outer catch turns that into an Error
                // state.
                commonInfoCategories["loyaltyId"] = card.loyaltyId!!.toString()
                commonInfoCategories["cardId"] = card.productId

                // The categories request starts before the info request so that both run at once.
                val deferredCategories = async {
                    repository.getLoyaltyCategories(commonInfoCategories)
                }

                if (loyaltySettings?.availablePageInfo == true) {
                    val commonInfoInfo = ApiProvider.generateCommonInfo()
                    commonInfoInfo["applicationCode"] = FakturaApp.applicationCode
                    commonInfoInfo["loyaltyId"] = card.loyaltyId!!.toString()

                    val deferredInfo: Deferred<ApiResponse<LoyaltyInfo>?>? = if (card.loyaltyId != null) {
                        async {
                            repository.getLoyaltyInfo(commonInfoInfo)
                        }
                    } else {
                        null
                    }

                    // Info is awaited first, so Success can be posted before the categories result
                    // arrives.
                    loyaltyInfoResponse = deferredInfo?.await()

                    val loyaltyInfoTemp =
                        loyaltyInfoResponse?.getObject()
                    // Success needs both a parsed object and resultCode 0. Otherwise the raw
                    // response goes to ErrorHandler, and any CustomRequestException it throws is
                    // posted to customErrorLiveData.
                    if (loyaltyInfoTemp != null && loyaltyInfoResponse?.resultCode == 0) {
                        loyaltyInfo = loyaltyInfoTemp
                        _categoriesLiveData.postValue(LoadListOfCategories.Success)
                    } else {
                        try {
                            ErrorHandler.processErrors(loyaltyInfoResponse?.raw)
                        } catch (exceptionError: CustomRequestException) {
                            _customErrorLiveData.postValue(exceptionError)
                        }
                    }
                }

                loyaltyCategoriesResponse = deferredCategories.await()

                val loyaltyCategoriesTemp =
                    loyaltyCategoriesResponse.getObject()

                // resultCode 0 with no parsed object yields EmptyCategory rather than an error.
                if (loyaltyCategoriesResponse.resultCode == 0) {
                    if (loyaltyCategoriesTemp != null) {
                        loyaltyCategories =
                            loyaltyCategoriesResponse.getObject()
                        _categoriesLiveData.postValue(LoadListOfCategories.Success)
                    } else {
                        _categoriesLiveData.postValue(LoadListOfCategories.EmptyCategory)
                    }
                } else {
                    try {
                        ErrorHandler.processErrors(loyaltyCategoriesResponse.raw)
                    } catch (exceptionError: CustomRequestException) {
                        _customErrorLiveData.postValue(exceptionError)
                    }
                }
            } } catch (exception: Exception) {
                // On the JVM, the coroutine CancellationException is this java.util.concurrent
                // type, so cancelling through job is not reported as an error.
                if (exception !is CancellationException) {
                    _categoriesLiveData.postValue(LoadListOfCategories.Error(exception))
                }
            } finally {
                // Runs on success, error and cancellation alike, so both progress indicators are
                // always cleared.
                _progressLiveData.postValue(false)
                _mainLayoutProgressLiveData.postValue(false)
            }
        }
    }

    /**
     * Lets callers test the lateinit field before reading loyaltyCategories.
     */
    fun isLoyaltyCategoriesInitialized() = ::loyaltyCategories.isInitialized
}
