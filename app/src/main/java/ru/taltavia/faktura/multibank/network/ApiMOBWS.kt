/*
 * Declares the Retrofit endpoints the app posts to under json/ for fps subscriptions, loyalty,
 * login, messages, documents, statements, deposits and the questionnaire calls. Most calls send a
 * map as form fields, while rbiSendQuestionnaire and openDeposit send an object converted to a
 * JSON body. Calls come in three shapes: suspend functions that return the decoded ApiResponse and
 * throw when the call fails, functions that return an Observable, and two streaming calls that
 * return the raw Response so the caller reads the PDF bytes itself. Retrofit builds the
 * implementation at runtime, so nothing here holds state or needs calls in any order.
 */
package ru.taltavia.faktura.multibank.network

import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.Objects

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming

import ru.taltavia.faktura.multibank.model.DocsToSign
import ru.taltavia.faktura.multibank.model.FpsSbpayForm
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm
import ru.taltavia.faktura.multibank.model.OpenDepositRequestBody
import ru.taltavia.faktura.multibank.model.PaperlessPackagesDocs
import ru.taltavia.faktura.multibank.model.PfmStatsSimplified
import ru.taltavia.faktura.multibank.model.RbiInformationResponse
import ru.taltavia.faktura.multibank.model.RbiQuestionnaireFormResponse
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult
import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.RbiQuestionnaireRequest
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiGetInitTokenAndParamsResponse
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyInfo
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Documents
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Messages
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionsList
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionInfo

/**
 * Each relative path resolves against the base URL of the Retrofit instance that creates this
 * interface. The Observable methods work only if that instance has an RxJava call adapter
 * registered.
 */
interface ApiMOBWS {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/fpsSetDefBankForm")
    suspend fun getFpsSettingsFormRequest(@FieldMap parameters: Map<String, String>): ApiResponse<JsonObject>

