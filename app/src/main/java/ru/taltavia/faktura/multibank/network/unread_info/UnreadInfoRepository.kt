/*
 * Asks the server, through the injected ApiGetHaveUnread, whether the user has unread documents or
 * messages.
 */
package ru.taltavia.faktura.multibank.network.unread_info

import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.network.ApiGetHaveUnread
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

/**
 * One instance for the main page and the notifications screen.
 */
@Singleton
class UnreadInfoRepository @Inject constructor(
    private val api: ApiGetHaveUnread
) {
    suspend fun getUnreadFreeDocsInfo(parameters: Map<String, String>): ApiResponse<UnreadInfoAnswer> {
        // Stores the parameters in ApiProvider first, so its error dialogs can rebuild this
        // request.
        ApiProvider.setParameters(parameters)
        return api.getUnreadFreeDocsInfo(parameters)
    }
}
