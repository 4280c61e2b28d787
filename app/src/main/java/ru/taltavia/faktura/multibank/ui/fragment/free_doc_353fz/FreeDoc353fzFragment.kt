/*
 * Opens a document banner by id: it requests the first page of up to 50 documents of every kind
 * for the selected bank, finds the entry whose absId equals the id given to newInstance, and
 * replaces itself with that entry's detail page. The request runs on the IO dispatcher inside a
 * coroutine tied to the view lifecycle. A CustomRequestException opens a dialog, a non-zero result
 * code with a raw response goes to ErrorHandler, and any other failure, including a missing
 * document, replaces the screen with a generic error fragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.free_doc_353fz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FreeDoc353fzFragmentBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Documents
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException

class FreeDoc353fzFragment : DataDroidFragment() {
    companion object {
        private const val DOCUMENT_ID_KEY = "document_id_key"

        fun newInstance(documentId: String?) : FreeDoc353fzFragment {
            val fragment = FreeDoc353fzFragment()
            fragment.arguments = bundleOf(DOCUMENT_ID_KEY to documentId)
            return fragment
        }
    }

    /**
     * Null when newInstance received null; the match below then always fails, since it requires a
     * non-null absId equal to this value.
     */
    private val documentId by lazy { arguments?.getString(DOCUMENT_ID_KEY) }
    private var binding: FreeDoc353fzFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An already inflated binding is reused, but the request below starts again on every
        // onCreateView call.
        if (binding == null) {
            binding = FreeDoc353fzFragmentBinding.inflate(inflater, container, false)
        }

        binding!!.progress353fz.progress.setVisibility(true)

        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            try {
                val response = getDocuments()

                // Zero is the success code; other codes are passed to the error handler when a raw
                // response exists, otherwise they are handled as a generic error.
                if (response.resultCode == 0) {
                    // A missing document is handled as a generic error
                    val documentBanner = response.`object`!!.documents?.firstOrNull {
                        it?.absId != null && it.absId == documentId
                    } ?: throw Exception()

                    replaceLastFragment(documentBanner.bannerDetailPage)
                } else if (response.raw != null) {
                    ErrorHandler.processErrors(response.raw)
                    // The spinner is hidden only here, because every other outcome replaces or
                    // covers this fragment.
                    binding?.progress353fz?.progress?.setVisibility(false)
                } else {
                    throw Exception()
                }
            } catch (e: CustomRequestException) {
                showCustomErrorDialog(e)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation does not fall into the generic branch and open the
                // error screen.
                throw e
            } catch (e: Exception) {
                replaceLastFragment(ErrorFragment.newInstance(
                    getStringFromRemote(R.string.something_went_wrong),
                    getStringFromRemote(R.string.try_again_later)
                ))
            }
        }

        return binding!!.root
    }

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    private suspend fun getDocuments(): ApiResponse<Documents> {
        val map = ApiProvider.generateCommonInfo()
        map["applicationCode"] = FakturaApp.applicationCode
        map["compress"] = "true"
        // Only page 1 is requested, so a document beyond the first 50 is never found and ends on
        // the error screen.
        map["countForPage"] = "50"

        map["bankId"] = BanksHelper.getSelectedBankId().toString()
        map["page"] = "1"
        map["kind"] = "ALL"

        // The network call runs on IO and its result resumes on the caller's Main dispatcher.
        return withContext(Dispatchers.IO) {
            ApiProvider.get(map).getFreeDocs(map)
        }
    }
}