    /**
     * Decodes into SubscriptionInfo, the same type saveSubscriptionChanges returns, so callers can
     * handle both replies with one code path.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/deleteFpsSubscription")
    suspend fun disableSubscription(@FieldMap parameters: Map<String, String>): ApiResponse<SubscriptionInfo>

    /**
     * getSubscription below posts to this same path with the same parameter and result types. The
     * two differ only in the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/fpsSubscriptionInfo")
    suspend fun getSubscriptionsList(@FieldMap parameters: Map<String, String>): ApiResponse<SbpSubscriptionsList>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/fpsSubscriptionInfo")
    suspend fun getSubscription(@FieldMap parameters: Map<String, String>): ApiResponse<SbpSubscriptionsList>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/changeFpsSubscription")
    suspend fun saveSubscriptionChanges(@FieldMap parameters: Map<String, String>): ApiResponse<SubscriptionInfo>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getDocsToSign")
    suspend fun getDocsToSign(@FieldMap parameters: Map<String, String>): ApiResponse<DocsToSign>

    /**
     * Each field is named here instead of coming from a map. When latitude, longitude or accuracy
     * is null, Retrofit leaves that field out, so an acknowledgement without a location carries
     * only instanceId, messageId and userId. The returned Observable is cold: nothing is sent
     * until something subscribes.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/ackPushMessage")
    fun acceptedPushMessage(@Field("instanceId") id: String,
                            @Field("messageId") messageId: String,
                            @Field("userId") userId: String,
                            @Field("latitude") latitude: Double?,
                            @Field("longitude") longitude: Double?,
                            @Field("accuracy") accuracy: Float?): Observable<ApiResponse<String>>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getLoyaltyCategories")
    suspend fun getLoyaltyCategories(@FieldMap parameters: Map<String, String>): ApiResponse<LoyaltyCategories>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/activateLoyaltyCategory")
    suspend fun activateCategory(@FieldMap parameters: Map<String, String>): ApiResponse<LoyaltyCategories>

    /**
     * The request goes out on subscription, and a network or HTTP failure arrives as an onError
     * signal rather than a thrown exception.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/login")
    fun login(@FieldMap parameters: Map<String, String>): Observable<ApiResponse<LoginResponse>>

    /**
     * This call and getFpsSbpayAccountForm post to different paths but decode into the same
     * FpsSbpayForm type.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getSbPayRegForm")
    fun getFpsSbpayForm(@FieldMap parameters: Map<String, String>): Observable<ApiResponse<FpsSbpayForm>>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/sbpayGetRegManagementForm")
    fun getFpsSbpayAccountForm(@FieldMap parameters: Map<String, String>): Observable<ApiResponse<FpsSbpayForm>>

    /**
     * Returns an untyped gson JsonObject, so the caller must pick fields out of the reply itself.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getMyFinancesPage")
    suspend fun getFinances(@FieldMap parameters: Map<String, String>): ApiResponse<JsonObject>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/searchTemplatesAndServices")
    fun searchPayment(@FieldMap parameters: Map<String, String>): Observable<ApiResponse<SearchPaymentsResult>>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getMessageHistory")
    suspend fun getMessageHistory(@FieldMap parameters: Map<String, String>): ApiResponse<Messages>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/loyaltyInfo")
    suspend fun getLoyaltyInfo(@FieldMap parameters: Map<String, String>): ApiResponse<LoyaltyInfo>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getFreeDocs")
    suspend fun getFreeDocs(@FieldMap parameters: Map<String, String>): ApiResponse<Documents>


    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/me2meSetDefAccForm")
    fun getMe2MeSetDefAccForm(@FieldMap parameters: Map<String, String>): Observable<ApiResponse<Me2MeSetDefAccForm>>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/me2meRequestForm")
    fun getMe2MeRequestForm(@FieldMap parameters: Map<String, String>): Observable<ApiResponse<Me2MeRequestForm>>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getPfmStats")
    suspend fun getPfmStats(@FieldMap parameters: Map<String, String>): ApiResponse<PfmStatsSimplified>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/dontShowOffer")
    suspend fun dontShowOffer(@FieldMap parameters: Map<String, String>): ApiResponse<JsonObject>

    //region RBI:Questionnaire
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/rbiQuestionnaireForm")
    suspend fun getRbiQuestionnaireForm(@FieldMap parameters: Map<String, String>): ApiResponse<RbiQuestionnaireFormResponse>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/rbiLogAction")
    suspend fun rbiLogAction(@FieldMap parameters: Map<String, String>): ApiResponse<Objects>

    /**
     * The questionnaire goes as a JSON body that the Retrofit instance's converter produces from
     * RbiQuestionnaireRequest, not as form fields. Changing that class therefore changes the JSON
     * the server receives.
     */
    @Headers("Content-Type:application/json")
    @POST("json/rbiSendQuestionnaire")
    suspend fun rbiSendQuestionnaire(@Body bodyJson: RbiQuestionnaireRequest): ApiResponse<Objects>

    //endregion RBI:Questionnaire

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/rbiInformation")
    suspend fun getRbiInformation(@FieldMap parameters: Map<String, String>): ApiResponse<RbiInformationResponse>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/rbiGetInitTokenAndParams")
    suspend fun rbiGetInitTokenAndParams(@FieldMap parameters: Map<String, String>): ApiResponse<RbiGetInitTokenAndParamsResponse>


    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getPaperlessDocuments")
    suspend fun getPaperlessDocuments(@FieldMap parameters: Map<String, String>): ApiResponse<PaperlessPackagesDocs>

    @FormUrlEncoded
    @POST("json/getDocumentAsPdf")
    @Streaming
    suspend fun getDocumentAsPdf(@FieldMap parameters: Map<String, String>): Response<ResponseBody>

    /**
     * The result type is the fully qualified com.google.custom.patched.json.JsonObject, not the
     * gson JsonObject imported above. Code reading this reply must use that type.
     */
    @Headers("Content-Type:application/json")
    @POST("json/openDeposit")
    suspend fun openDeposit(@Body parameters: OpenDepositRequestBody): ApiResponse<com.google.custom.patched.json.JsonObject>


    /**
     * Works like getDocumentAsPdf: the caller must read and close the streamed body, and error
     * status codes come back inside the Response rather than as exceptions.
     */
    @FormUrlEncoded
    @POST("json/getStatementAsPdf")
    @Streaming
    suspend fun getStatementAsPdf(@FieldMap parameters: Map<String, String>): Response<ResponseBody>

    /**
     * Returns a decoded ApiResponse<Any> instead of a stream, so callers get only an untyped
     * payload back.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/sendStatementAsPdfByEmail")
    suspend fun sendStatementAsPdfByEmail(@FieldMap parameters: Map<String, String>): ApiResponse<Any>
}
