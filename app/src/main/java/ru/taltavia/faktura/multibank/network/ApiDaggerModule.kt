/*
 * Dagger module that builds Retrofit instances and the API service interfaces made from them.
 * defaultRetrofit comes from ApiProvider with the current Request.getBaseUrl() and protocol
 * version, and updatedRetrofit makes sure its base URL equals base plus version. Every service
 * here except ApiFile is created from updatedRetrofit. Providers without @Singleton run on each
 * injection, so they pick up the base URL current at that moment.
 */
package ru.taltavia.faktura.multibank.network

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

import ru.taltavia.faktura.multibank.api.datadroid.request.Request
import ru.taltavia.faktura.multibank.network.frame_call_point.ApiFrameCallPoint

@Module
class ApiDaggerModule {

    @Provides
    @Named("defaultRetrofit")
    fun getRetrofit(): Retrofit {
        val baseUrl = Request.getBaseUrl()
        return ApiProvider.createRetrofit(baseUrl, Request.WS_PROTOCOL_VERSION)
    }

    @Provides
    @Named("updatedRetrofit")
    fun getUpdatedRetrofit(@Named("defaultRetrofit") retrofit: Retrofit): Retrofit {
        var updatedRetrofit = retrofit
        // The expected URL is the base URL with the protocol version appended as a string.
        val baseUrl = Request.getBaseUrl() + Request.WS_PROTOCOL_VERSION
        // A new Retrofit is built only when the strings differ; newBuilder keeps the other
        // settings of the injected instance and swaps only the base URL.
        if (updatedRetrofit.baseUrl().toString() != baseUrl) {
            updatedRetrofit = updatedRetrofit.newBuilder().baseUrl(baseUrl).build()
        }
        return updatedRetrofit
    }

    @Provides
    fun getApiMobws(@Named("updatedRetrofit") retrofit: Retrofit): ApiMOBWS =
        retrofit.create(ApiMOBWS::class.java)

    @Provides
    fun getApiConfirmGroup(@Named("updatedRetrofit") retrofit: Retrofit): ApiConfirmGroup =
        retrofit.create(ApiConfirmGroup::class.java)

    @Provides
    fun getApiPaperless(@Named("updatedRetrofit") retrofit: Retrofit): ApiPaperless =
        retrofit.create(ApiPaperless::class.java)

    @Provides
    fun getApiCardBarcode(@Named("updatedRetrofit") retrofit: Retrofit): ApiFrameCallPoint =
        retrofit.create(ApiFrameCallPoint::class.java)

    @Provides
    fun getApiCreditProducts(@Named("updatedRetrofit") retrofit: Retrofit): ApiCreditProducts =
        retrofit.create(ApiCreditProducts::class.java)

    @Provides
    fun getApiTariffUrl(@Named("updatedRetrofit") retrofit: Retrofit): ApiTariffUrl =
        retrofit.create(ApiTariffUrl::class.java)

    @Provides
    fun getApiSmsInforming(@Named("updatedRetrofit") retrofit: Retrofit): ApiSmsInforming =
        retrofit.create(ApiSmsInforming::class.java)

    @Provides
    fun getCreateTemplateGroup(@Named("updatedRetrofit") retrofit: Retrofit): ApiTemplateGroup =
        retrofit.create(ApiTemplateGroup::class.java)

    @Provides
    fun getApiPaymentsWithTemplates(@Named("updatedRetrofit") retrofit: Retrofit): ApiPaymentsWithTemplates =
        retrofit.create(ApiPaymentsWithTemplates::class.java)

    @Provides
    fun getBankSecurityPolicy(@Named("updatedRetrofit") retrofit: Retrofit): ApiGetBankSecurityPolicy =
        retrofit.create(ApiGetBankSecurityPolicy::class.java)

    @Provides
    fun getApiMoneyForPayday(@Named("updatedRetrofit") retrofit: Retrofit): ApiMoneyForPayday =
        retrofit.create(ApiMoneyForPayday::class.java)

    @Provides
    fun getApiGetHaveUnread(@Named("updatedRetrofit") retrofit: Retrofit): ApiGetHaveUnread =
        retrofit.create(ApiGetHaveUnread::class.java)

    @Singleton
    @Provides
    fun getApiFile(): ApiFile =
        FileApiProvider.getFileApi()

    @Singleton
    @Provides
    fun getApiFullCardDetails(@Named("updatedRetrofit") retrofit: Retrofit): ApiFullCardDetails =
        retrofit.create(ApiFullCardDetails::class.java)

    @Provides
    fun getApiFeedback(@Named("updatedRetrofit") retrofit: Retrofit): ApiFeedback =
        retrofit.create(ApiFeedback::class.java)
}
