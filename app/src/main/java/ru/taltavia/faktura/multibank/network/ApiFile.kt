/*
 * Downloads a file from a URL given per call, streaming the body instead of buffering it.
 */
package ru.taltavia.faktura.multibank.network

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiFile {

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
}
