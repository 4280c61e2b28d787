/*
 * Presents a bottom sheet with up to two document actions for one order: a payment order and a
 * receipt. Each action is shown only when the passed printed-form info marks it available. Tapping
 * an action hands a PdfDocumentFragment for that order and document kind to the hosting
 * BaseActivity and closes the sheet. The order id and form info arrive only through the arguments
 * bundle built by newInstance, so the dialog must be created there.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.databinding.DialogPfmDocumentsBottomsheetBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.PfmPrintedFormInfo
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind
import ru.taltavia.faktura.multibank.ui.fragment.pdf_document_fragment.PdfDocumentFragment

class PfmDocumentsBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment() {

    private lateinit var binding: DialogPfmDocumentsBottomsheetBinding

    private val orderId by lazy {
        // Read lazily on the first tap. Missing arguments throw here, while a bundle without the
        // key yields getLong's default of 0.
        arguments?.getLong(ORDER_ID) ?: throw IllegalStateException("Variable orderId must be initialized")
    }

    private val printedFormInfo by lazy {
        arguments?.getParcelable<PfmPrintedFormInfo>(PRINTED_FORM_INFO)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept and reused across view recreations
        if (!::binding.isInitialized) {
            binding = DialogPfmDocumentsBottomsheetBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pfmPaymentOrder.run {
            // A null form info counts as unavailable, so the button stays hidden.
            setVisibility(printedFormInfo?.paymentAvailable == true)
            setOnClickListener { openFragment(PdfDocumentFragment.newInstance(orderId, DocKind.PAYMENT)) }
        }

        binding.pfmReceipt.run {
            setVisibility(printedFormInfo?.chequeAvailable == true)
            setOnClickListener { openFragment(PdfDocumentFragment.newInstance(orderId, DocKind.CHEQUE)) }
        }

    }

    /**
     * Opening goes through the host's innerClick. When the fragment is detached, the cast yields
     * null and nothing opens, but the sheet is still dismissed.
     */
    private fun openFragment(fragment: Fragment) {
        (activity as BaseActivity?)?.innerClick(fragment, null)
        dismiss()
    }

    companion object {
        private const val ORDER_ID = "order_id"
        private const val PRINTED_FORM_INFO = "printed_form_info"

        @JvmStatic
        fun newInstance(
            orderId: Long,
            printedFormInfo: PfmPrintedFormInfo
        ): PfmDocumentsBottomSheetDialog {
            return PfmDocumentsBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putLong(ORDER_ID, orderId)
                    putParcelable(PRINTED_FORM_INFO, printedFormInfo)
                }
            }
        }
    }

}
