/*
 * Fronts ApiMOBWS for loyalty data: each suspend method hands its parameter map to
 * ApiProvider.setParameters and then passes that same map to the matching api call, returning its
 * ApiResponse as is. The api instance comes in through constructor injection.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import javax.inject.Inject

import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.network.ApiMOBWS
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class LoyaltyRepository @Inject constructor(private val api: ApiMOBWS) {

    suspend fun getLoyaltyCategories(parameters: Map<String, String>): ApiResponse<LoyaltyCategories> {
        ApiProvider.setParameters(parameters)
        return api.getLoyaltyCategories(parameters)
    }

    suspend fun getLoyaltyInfo(parameters: Map<String, String>): ApiResponse<LoyaltyInfo> {
        ApiProvider.setParameters(parameters)
        return api.getLoyaltyInfo(parameters)
    }

    /**
     * Answers with the same LoyaltyCategories type that getLoyaltyCategories returns.
     */
    suspend fun activateCategory(parameters: Map<String, String>): ApiResponse<LoyaltyCategories> {
        ApiProvider.setParameters(parameters)
        return api.activateCategory(parameters)
    }

}
