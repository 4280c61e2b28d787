package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.bki

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.github.barteksc.pdfviewer.PDFView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.PreviewDocument
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

/**
 * The consent to the credit bureau request (BKI) as the bank prepared it, shown as PDF before the
 * user agrees to it in the loan products screen.
 */
class BkiPdfFragment : BaseFragment() {

    private var pdfView: PDFView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = PDFView(inflater.context, null)
        pdfView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val document = arguments?.getParcelable<PreviewDocument>(PREVIEW_DOCUMENT) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val bytes = withContext(Dispatchers.IO) { Base64.decode(document.pdf, Base64.DEFAULT) }
            pdfView?.fromBytes(bytes)?.load()
        }
    }

    override fun onDestroyView() {
        pdfView = null
        super.onDestroyView()
    }

    override fun setTitle() {
        setTitle(R.string.agreement)
    }

    companion object {
        private const val PREVIEW_DOCUMENT = "preview_document"

        @JvmStatic
        fun newInstance(previewDocument: PreviewDocument): BkiPdfFragment = BkiPdfFragment().apply {
            arguments = Bundle().apply { putParcelable(PREVIEW_DOCUMENT, previewDocument) }
        }
    }
}
