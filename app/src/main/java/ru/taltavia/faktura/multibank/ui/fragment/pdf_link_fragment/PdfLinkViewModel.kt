/*
 * Starts a PDF download through the repository on the IO dispatcher and writes the response body
 * to a file from the repository. It reports the result as a stream of PdfDownloadState values on
 * pdfState. Each call to downloadFile cancels the previous job, so only the newest download posts
 * states. A failure while fetching the body or resolving the target file becomes a
 * SERVICE_UNAVAILABLE error.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.util.response.FileDownloadState
import ru.taltavia.faktura.multibank.util.response.saveFile
import ru.taltavia.faktura.network.exception.CustomRequestException

class PdfLinkViewModel @Inject constructor(
    private val repository: PdfLinkRepository
) : ViewModel() {

    var job: Job? = null

    fun downloadFile(url: String, nameToSave: String) {
        // Cancels any earlier download first, so states from two downloads never mix in pdfState.
        job?.cancel()

        job = viewModelScope.launch(Dispatchers.IO) {
            var body: ResponseBody? = null
            var fileToSave: File? = null
            try {
                body = repository.downloadFile(url)
                fileToSave = repository.getFileToSave(nameToSave)
            } catch (e: Exception) {
                // Rethrows cancellation, so a job cancelled by a newer call or by clearing the
                // ViewModel ends quietly instead of posting an Error.
                if (e is CancellationException) throw e
                _pdfState.postValue(PdfDownloadState.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }

            // The save runs only when both steps succeeded. If either threw, the catch has already
            // posted Error and the job ends here.
            if (body != null && fileToSave != null) {
                body.saveFile(fileToSave).collect { result ->
                    when (result) {
                        is FileDownloadState.Downloading -> {
                            // postValue is used because this runs off the main thread. Several
                            // quick progress posts may collapse into the latest one before
                            // observers see it.
                            _pdfState.postValue(PdfDownloadState.Progress(result.progress))
                        }
                        is FileDownloadState.Failed -> {
                            _pdfState.postValue(PdfDownloadState.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
                        }
                        is FileDownloadState.Finished -> {
                            // The null check above guarantees fileToSave is set here, so the !!
                            // cannot fail.
                            _pdfState.postValue(PdfDownloadState.Finished(fileToSave!!))
                        }
                    }
                }
            }
        }
    }

//region --------------------------------------------------- ViewState

    private val _pdfState: MutableLiveData<PdfDownloadState> = MutableLiveData()
    val pdfState: LiveData<PdfDownloadState> get() = _pdfState

    sealed class PdfDownloadState {
        data class Progress(
            val progress: Int,
        ) : PdfDownloadState()

        data class Finished(
            val file: File,
        ) : PdfDownloadState()

        data class Error(
            val exception: CustomRequestException
        ) : PdfDownloadState()
    }
//endregion

}
