/*
 * Models the states of a file download: progress, failure, or completion.
 */
package ru.taltavia.faktura.multibank.util.response

sealed class FileDownloadState {
    data class Downloading(val progress: Int) : FileDownloadState()
    data class Failed(val error: Throwable? = null) : FileDownloadState()
    object Finished : FileDownloadState()
}
