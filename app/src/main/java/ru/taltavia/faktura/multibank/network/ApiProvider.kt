package ru.taltavia.faktura.multibank.network

import android.text.format.DateUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.taltavia.faktura.multibank.api.datadroid.request.Request
import ru.taltavia.faktura.multibank.util.stub.interceptor.MainInterceptor
import ru.taltavia.faktura.network.AbstractSession
import ru.taltavia.faktura.utils.CoreApp

/**
 * Retrofit clients for the Api* interfaces. They use the base URL and protocol version of the
 * datadroid requests and the same session: the JSESSIONID cookie of [AbstractSession], and the
 * session of each reply's object, which [InnerResponse.Deserializer] hands to the Session.
 *
 * The common form parameters come from [generateCommonInfo]; a confirmed repeat of a request sets
 * [isSure] and [reqId] first, and the next common info carries them once.
 */
class ApiProvider {

    companion object {
        private const val REQ_ID = "reqId"
        private val OPERATION_TIMEOUT = 3 * DateUtils.MINUTE_IN_MILLIS
        private val RANDOM = SecureRandom()

        /**
         * Parameters of the last request, kept for the error dialogs that rebuild it.
         */
        @JvmStatic
        @set:JvmName("assignParameters")
        var parameters: Map<String, String>? = null

        /**
         * The next common info says "sure": the user has confirmed the request.
         */
        @JvmStatic
        @set:JvmName("assignSure")
        var isSure: Boolean = false

        /**
         * The request id the next common info carries instead of a new one.
         */
        @JvmStatic
        @set:JvmName("assignReqId")
        var reqId: String? = null

        @Volatile
        private var lastUrl: String? = null

        @Volatile
        private var retrofit: Retrofit? = null

        @Volatile
        private var mobws: ApiMOBWS? = null

        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(InnerResponse::class.java, InnerResponse.Deserializer())
            .create()

        @JvmStatic
        fun setParameters(parameters: Map<String, String>?) {
            this.parameters = parameters
        }

        @JvmStatic
        fun setSure(sure: Boolean) {
            isSure = sure
        }

        @JvmStatic
        fun setReqId(reqId: String?) {
            this.reqId = reqId
        }

        /**
         * Full URL of the last request sent through these clients.
         */
        @JvmStatic
        fun getLastUrl(): String? = lastUrl

        /**
         * The parameters every request carries: app version, locale, request id and market; "sure"
         * when the request was confirmed. The confirmation and its request id are used once.
         */
        @JvmStatic
        fun generateCommonInfo(): MutableMap<String, String> {
            val map = HashMap<String, String>()
            map["appver"] = CoreApp.getVersionName()
            map["locale"] = if (CoreApp.isRu()) "ru" else "en"
            val confirmedReqId = reqId
            map[REQ_ID] = if (isSure && !confirmedReqId.isNullOrEmpty() && confirmedReqId != "null") {
                confirmedReqId
            } else {
                RANDOM.nextInt(99_999).toString()
            }
            map["market"] = "play_market"
            if (isSure) {
                map["sure"] = "true"
            }
            isSure = false
            reqId = null
            return map
        }

        /**
         * The bank API; the parameters are kept for the error dialogs of this request.
         */
        @JvmStatic
        operator fun get(parameters: Map<String, String>?): ApiMOBWS {
            if (parameters != null) {
                this.parameters = parameters
            }
            return mobws ?: synchronized(this) {
                mobws ?: getRetrofit().create(ApiMOBWS::class.java).also { mobws = it }
            }
        }

        @JvmStatic
        fun get(): ApiMOBWS = get(null)

        @JvmStatic
        fun getFReportInstance(): ApiFReport = getRetrofit().create(ApiFReport::class.java)

        /**
         * Points the clients at another server, as [Request.setBaseUrl] does for the datadroid requests.
         */
        @JvmStatic
        fun changeBaseUrl(baseUrl: String) {
            synchronized(this) {
                retrofit = createRetrofit(baseUrl, Request.WS_PROTOCOL_VERSION)
                mobws = null
            }
        }

        @JvmStatic
        fun createRetrofit(baseUrl: String, protocolVersion: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl + protocolVersion)
            .client(createClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        /**
         * OkHttp client with the session cookie and the datadroid stack's timeouts.
         */
        @JvmStatic
        fun createClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .connectTimeout(OPERATION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(OPERATION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(OPERATION_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(sessionInterceptor)
            MainInterceptor.handleRetrofitRequest(builder)
            return builder.build()
        }

        private val sessionInterceptor = Interceptor { chain ->
            val request = chain.request()
            lastUrl = request.url.toString()
            val sessionId = AbstractSession.getSessionId()
            val response = if (sessionId != null) {
                chain.proceed(request.newBuilder().addHeader("Cookie", "JSESSIONID=$sessionId").build())
            } else {
                chain.proceed(request)
            }
            if (sessionId != null) {
                AbstractSession.updateLastUpdateSessionTime()
            }
            response
        }

        private fun getRetrofit(): Retrofit = retrofit ?: synchronized(this) {
            retrofit ?: createRetrofit(Request.getBaseUrl(), Request.WS_PROTOCOL_VERSION).also { retrofit = it }
        }
    }
}
