/*
 * Batch payload that pairs user actions with the app version and request id from
 * ApiProvider.generateCommonInfo and with the application code.
 */
package ru.taltavia.faktura.multibank.util.analytics

import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp

data class ActionUserPackageLogTO(
    val appver: String?,
    val reqId: String?,
    val applicationCode: String?,
    val actions: List<Map<String, String>>
) {
    companion object {
        /**
         * Keeps only each UserAction's action map, in input order; a key missing from the common
         * info leaves its field null.
         */
        fun create(userActions: List<UserAction>): ActionUserPackageLogTO {
            val commonInfo = ApiProvider.generateCommonInfo()
            return ActionUserPackageLogTO(
                commonInfo["appver"],
                commonInfo["reqId"],
                FakturaApp.getApplicationCode(),
                userActions.map {
                    it.action
                }
            )
        }
    }
}
