/*
 * Loads and activates bonus categories for a card through LoyaltyRepository on the IO dispatcher,
 * and publishes the outcome through LiveData. setLoyaltyViewModel must run first, because it fills
 * the lateinit card and loyaltyCategories that both requests read. Both requests share one job, so
 * starting either cancels the one in flight, and a cancellation is never reported. A successful
 * response replaces loyaltyCategories and posts Success; a failed one goes through ErrorHandler to
 * customErrorLiveData, and progressLiveData is set true at the start and false in finally.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class CategoriesViewModel @Inject constructor(
    private val repository: LoyaltyRepository
) : ViewModel() {

    private val categoriesMutableLiveData = MutableLiveData<LoadListOfCategories>()
    private val customErrorMutableLiveData = MutableLiveData<CustomRequestException>()
    private val progressMutableLiveData = MutableLiveData<Boolean>()
    private val networkErrorMutableLiveData = MutableLiveData<Boolean>()

    // данные по бонусным категориям
    lateinit var loyaltyCategories: LoyaltyCategories

    // данные по продукту
    lateinit var productsInfo: ProductsInfo
    lateinit var card: Card

    lateinit var warning: LoyaltyCategories

    private var loyaltyViewModel: LoyaltyViewModel? = null

    private val deeplinkMutableLiveData = MutableLiveData<Card>()

    /**
     * Holds the last non-null code passed to activateCategory; reading it before any such call
     * throws.
     */
    private lateinit var categoryCode: String

    private var job: Job? = null

    val categoriesLiveData: LiveData<LoadListOfCategories>
        get() = categoriesMutableLiveData

    val customErrorLiveData: LiveData<CustomRequestException>
        get() = customErrorMutableLiveData

    val progressLiveData: LiveData<Boolean>
        get() = progressMutableLiveData

    val networkErrorLiveData: LiveData<Boolean>
        get() = networkErrorMutableLiveData

    val deeplinkLiveData: LiveData<Card>
        get() = deeplinkMutableLiveData

    /**
     * Passing null repeats the stored code, e.g. activateCategory("A") then activateCategory(null)
     * both send categoryCode=A.
     */
    fun activateCategory(categoryCode: String?) {
        if (categoryCode != null) {
            this.categoryCode = categoryCode
        }

        // Cancelling first lets only the newest request post results, though the cancelled
        // coroutine's finally still posts progress false.
        job?.cancel()

        progressMutableLiveData.postValue(true)

        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                val params = ApiProvider.generateCommonInfo().apply {
                    put("applicationCode", FakturaApp.applicationCode)
                    // If loyaltyId is null, the !! throws inside try, and the outer catch reports
                    // it as a network error.
                    put("loyaltyId", card.loyaltyId!!.toString())
                    put("cardId", card.productId)
                    put("categoryCode", categoryCode ?: this@CategoriesViewModel.categoryCode)
                }

                val response = repository.activateCategory(params)

                // A resultCode of 0 means success; any other value hands the raw response to
                // ErrorHandler, where a CustomRequestException becomes a custom error and any
                // other throwable becomes a network error.
                if (response.resultCode == 0) {
                    loyaltyCategories = response.`object` as LoyaltyCategories
                    // Writing to the parent LoyaltyViewModel keeps its categories matching the
                    // activated state shown here.
                    loyaltyViewModel?.loyaltyCategories =
                        response.`object` as LoyaltyCategories
                    categoriesMutableLiveData.postValue(LoadListOfCategories.Success)
                } else {
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (cre: CustomRequestException) {
                        customErrorMutableLiveData.postValue(cre)
                    } catch (te: Throwable) {
                        networkErrorMutableLiveData.postValue(true)
                    }
                }
            } catch (e: Exception) {
                // A cancellation comes from a newer request or a cleared scope, so it posts no
                // error.
                if (e !is CancellationException) {
                    networkErrorMutableLiveData.postValue(true)
                }
            } finally {
                progressMutableLiveData.postValue(false)
            }
        }
    }

    /**
     * Must be called before getCategories or activateCategory, which both read card without a
     * check.
     */
    fun setLoyaltyViewModel(loyaltyViewModel: LoyaltyViewModel) {
        this.loyaltyViewModel = loyaltyViewModel
        loyaltyCategories = loyaltyViewModel.loyaltyCategories
        card = loyaltyViewModel.card
    }

    fun getCategories() {
        // Unless the card has loyalty settings for the selected bank and allows choosing
        // categories, nothing is requested and progress is not shown.
        if (card.getLoyaltySettings(BanksHelper.getSelectedBankId()) != null && card.canChooseBonusCategories()) {
            progressMutableLiveData.postValue(true)

            job?.cancel()
            job = viewModelScope.launch(Dispatchers.IO) {
                // coroutineScope makes a failure in the async child rethrow here, so the
                // surrounding catch receives it.
                try { coroutineScope {
                    val params = ApiProvider.generateCommonInfo().apply {
                        put("applicationCode", FakturaApp.applicationCode)
                        put("loyaltyId", card.loyaltyId!!.toString())
                        put("cardId", card.productId)
                    }

                    val responseCategoriesDef = async {
                        repository.getLoyaltyCategories(params)
                    }

                    val response = responseCategoriesDef.await()
                    val categories = response.`object`

                    // A null object counts as a failure even when resultCode is 0.
                    if (response.resultCode == 0 && categories != null) {
                        loyaltyCategories = response.`object` as LoyaltyCategories
                        categoriesMutableLiveData.postValue(LoadListOfCategories.Success)
                    } else {
                        try {
                            ErrorHandler.processErrors(response.raw)
                        } catch (cre: CustomRequestException) {
                            customErrorMutableLiveData.postValue(cre)
                        }
                    }
                } } catch (e: Exception) {
                    // Unlike activateCategory, this posts failures to categoriesLiveData as Error
                    // instead of networkErrorLiveData.
                    if (e !is CancellationException) {
                        categoriesMutableLiveData.postValue(LoadListOfCategories.Error(e))
                    }
                } finally {
                    progressMutableLiveData.postValue(false)
                }
            }
        }
    }
}
