/*
 * Shows a PDF that arrives as a Base64 string inside a PreviewDocument argument. newInstance
 * stores the document in the arguments bundle, and onCreateView inflates the binding and sets up
 * the ViewState. onViewCreated decodes the bytes off the main thread and loads them into the PDF
 * view. The ViewState then switches to content on load or to an error on failure. The binding is
 * held only between onCreateView and onDestroyView.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.bki

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmnetPdfBkiBinding
import ru.taltavia.faktura.multibank.model.PreviewDocument
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState

/**
 * The consent to the credit bureau request (BKI) as the bank prepared it, shown as PDF before the
 * user agrees to it in the loan products screen.
 */
class BkiPdfFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView, so every later read goes through a safe call.
     */
    private var binding: FragmnetPdfBkiBinding? = null

    /**
     * Set in onCreateView, which runs before the load callbacks registered in onViewCreated can
     * use it.
     */
    private lateinit var viewState: ViewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmnetPdfBkiBinding.inflate(inflater, container, false)
        this.binding = binding
        viewState = ViewState(R.id.content, R.id.progressViewState, R.id.emptyViewState, R.id.empty_text,
            binding.root, savedInstanceState, true, R.drawable.ic_error)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.bkiBackButton?.setOnClickListener { onBackPressed() }
        // With no document argument, the method returns here, leaving only the back button wired
        // and the ViewState as first set up.
        val document = arguments?.getParcelable<PreviewDocument>(PREVIEW_DOCUMENT) ?: return
        // The view lifecycle scope cancels this work when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Decoding runs on the IO dispatcher; Base64.decode throws IllegalArgumentException on
            // malformed input.
            val bytes = withContext(Dispatchers.IO) { Base64.decode(document.pdf, Base64.DEFAULT) }
            // If the binding is already gone, the chain stops and nothing is loaded.
            binding?.bkiPdfView?.fromBytes(bytes)
                ?.onLoad { viewState.setContentShow() }
                ?.onError { viewState.setErrorShow(R.string.network_error) }
                ?.load()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun setTitle() {
        setTitle(R.string.agreement)
    }

    companion object {
        private const val PREVIEW_DOCUMENT = "preview_document"

        @JvmStatic
        fun newInstance(previewDocument: PreviewDocument): BkiPdfFragment = BkiPdfFragment().apply {
            // Stored under PREVIEW_DOCUMENT, the same key onViewCreated reads back.
            arguments = Bundle().apply { putParcelable(PREVIEW_DOCUMENT, previewDocument) }
        }
    }
}
