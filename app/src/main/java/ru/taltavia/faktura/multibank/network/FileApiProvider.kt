package ru.taltavia.faktura.multibank.network

import ru.taltavia.faktura.multibank.api.datadroid.request.Request

/**
 * Retrofit client for file downloads; each call passes an absolute URL, the session cookie is
 * added as for the other Api* interfaces.
 */
object FileApiProvider {

    @Volatile
    private var fileApi: ApiFile? = null

    @JvmStatic
    fun getFileApi(): ApiFile = fileApi ?: synchronized(this) {
        fileApi ?: ApiProvider.createRetrofit(Request.getBaseUrl(), Request.WS_PROTOCOL_VERSION)
            .create(ApiFile::class.java).also { fileApi = it }
    }
}
