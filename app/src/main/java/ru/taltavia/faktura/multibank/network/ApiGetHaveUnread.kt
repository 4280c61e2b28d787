/*
 * Posts form fields from a map to get unread free-document info as ApiResponse<UnreadInfoAnswer>.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.network.unread_info.UnreadInfoAnswer

interface ApiGetHaveUnread {

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getUnreadFreeDocsInfo")
    suspend fun getUnreadFreeDocsInfo(@FieldMap parameters: Map<String, String>): ApiResponse<UnreadInfoAnswer>

}
