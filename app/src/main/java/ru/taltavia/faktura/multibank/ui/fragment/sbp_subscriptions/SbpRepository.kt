/*
 * A repository for the subscription screens that wraps ApiMOBWS. It exposes a paged subscriptions
 * flow and suspend calls. Each call first passes the caller's parameter map to
 * ApiProvider.setParameters, then sends it to the matching ApiMOBWS request and returns that
 * ApiResponse as is.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

import ru.taltavia.faktura.multibank.network.ApiMOBWS
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class SbpRepository @Inject constructor(private val apiMOBWS: ApiMOBWS) {
    /**
     * The SupervisorJob keeps one failed child from cancelling the whole scope. The scope is never
     * cancelled here, so cached paging data lasts as long as the repository.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @ExperimentalPagingApi
    val subscriptionsList: Flow<PagingData<SbpSubscription>>
        get() {
            val pagingConfig = PagingConfig(pageSize = 50)
            // Each read of this property builds a new Pager and a separate cached flow. Pages of
            // 50 items load from a fresh SbpSubscriptionPagingSource.
            val pager = Pager(pagingConfig, pagingSourceFactory = { SbpSubscriptionPagingSource() })

            return pager.flow.cachedIn(scope)
        }

    suspend fun getFinances(parameters: Map<String, String>): ApiResponse<JsonObject> {
        ApiProvider.setParameters(parameters)
        return apiMOBWS.getFinances(parameters)
    }

    suspend fun fpsSettingsFormRequest(parameters: Map<String, String>): ApiResponse<JsonObject> {
        ApiProvider.setParameters(parameters)
        return apiMOBWS.getFpsSettingsFormRequest(parameters)
    }

    suspend fun disableSubscription(parameters: Map<String, String>): ApiResponse<SubscriptionInfo> {
        ApiProvider.setParameters(parameters)
        return apiMOBWS.disableSubscription(parameters)
    }

    suspend fun saveSubscriptionChanges(parameters: Map<String, String>): ApiResponse<SubscriptionInfo> {
        ApiProvider.setParameters(parameters)
        return apiMOBWS.saveSubscriptionChanges(parameters)
    }

    suspend fun getSubscription(parameters: Map<String, String>): ApiResponse<SbpSubscriptionsList> {
        ApiProvider.setParameters(parameters)
        return apiMOBWS.getSubscription(parameters)
    }
}
