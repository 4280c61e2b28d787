/*
 * Streams a response body into a file as a cold Flow of download states. It runs on the IO
 * dispatcher and drops repeated identical states.
 */
package ru.taltavia.faktura.multibank.util.response

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.ResponseBody

fun ResponseBody.saveFile(
    fileForSaving: File
): Flow<FileDownloadState> {
    return flow {
        // Zero progress is emitted first, even before any bytes arrive.
        emit(FileDownloadState.Downloading(0))
        try {
            byteStream().use { inputStream ->
                FileOutputStream(fileForSaving).use { outputStream ->
                    val totalBytes = contentLength()
                    val data = ByteArray(1024)
                    var progressBytes: Long = 0
                    var count: Int
                    // Reading stops when read returns -1 at end of stream.
                    while (inputStream.read(data).also { count = it } >= 0) {
                        outputStream.write(data, 0, count)
                        progressBytes += count.toLong()
                        // When contentLength is unknown (-1), no percentages are emitted.
                        // Collectors then see only 0 followed by Finished or Failed.
                        if (totalBytes > 0) {
                            emit(
                                FileDownloadState.Downloading(
                                    ((progressBytes * 100) / (totalBytes)).toInt()
                                )
                            )
                        }
                    }
                }
                // Finished is emitted after the output stream has closed.
                emit(FileDownloadState.Finished)
            }
        } catch (e: Exception) {
            // An I/O failure becomes a Failed state instead of a thrown exception. The file may be
            // left partly written.
            emit(FileDownloadState.Failed(e))
        }
    }
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()
}
